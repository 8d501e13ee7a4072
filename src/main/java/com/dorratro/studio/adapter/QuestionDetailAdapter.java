/*
 * Shows a question's reply as a list of text, audio and image parts, and lets the user edit text
 * and delete parts while the question is unanswered. getItemViewType maps each GraphicReply's type
 * string to 0, 1 or 2, with unknown types treated as text. onCreateViewHolder inflates the layout
 * for that type and onBindViewHolder fills it in. Deletions are only reported by position to the
 * OnChangeListener; the adapter never edits the list itself. audioPos remembers the last audio row
 * played so its animation can be reset when another row starts.
 */
package com.dorratro.studio.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.GraphicReply;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.doctor.utils.MediaHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.ZoomImageView;
import com.dorratro.studio.ui.activity.StudioQuestionDetailActivity;

import java.util.List;

public class QuestionDetailAdapter extends RecyclerView.Adapter<MyViewHolder> {
    /**
     * The hosting activity, used for window size, keyboard calls and Glide image loading.
     */
    public final StudioQuestionDetailActivity context;
    private List<GraphicReply> list;
    private boolean isAnswered;
    private RecyclerView rv;
    private OnChangeListener listener;
    private OnVoiceClickListener onVoiceClickListener;
    /**
     * Set during binding to the last row's field when that row is text and the question is
     * unanswered; it stays null until such a row is bound.
     */
    public EditText editText;
    public int foucsPos;
    /**
     * -1 means no audio row has been played yet.
     */
    private int audioPos = -1;

    public QuestionDetailAdapter(StudioQuestionDetailActivity context, List<GraphicReply> list, boolean isAnswered, RecyclerView rv) {
        this.context = context;
        this.list = list;
        this.isAnswered = isAnswered;
        this.rv = rv;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = null;
        // getItemViewType returns only 0, 1 or 2, so every case here inflates a layout.
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_reply_text, parent, false);
                break;
            case 1:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_reply_audio, parent, false);
                break;
            case 2:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_reply_image, parent, false);
                break;
        }
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GraphicReply item = list.get(position);

        switch (getItemViewType(position)) {
            case 0:// 文本类型
                if (isAnswered) {
                    holder.editText.setEnabled(false);
                }
                // Only the final row, and only while the question is unanswered, takes focus and
                // opens the keyboard, so the user continues typing at the end of the reply.
                if (position == list.size() - 1 && !isAnswered) {
                    editText = holder.editText;
                    holder.editText.requestFocus();
                    KeyBoardUtils.openKeybord(holder.editText, context);
                }
                holder.editText.setText(item.content);
                // Places the cursor after the text; item.content must be non-null here.
                holder.editText.setSelection(item.content.length());
                holder.editText.setTag(position);
                break;
            case 1:// 音频类型
                final String audioUrl = item.content;
                if (isAnswered) {   // 已回复
                    holder.removeVoice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.duration)) {
                    // The duration string must parse as an int or binding throws. The bubble width
                    // is duration × 2 + 80 dp, so "10" gives 100 dp and "30" gives 140 dp.
                    int duration = Integer.parseInt(item.duration);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_audio.getLayoutParams();
                    params.width = Utils.dp2px(context, duration * 2 + 80);
                    holder.iv_audio.setLayoutParams(params);
                    holder.tv_record_time.setText(item.duration);
                }
                // 点击播放音频
                holder.voiceRl.setOnClickListener(v -> {
                    if (audioPos != -1) {   // 关闭上次播放
                        // Looks up the row by adapter position; an off-screen position has no
                        // view and is skipped.
                        RecyclerView.ViewHolder frontHolder = rv.findViewHolderForAdapterPosition(audioPos);
                        if (frontHolder != null) {
                            View frontview = frontHolder.itemView;
                            ImageView iv_icon = frontview.findViewById(R.id.iv_icon);
                            // The cast assumes the audio layout gives iv_icon an AnimationDrawable
                            // background.
                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_icon.getBackground();
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                    }
                    // Looping is turned on so the animation keeps running until the completion
                    // callback stops it and resets it to its first frame.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_icon.getBackground();
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                    MediaHelper.playSound(list.get(position).content, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                    });
                    // Recorded after playback starts, so the next tap (even on this same row)
                    // first resets this row's animation.
                    audioPos = position;
                });

                // 删除语音
                holder.removeVoice.setOnClickListener(v -> listener.onChange(position));
                break;
            case 2:// 图片类型
                // 按窗口宽度的比例调整imageView的宽度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                // The image takes 40% of the window width, for example 432 px in a 1080 px window;
                // a window that hasn't been laid out yet reports width 0.
                params.width = (int) (context.getWindow().getDecorView().getWidth() * 0.4);
                holder.imageView.setLayoutParams(params);

                RelativeLayout.LayoutParams removeParams = (RelativeLayout.LayoutParams) holder.removeImage.getLayoutParams();
                // A left margin of the image width minus 10 dp puts the remove icon 10 dp inside
                // the image's right edge, 10 dp from its top.
                removeParams.setMargins(params.width - Utils.dp2px(context, 10), Utils.dp2px(context, 10), 0, 0);
                holder.removeImage.setLayoutParams(removeParams);

                Glide.with(context).load(item.content).into(holder.imageView);

                if (isAnswered) {
                    holder.removeImage.setVisibility(View.GONE);
                }
                // 放大查看图片
                holder.imageView.setOnClickListener(v -> {
                    showImageWindow(item.content);
                    KeyBoardUtils.closeKeybord(editText, context);
                });
                // 删除图片
                holder.removeImage.setOnClickListener(v -> listener.onChange(position));
                break;

        }

    }

    /** 放大查看图片 */
    private void showImageWindow(String url) {
        // A full-screen popup that shows the image scaled to fit and closes when the image is
        // tapped.
        final PopupWindow pw = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_question_detail_zoom_image, null);
        ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.iv_zoom);
        Glide.with(context).load(url).into(imageView);
        imageView.setOnClickListener(v -> {
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
            }
        });
        pw.setContentView(view);
        // A non-null background lets outside touches and the back key dismiss the window on older
        // platform versions.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        View parent = context.getWindow().getDecorView();
        // Anchored to the activity's decor view so the popup is centered over the whole window.
        pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes type is non-null; a null string in this switch throws a NullPointerException.
        String type = list.get(position).type;
        switch (type) {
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
     * Receives the position of a part whose remove icon was tapped; the caller is expected to
     * update the list and refresh the adapter.
     */
    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        void onChange(int pos);
    }

    public void setOnVoiceClickListener(OnVoiceClickListener listener) {
        this.onVoiceClickListener = listener;
    }

    public interface OnVoiceClickListener {
        void onVoiceClick(int pos, ImageView iv_icon);
    }

}
