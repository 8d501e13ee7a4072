/*
 * Plays one video, given by an address passed in intent extras, with a standard controller that
 * also supports gestures and fullscreen. The companion start method builds that intent, and
 * onCreate reads the same keys back. Playback starts at once, then pauses, resumes and releases in
 * step with the activity lifecycle.
 */
package com.dorratro.studio.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.JumpHelper

import kotlinx.android.synthetic.main.activity_video_play.*

import com.dorratro.studio.ext.singleClick

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.VodControlView

class VideoPlayActivity:BaseActivity() {

    companion object{
        /**
         * Both keys are shared by start and onCreate, so a change to either must match on both
         * sides.
         */
        const val intent_key_url="url"
        const val intent_key_fullscreen_title="title"
        @JvmStatic
        fun start(activity: Activity, url:String, fullscreenTitle:String=""){
            val intent= Intent(activity,VideoPlayActivity::class.java)
            intent.putExtra(intent_key_url,url)
            intent.putExtra(intent_key_fullscreen_title,fullscreenTitle)
            JumpHelper.jump(activity, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)
        iv_close.singleClick{
            finish()
        }
        // These extras are null if the activity was launched without start.
        val url=intent.getStringExtra(intent_key_url)
        val fullscreenTitle=intent.getStringExtra(intent_key_fullscreen_title)
        player.setUrl(url)
        // The title passed here appears in the default control components, and orientation
        // handling is switched on for fullscreen.
        val controller = StandardVideoController(this).apply {
            setEnableInNormal(true)
            addDefaultControlComponent(fullscreenTitle, false)
            addControlComponent(VodControlView(this@VideoPlayActivity))
            addControlComponent(GestureView(this@VideoPlayActivity))
            setEnableOrientation(true)
        }
        player.setVideoController(controller)
        // Playback begins as soon as the controller is attached, with no user action.
        player.start()

    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.resume()
    }

    /**
     * The player is released here so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onBackPressed() {
        // The activity handles back itself only when the player has not consumed it.
        if (!player.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
