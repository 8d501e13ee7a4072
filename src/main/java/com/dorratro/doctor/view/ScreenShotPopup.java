/*
 * Shows a popup that drops in from the top with a feedback button. Tapping the button uploads the
 * screenshot file at the given path as a multipart image. On success it opens the customer service
 * activity with the returned URL. The show and dismiss animations mirror each other over a 350 dp
 * vertical offset.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.KeFuFuWuActivity;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DimensUtils;
import com.dorratro.doctor.view.razerdp.basepopup.BasePopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScreenShotPopup extends BasePopupWindow {
    private final Context context;


    public ScreenShotPopup(Context context,String imgPath) {
        super(context);
        this.context = context;
        // Back press does not close the popup, and the transparent background leaves the screen
        // behind it visible.
        setBackPressEnable(false);
        setAlignBackground(true);
        setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // imgPath is captured from the constructor, so each popup instance only ever
                // uploads the one file it was created with.
                sendPhotoToServer(imgPath);
            }
        });
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and slides down over 450 ms; tension 1 lets it
        // pass the end point slightly before settling.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 350), 0);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverses the show path over the same 450 ms, so the popup leaves upward the way it came.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, 0, -DimensUtils.dipToPx(getContext(), 350));
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(-4f));
        return showAnim;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_from_top2);
    }

    private void sendPhotoToServer( final String imgPath ){
        // The file name is the text after the last slash, e.g. "/sdcard/shot.png" gives
        // "shot.png"; a path with no slash yields the whole string.
        String[] split = imgPath.split("/");
        String name = split[split.length - 1];

        File file = new File(imgPath);
        //调用上传图片方法
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody image = null;

        image = RequestBody.create(MediaType.parse("image/*"), file);

        // The key closes the part name and appends a filename. When it is written into the quoted
        // name of a multipart Content-Disposition header, the header reads name="file";
        // filename="shot.png".
        params.put("file\"; filename=\""+name, image);
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).upload(params)
                .compose(new RxActivityHelper<UploadResourceReturn>().ioMain(BaseActivity.getCurrentActivity(),true))
                    .subscribe(new MySubscribe<UploadResourceReturn>(context,true) {
                        @Override
                        protected void success(UploadResourceReturn result) {
                            // A response without data ends the flow silently with no navigation.
                            if (result.data != null) {
                                String url = result.data.url;
                                Intent intent = new Intent(context, KeFuFuWuActivity.class);
                                intent.putExtra("imgUrl",url);
                                context.startActivity(intent);
                            }
                        }
                    });
    }
}
