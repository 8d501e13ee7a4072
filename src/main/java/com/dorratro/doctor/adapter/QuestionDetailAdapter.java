/*
 * Shows the replies of an image-and-text consultation as a RecyclerView list, picking a text,
 * audio or image row for each item from its type string. When the consultation is already answered
 * the rows are read-only: text fields are disabled and remove buttons are hidden. The adapter does
 * no removal itself: remove buttons pass the row position to the registered OnChangeListener,
 * which must be set before any remove click. Audio rows share audioPos, so starting one clip first
 * resets the play animation of the row started before it. Tapping an image row opens a full-screen
 * zoomable popup.
 */
package com.dorratro.doctor.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.QuestionDetailActivity;
import com.dorratro.doctor.entity.GraphicReply;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.doctor.utils.MediaHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.ZoomImageView;

import java.util.List;

/**
 * 图文问诊详情adapter
 */
public class QuestionDetailAdapter extends RecyclerView.Adapter<MyViewHolder> {
    /**
     * Reply items in display order; each item's type picks the row layout, and its content is the
     * text, the clip source or the image source.
     */
    private List<GraphicReply> list;
    /**
     * Fixed at construction; when true every row is read-only.
     */
    private boolean isAnswered;
    private OnChangeListener listener;
    private OnVoiceClickListener onVoiceClickListener;
    /**
     * Owning activity, used for dp conversion, the keyboard helpers and Glide, and for the window
     * whose decor view sizes images and anchors the popup.
     */
    public final QuestionDetailActivity context;
    /**
     * Assigned only while binding the last row when that row is text and the consultation is open,
     * and stays null until then; image taps close the keyboard through it.
     */
    public EditText editText;
    public int foucsPos;
    /**
     * Used to find the view holder of the audio row that was played before.
     */
    private RecyclerView rv;
    /**
     * Adapter position of the audio row tapped last, or -1 before any tap.
     */
    private int audioPos = -1;


    /**
     * Receives the position of a row whose remove button was tapped.
     */
    public interface OnChangeListener {
        void onChange(int position);
    }

    public QuestionDetailAdapter(final QuestionDetailActivity context, List<GraphicReply> list, boolean isAnswered, RecyclerView rv) {
        this.context = context;
        this.list = list;
        this.isAnswered = isAnswered;
        this.rv = rv;
    }

    /**
     * View types 0, 1 and 2 from getItemViewType select the text, audio and image layouts, and
     * every row uses MyViewHolder.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = null;
        switch (viewType) {
            case 0:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_reply_text, parent, false);
                break;
            case 1:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_reply_audio, parent, false);
                break;
            case 2:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_reply_image, parent, false);
                break;
        }
        return new MyViewHolder(root);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final GraphicReply reply = list.get(position);
        switch (getItemViewType(position)) {
            case 0:
                // Fields are only disabled, never re-enabled, which is enough because isAnswered
                // cannot change after construction.
                if (isAnswered) {
                    holder.editText.setEnabled(false);
                }
                // Only the last row, and only while the consultation is open, takes focus, opens
                // the keyboard and becomes the editText field.
                if (position == list.size() - 1) {
                    if (!isAnswered) {
                        editText = holder.editText;
                        holder.editText.requestFocus();
                        KeyBoardUtils.openKeybord(holder.editText, context);

                    }
                }
                holder.editText.setText(reply.content);
                // Puts the cursor after the restored text; content must not be null because its
                // length is read.
                holder.editText.setSelection(reply.content.length());
                holder.editText.setTag(Integer.valueOf(position));

                break;
            case 1:
                String mp3 = reply.content;
                if (isAnswered) {
                    holder.removeVoice.setVisibility(View.GONE);
                }
                String time = reply.duration;
                // Width and label are set only when a duration is given, and the string must parse
                // as an integer or parseInt throws.
                if (!TextUtils.isEmpty(time)) {
                    int duration = Integer.parseInt(time);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_audio.getLayoutParams();
                    // The bubble grows 2 dp per second from an 80 dp base: a duration of "15"
                    // gives 80 + 30 = 110 dp, which is then converted to pixels.
                    layoutParams.width = Utils.dp2px(context,80+duration*2);//此step为每秒,
                    holder.iv_audio.setLayoutParams(layoutParams);
                    holder.tv_record_time.setText(reply.duration);
                }
                holder.voiceRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up by adapter position; an off-screen row has no
                        // view holder and is skipped.
                        RecyclerView.ViewHolder lastHolder = audioPos != -1 ? rv.findViewHolderForAdapterPosition(audioPos) : null;
                        if(lastHolder != null){
                            ImageView iv = lastHolder.itemView.findViewById(R.id.iv_icon);
                            // The icon background must be an AnimationDrawable; it is stopped and
                            // put back on its first frame.
                            AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_icon.getBackground();
                        // Loops the animation until the completion callback stops it.
                        animationDrawable.setOneShot(false);
                        animationDrawable.start();
                        // Plays the item's content through MediaHelper, and on completion this
                        // row's icon goes back to frame 0.
                        MediaHelper.playSound(list.get(position).content, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                        });
                        // Recorded after starting, so the next tap on any audio row resets this
                        // row's icon first.
                        audioPos = position;
                    }
                });
                holder.removeVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when this row was bound.
                        listener.onChange(position);
                    }
                });

                break;
            case 2:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                // The image is 40% of the decor view width: a 1080 px wide window gives 432 px.
                layoutParams.width = (int) ((context.getWindow().getDecorView().getWidth() * 0.4));
                holder.imageView.setLayoutParams(layoutParams);
                //删除按钮随之改变位置
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)holder.removeImage.getLayoutParams();
                // A left margin of the image width minus 10 dp puts the remove button over the
                // image's right edge, 10 dp from the top; at 432 px and a density of 3 the margin
                // is 432 - 30 = 402 px.
                layoutParams1.setMargins(layoutParams.width - Utils.dp2px(context,10),Utils.dp2px(context,10),0,0);
                holder.removeImage.setLayoutParams(layoutParams1);
                //加载图片
                Glide.with(context).load(reply.content)
                        .into(holder.imageView);
                if (isAnswered) {
                    holder.removeImage.setVisibility(View.GONE);
                }
                holder.imageView.setOnClickListener(v -> {
                    showImageWindow(reply.content);
                    // Closes the keyboard of the open reply field while the image is shown.
                    KeyBoardUtils.closeKeybord(editText, context);

                });
                holder.removeImage.setOnClickListener(v -> listener.onChange(position));

                break;
        }
    }

    /**
     * Shows the image in a full-screen ZoomImageView popup centred on the activity window; tapping
     * the image dismisses it.
     */
    private void showImageWindow(String imgUrl) {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_question_detail_zoom_image, null);
        ZoomImageView zoomImageView = contentView.findViewById(R.id.iv_zoom);
        Glide.with(context).load(imgUrl)
                .into(zoomImageView);
        zoomImageView.setOnClickListener(v -> {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
        );

        popupWindow.setContentView(contentView);
        // A background drawable together with outside-touchable and focusable lets outside touches
        // and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View parent = context.getWindow().getDecorView();
        //显示在屏幕中央
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    @Override
    public int getItemViewType(int position) {
        // Any type other than "audio" or "image" falls back to the text layout; a null type
        // throws, because a switch on a String dereferences it.
        switch (list.get(position).type) {
            case "text":
                return 0;
            case "audio":
                return 1;
            case "image":
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Must be registered before any remove button is tapped.
     */
    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setOnVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        this.onVoiceClickListener = onVoiceClickListener;
    }

    public interface OnVoiceClickListener {
        void onVoiceClick(int position, ImageView iv);
    }


}
