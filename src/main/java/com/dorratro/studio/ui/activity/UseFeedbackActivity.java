/*
 * Shows one feedback entry and, if it was answered, the reply. The entry is loaded by the id
 * passed in the launch intent. initEventAndData checks that id, prepares the full-screen image
 * viewer and fetches the detail. On success it fills the text fields and passes both image lists
 * to setFeedbackImg. setFeedbackImg shows or hides a grid, loads each image through the session's
 * resource base URL, and opens the viewer over the non-blank images when one is tapped.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.dorratro.doctor.view.MyGridView;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.FeedbackDetailResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UseFeedbackActivity extends BaseNewActivity {

    //成员变量
    TitlebarView tbvTitle;
    TextView tvFeedContent;//反馈内容
    MyGridView mgvFeedback;//反馈图片
    TextView tvFeedbackTime;//反馈时间
    Group groupReply;//回复组合控件
    TextView tvReplyContent;//回复内容
    MyGridView mgvReply;//回复图片
    TextView tvReplyTime;//回复时间


    /**
     * Created only after the id check passes. When the id is 0 it stays null, but no grid gets an
     * adapter or a click listener in that case.
     */
    private ImageWatcherHelper iwHelper;//图片查看控件

    @Override
    protected int getLayout() {
        return R.layout.activity_use_feedback;
    }

    @Override
    protected void onListen() {
        tbvTitle.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        // 0 is both the default for a missing extra and the rejected value. The activity shows a
        // toast and stays empty without sending a request.
        if (id == 0) {
            showToast("反馈异常");
            return;
        }
        // The condition is true on API 21 and above, so the status-bar-height offset is passed
        // only on older versions.
        boolean isTranslucentStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        iwHelper = ImageWatcherHelper.with(this, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(!isTranslucentStatus ? StatusBarUtil.getStatusBarHeight(this) : 0) // 如果是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不正确
                .setErrorImageRes(R.mipmap.error_picture); // 配置error图标
        //获取意见详情
        fromNetwork.feedbackShow(id).compose(new RxActivityHelper<FeedbackDetailResponse>()
                .ioMain(this, true))
                .subscribe(new MySubscribe<FeedbackDetailResponse>(this, true) {
                    @Override
                    protected void success(FeedbackDetailResponse response) {
                        FeedbackDetailResponse.DataBean data = response.getData();
                        tvFeedContent.setText(data.getContent());
                        setFeedbackImg(mgvFeedback, data.getImg_url());
                        tvFeedbackTime.setText(response.getData().getCreate_at());
                        // The reply group is shown only when is_reply is 1, and only then are the
                        // reply text, time and images filled.
                        groupReply.setVisibility(data.getIs_reply() == 1 ? View.VISIBLE : View.GONE);
                        if (data.getIs_reply() == 1) {//已回复
                            setFeedbackImg(mgvReply, response.getData().getReply_img());
                            tvReplyContent.setText(data.getReply_content());
                            tvReplyTime.setText(data.getReply_time());
                        }
                    }
                });
    }

    /*
     *设置反馈图片
     *param mgvFeedback 图片网格
     *list 图片列表
     */
    private void setFeedbackImg(MyGridView mgvFeedback, List<String> list) {
        // Visibility is set before the blank-first check, so a list such as [""] leaves the grid
        // visible but gives it no adapter.
        mgvFeedback.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
        if (list == null || list.size() == 0 || list.get(0).equals(""))
            return;
        // With exactly four images a blank entry is inserted at index 2, so [a,b,c,d] becomes
        // [a,b,"",c,d]. This changes the list that was passed in, and the click handler skips the
        // blank cell.
        if (list.size() == 4)
            list.add(2, "");
        mgvFeedback.setAdapter(new CommonAdapter<String>(this, R.layout.item_my_release_photo, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                Glide.with(UseFeedbackActivity.this)
                        .load(Session.getInstance().getResourceBaseUrl(s))
                        .into((ImageView) holder.getView(com.tencent.qcloud.tuikit.tuigroup.R.id.iv));
            }
        });
        mgvFeedback.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on the inserted blank cell do nothing.
            if (!TextUtils.isEmpty(list.get(position))) {
                SparseArray<ImageView> imgs = new SparseArray<ImageView>();
                List<Uri> uriList = new ArrayList<>();
                // This copy without blanks gives the viewer indexes that count only real images,
                // while list keeps the grid's own positions.
                List<String> uuidList_empty = new ArrayList<>();
                uuidList_empty.addAll(list);
                Iterator it = uuidList_empty.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equals("")) {
                        it.remove();
                    }
                }
                // For example, with list [a,b,"",c,d] and a tap on grid position 3 (c), the
                // filtered list is [a,b,c,d] and c matches at i=2, so index 2 maps to the tapped
                // view. A URL that appears twice maps each of its indexes to that same view.
                for (int i = 0; i < uuidList_empty.size(); i++) {
                    uriList.add(Uri.parse(Session.getInstance().getResourceBaseUrl(uuidList_empty.get(i))));
                    if (list.get(position).equals(uuidList_empty.get(i))) {
                        imgs.put(i, (ImageView) view);
                    }
                }
                // The viewer opens from the tapped view over every URI, using the index-to-view
                // map for the opening animation.
                iwHelper.show((ImageView) view, imgs, uriList);
            }
        });
    }
}
