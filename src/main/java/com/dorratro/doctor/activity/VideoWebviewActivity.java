/*
 * Puts a video player and a web view on one screen. The player gets a standard controller and
 * follows the activity's lifecycle: it pauses in onPause, resumes in onResume, is released in
 * onDestroy, and gets Back first. The web view runs JavaScript with DOM storage and fits wide
 * pages to the screen width.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.TitlebarView;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * An article of the data list that has a video (DataTwoAdapter): the video (videoUrl) plays above
 * the article page (url), which is opened with the user's token as WebDataActivity opens it.
 */
public class VideoWebviewActivity extends BaseActivity {
    private VideoView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_webview);
        TitlebarView titlebar = findViewById(R.id.tbv_data);
        titlebar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        player = findViewById(R.id.player);
        player.setUrl(getIntent().getStringExtra("videoUrl"));
        StandardVideoController controller = new StandardVideoController(this);
        // Adds the controller's stock control components, with an empty title.
        controller.addDefaultControlComponent("", false);
        player.setVideoController(controller);
        WebView webView = findViewById(R.id.wb_data);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(getIntent().getStringExtra("url") + "?token=" + SharePreUtils.getToken(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player once the activity is gone, so the player must not be touched
        // after this point.
        player.release();
    }

    /** The player takes Back first (to leave full screen). */
    @Override
    public void onBackPressed() {
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
