/*
 * Plays one video, taken from the "url" intent extra, in a portrait player with playback and
 * gesture controls. The player's resume, pause and release calls are tied to the activity's
 * lifecycle, and the back key is offered to the player first.
 */
package com.prinozo.libcommon.page.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prinozo.libcommon.R;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

public class PortraitVideoActivity extends AppCompatActivity {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portrait_video);
		String videoUrl = getIntent().getStringExtra("url");

		mVideoView = (VideoView) findViewById(R.id.player);
		mVideoView.setUrl(videoUrl);

		StandardVideoController controller = new StandardVideoController(this);
		controller.setEnableInNormal(true);
		controller.addDefaultControlComponent("", false);
		controller.addControlComponent(new VodControlView(this));
		controller.addControlComponent(new GestureView(this));
		// Orientation switching is turned off, so the player does not rotate the screen.
		controller.setEnableOrientation(false);

		mVideoView.setVideoController(controller);
		mVideoView.start();
		findViewById(R.id.player_video_back).setOnClickListener(v -> finish());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVideoView != null) {
			// Frees the player when the activity is destroyed; after this it is not reused.
			mVideoView.release();
		}
	}

	@Override
	public void onBackPressed() {
		// The activity only closes when the player does not consume the back press.
		if (mVideoView == null || !mVideoView.onBackPressed()) {
			super.onBackPressed();
		}
	}

}
