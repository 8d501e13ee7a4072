/*
 * Shows the signed-in user's card: a round avatar, the name and role, and a QR image that encodes
 * a patient URL followed by the user id. A share button opens a bottom popup. onCreate inflates
 * the layout, binds the fields through ButterKnife and then calls initData, which reads everything
 * from the Session singleton. Clicks arrive at onClick from the generated binder. The share path
 * opens the popup and dims the window, and the popup's dismiss listener restores full opacity.
 * sharePopupWindow is the state shared by the show logic, its item listener and the cancel button.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ErWeiMaActivity extends BaseActivity {

    /**
     * The generated binder assigns these fields during ButterKnife.bind, which is why they are
     * package-private. They are null before bind and after unbind.
     */
    ImageView back;
    TextView title;
    CircleImageView civErweimaPhoto;
    TextView tvErweimaName;
    TextView tvErweimaRole;
    ImageView ivErweima;
    Button btnErweimaShare;
    private Context mContext;
    /**
     * The path the QR image is written to and read back from. initData replaces it with a
     * timestamped name.
     */
    private String mErWeiMaFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_er_wei_ma);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. Must come before initData, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("我的名片");
        // The avatar URL is built from the session's stored head-picture value. The placeholder
        // shows until the image loads, and the circle crop suits the round image view.
        Glide
                .with(this)
                .load(Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture()))
                .transform(new CropCircleTransformation())
                .placeholder(R.mipmap.ic_wrong_head)
                .into(civErweimaPhoto);

        // Appending "" turns a null user name into the text "null" rather than passing null to
        // setText. The role line below behaves the same way.
        tvErweimaName.setText(Session.getInstance().getUserName() + "");
        tvErweimaRole.setText(Session.getInstance().getUserRoleName() + "");
        // Yields "<app file path>/qr_<current millis>.jpg", so each launch writes a new file
        // rather than reusing an older one.
        mErWeiMaFilePath = Utils.getAppFilePath(mContext) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        LogUtils.e("生成二维码的地址：" + GlobalUrl.ERWEIMA_PATIENT_URL + Session.getInstance().getUserId());
        // The QR content is ERWEIMA_PATIENT_URL followed by the user id. Width and height are both
        // 165 dp converted to pixels. The image view is set only when createQRImage returns true.
        if (Utils.createQRImage(GlobalUrl.ERWEIMA_PATIENT_URL + Session.getInstance().getUserId(), Utils.dp2px(mContext, 165), Utils.dp2px(mContext, 165), null, mErWeiMaFilePath)) {
            // Called from onCreate on the main thread, so runOnUiThread runs this body at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivErweima.setImageBitmap(BitmapFactory.decodeFile(mErWeiMaFilePath));
                }
            });

        }
    }

    /**
     * Called by the generated binder for back and share only. The back id comes from the shared R
     * class and the share id from the app's R. Every click is reported to VdsAgent first.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(mContext);
                break;
            case R.id.btn_erweima_share:
                showPopwindows_botom(btnErweimaShare);
                // Dims the activity to half opacity while the popup is open. The dismiss listener
                // set in showPopwindows_botom restores it to 1.
                backgroundAlpha(0.5f);
                break;
            default:
                break;
        }
    }

    private PopupWindow sharePopupWindow;

    /**
     * Returns early while a popup is already showing, so repeated taps don't stack windows.
     * Otherwise it inflates a new layout and popup on each call.
     */
    private void showPopwindows_botom(View view) {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_bottom_popuwindow, null);
        // Full screen width, with height sized to the popup's content.
        sharePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        sharePopupWindow.setFocusable(true);// 取得焦点
        // 注意，要是点击外面的时候不隐藏弹出窗口需要下面的语句
        // 设置点击窗口外边窗口消失
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setAnimationStyle(R.style.Popupwindow);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // location[1] is the share button's top edge on screen. For example, 1500 px gives a y
        // offset of -1500.
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Reports the same show call and arguments to VdsAgent.
        VdsAgent.showAtLocation(sharePopupWindow, view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Restores full opacity however the popup closes: by cancel, a touch outside, or back.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Listeners go on the layout just inflated, since each show creates a new one.
        initShareListener(layout);
    }

    /**
     * One listener dispatches by view id. Cancel dismisses through sharePopupWindow, which at that
     * moment holds the popup that owns this layout.
     */
    private void initShareListener(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (v.getId()) {
                    case R.id.ll_weixin:
                        showToast("微信");
                        break;
                    case R.id.ll_weibo:
                        showToast("微博");
                        break;
                    case R.id.ll_copy:
                        break;
                    case R.id.btn_cancle:
                        sharePopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.ll_weixin).setOnClickListener(listener);
        view.findViewById(R.id.ll_weibo).setOnClickListener(listener);

        view.findViewById(R.id.ll_copy).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancle).setOnClickListener(listener);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Overrides BaseActivity's version. It changes this window's alpha, 0.5 while the share
        // popup is open and 1 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1, and is never cleared
        // here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
