/*
 * Plays a locally cached voice recording in a popup and lets the user switch between a playing row
 * and a stopped row. The constructor inflates the layout, binds its views, shows the playing state
 * and starts playback at once from the cache path plus the given url. Tapping the playing row
 * stops and releases the player and shows the stopped row. Tapping the stopped row builds a new
 * player and plays from the beginning. Closing the window, whether by an outside touch or because
 * playback ended, releases any player still held.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;

import java.io.File;

public class PlayRecordPopupWindow extends PopupWindow {
    /**
     * Only these two values are handled by initPopupWindowState; any other int leaves the views
     * unchanged.
     */
    private static final int STATE_BOFANGZHONG = 3;
    private static final int STATE_ZANTING = 4;

    @BindView(R.id.ll_record_bofangzhong)
    LinearLayout llRecordBofangzhong;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.ll_record_zanting)
    LinearLayout llRecordZanting;

    private Context context;
    private String voicePath = "";
    private File file;

    /**
     * Null whenever nothing is playing; stopPlay resets it, so calling stopPlay again does
     * nothing.
     */
    private MediaPlayer mediaPlayer;


    public PlayRecordPopupWindow(Context ctx, String voiceUrl) {
        super(ctx);
        this.context = ctx;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.popupwindow_play_record, null);
        setContentView(root);
        // Binding must happen before initPopupWindowState, which dereferences the bound views.
        ButterKnife.bind(this, root);

        initPopupWindowState(STATE_BOFANGZHONG);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.record_popwindow_anim_style);


        // voiceUrl is concatenated directly onto the cache path with no separator added, so it
        // must already be a path relative to that directory.
        voicePath = GlobalUrl.CACHE_PATH + voiceUrl;
        file = new File(voicePath);

        // If the file is missing, play only shows a toast, and the popup still opens in the
        // playing state.
        play(ctx);

        // Releases the player however the window is closed, including outside touches and the back
        // key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                stopPlay();
            }
        });
    }


    @OnClick({R.id.ll_record_bofangzhong, R.id.ll_record_zanting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_record_bofangzhong:
                // Stopping releases the player, so switching back through the other row restarts
                // the recording from the start rather than resuming it.
                initPopupWindowState(STATE_ZANTING);
                stopPlay();
                break;
            case R.id.ll_record_zanting:
                initPopupWindowState(STATE_BOFANGZHONG);
                play(context);
                break;
        }
    }


    private void initPopupWindowState(int currentstate) {
        switch (currentstate) {
            case STATE_BOFANGZHONG:
                tvRecord.setText("播放中···");
                llRecordBofangzhong.setVisibility(View.VISIBLE);
                llRecordZanting.setVisibility(View.GONE);
                break;
            case STATE_ZANTING:
                tvRecord.setText("暂停");
                llRecordBofangzhong.setVisibility(View.GONE);
                llRecordZanting.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void play(Context ctx) {
        if (!file.exists()) {
            Toast.makeText(ctx, "语音还未下载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // MediaPlayer.create returns null when the file cannot be prepared; in that case nothing
        // plays and no message is shown.
        mediaPlayer = MediaPlayer.create(ctx, Uri.fromFile(file));
        if (mediaPlayer != null) {
            mediaPlayer.start();

            //播放结束的监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                    dismiss();
                }
            });
        }
    }

    /**
     * The player is stopped before it is released, and the field is nulled so it is never released
     * twice.
     */
    private void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
