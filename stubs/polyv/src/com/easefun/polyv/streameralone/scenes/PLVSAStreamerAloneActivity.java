// Stand-in for the Polyv live SDK (not served): the single-streamer screen. Live streaming needs the vendor's
// service, so launching opens a plain page that shows the channel and the nick it was given.
package com.easefun.polyv.streameralone.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;

public class PLVSAStreamerAloneActivity extends Activity {
    private static final String CHANNEL_ID = "channelId";
    private static final String NICK = "nick";
    private static final String CHANNEL_NAME = "channelName";

    public static PLVLaunchResult launchStreamer(Activity activity, String channelId, String viewerId, String viewerName, String avatarUrl, String actor, String channelName, String role, String colinMicType) {
        if (activity == null || channelId == null || channelId.isEmpty()) {
            return PLVLaunchResult.error("channelId is empty");
        }
        activity.startActivity(new Intent(activity, PLVSAStreamerAloneActivity.class)
                .putExtra(CHANNEL_ID, channelId).putExtra(NICK, viewerName).putExtra(CHANNEL_NAME, channelName));
        return PLVLaunchResult.success();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setTextSize(18);
        text.setText(getIntent().getStringExtra(CHANNEL_NAME) + "\n频道：" + getIntent().getStringExtra(CHANNEL_ID)
                + "\n昵称：" + getIntent().getStringExtra(NICK));
        setContentView(text);
    }
}
