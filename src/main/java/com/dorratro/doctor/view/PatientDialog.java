/*
 * Shows one patient's summary card in a centered dialog as wide as the screen, filled from a
 * single PatientInformation. The constructor only stores the context, the patient and the flag.
 * onCreate sets up the window, inflates the layout, and then initView binds every view and writes
 * the patient data into it. OnListener runs last because it needs the tv_1 and tv_2 views that
 * initView looked up. Clicking either bottom button calls the optional OnClickBottomListener and
 * then dismisses the dialog.
 */
package com.dorratro.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.patient.PatientInformation;

public class PatientDialog extends Dialog implements View.OnClickListener {
    private PatientInformation mlistBean;
    private TextView name, tvSex, tv_date_1, tv_date_2,tv_date_3, tv_type, tv_time;
    private TextView tv_name_2, tv_sex_2,tv_mun,dan;

    private View yiRL;
    private CommonShapeButton yiText1,yiText2;

    private CircleImageView avatar;
    private CircleImageView avatar_2;
    private ImageView iv_1, iv_2, iv_3, iv_4;
    private ImageView ivb_3, ivb_4;
    private SwipeMenuLayout sml_1, sml_2;
    private View tv_1, tv_2, line;
    /**
     * When false, the sml_2 row is shown and sml_1 is hidden; when true, it is the other way
     * round. It is set only in the constructor and read only in initView.
     */
    private boolean falg;
    /**
     * Used to read the display size, to load the photo with Glide and to look up resources. It
     * must be an Activity, because onCreate casts it.
     */
    private Context context;

    public PatientDialog(Context con,PatientInformation mlistBean,boolean falg){
        super(con, R.style.InvitationDialogStyle);
        this.context=con;
        this.mlistBean=mlistBean;
        this.falg=falg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.DialogBottom);
        this.setContentView(R.layout.patient_dialog);

        // The cast to Activity throws ClassCastException if the dialog was built with any other
        // kind of context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Multiplying by 1 keeps the full display width in pixels, so the dialog spans the screen
        // horizontally.
        p.width = d.getWidth() * 1; //宽度设置为全屏
        getWindow().setAttributes(p);     //设置生效

        this.setCanceledOnTouchOutside(true);

        // initView must come after setContentView, because findViewById only searches the inflated
        // layout.
        initView();
        OnListener();
    }

    private void OnListener() {
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

        private void initView() {
            name = findViewById(R.id.name);
            tvSex = findViewById(R.id.tv_sex);
            tv_date_1 = findViewById(R.id.tv_date_1);
            tv_date_2 = findViewById(R.id.tv_date_2);
            tv_date_3 = findViewById(R.id.tv_date_3);
            tv_type= findViewById(R.id.tv_type);
            tv_time = findViewById(R.id.tv_time);
            tv_name_2 = findViewById(R.id.tv_name_2);
            tv_sex_2 = findViewById(R.id.tv_sex_2);
            tv_mun= findViewById(R.id.tv_mun);
            dan= findViewById(R.id.unitText);

            avatar = findViewById(R.id.avatar);
            avatar_2 = findViewById(R.id.avatar_2);

            iv_1 = findViewById(R.id.iv_1);
            iv_2 = findViewById(R.id.iv_2);
            iv_3 = findViewById(R.id.iv_3);
            iv_4 = findViewById(R.id.iv_4);

            ivb_3 = findViewById(R.id.ivb_3);
            ivb_4 = findViewById(R.id.ivb_4);
            sml_1 = findViewById(R.id.sml_1);
            sml_2 = findViewById(R.id.sml_2);
            tv_1 = findViewById(R.id.tv_1);
            tv_2 = findViewById(R.id.tv_2);
            line = findViewById(R.id.line);
            yiRL = findViewById(R.id.yiRL);
            yiText1 = findViewById(R.id.yiText1);
            yiText2 = findViewById(R.id.yiText2);
            // Both swipe rows are locked, so neither can be swiped open inside the dialog.
            sml_1.setSwipeEnable(false);
            sml_2.setSwipeEnable(false);
        // Only one of the two rows is visible. Each visibility change is also passed to
        // VdsAgent.onSetViewVisibility.
        if(falg==false){
                sml_1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sml_1, View.GONE);
                sml_2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sml_2, View.VISIBLE);
            }else {
                sml_1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sml_1, View.VISIBLE);
                sml_2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sml_2, View.GONE);
            }

            name.setText(mlistBean.getName());
            tv_name_2.setText(mlistBean.getName());

            tv_date_1.setText("距上次就诊："+mlistBean.getLast_time()+"个月");
            // A next-visit timestamp of 0 means no appointment: the label gets no date and
            // tv_date_3 shows the not-booked text. Otherwise tv_date_3 is made INVISIBLE, so it
            // keeps its space in the layout but shows nothing.
            if (mlistBean.getNext_visit_timestamp() == 0) {
                tv_date_2.setText("下次就诊："  );
                tv_date_3.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_date_3, View.VISIBLE);
                tv_date_3.setText("未预约");
            } else {
                // For a string of 10 or more characters, only characters 2 to 9 are kept and
                // dashes become slashes, so "yyyy-MM-dd..." becomes "yy/MM/dd". Shorter strings
                // are shown unchanged.
                if(mlistBean.getNext_visit_time().length()>=10) {
                    tv_date_2.setText("下次就诊：" + mlistBean.getNext_visit_time().substring(2, 10).replace("-", "/"));
                }else  {
                    tv_date_2.setText("下次就诊：" +  mlistBean.getNext_visit_time() );
                }
                tv_date_3.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tv_date_3, View.INVISIBLE);
                tv_date_3.setText("");
            }
        // When the photo has loaded, the same drawable is set on both avatars, so both rows show
        // one image.
        Glide.with(context).load(mlistBean.getPhoto()).placeholder(R.mipmap.ic_wrong_head).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                avatar.setImageDrawable(resource);
                avatar_2.setImageDrawable(resource);
            }
        });
            // The age is turned into text by concatenation, so an age of 0 is matched as "0" and
            // displayed as "-".
            String  age = "" + mlistBean.getAge();
            if ("0".equals(age)) {
                age = "-";
            }
            // A sex code of 1 picks the female label and any other value picks the male label.
            // Both rows get the same "sex | age" text.
            if (mlistBean.getSex() == 1) {
                tvSex.setText("女" + " | " + age + "岁");
                tv_sex_2.setText("女" + " | " + age + "岁");
            } else {
                tvSex.setText("男" + " | " + age + "岁");
                tv_sex_2.setText("男" + " | " + age + "岁");
            }
            // The visit level is capped at 24 and turned into a mipmap name, so level 30 gives
            // "v24" and level 7 gives "v7". iv_1 is set again further down from the same capped
            // name.
            iv_1.setImageDrawable(context.getResources().getDrawable(getImageID("v"+(mlistBean.getVisit_level() > 24 ? 24 : mlistBean.getVisit_level()))));
            // The warning views are filled only when warning info exists; otherwise they keep what
            // the layout defines. The time is cut to its first 16 characters with dashes replaced,
            // so "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd HH:mm".
            if (mlistBean.getWarning_info() != null) {
                tv_time.setText(mlistBean.getWarning_info().getTime().substring(0, 16).replace("-", "/"));
                tv_type.setText( mlistBean.getWarning_info().getTypeStr());
                tv_mun.setText(mlistBean.getWarning_info().getData());
                dan.setText(mlistBean.getWarning_info().getUnit());

                // A genre type of 1 shows yiText1 and any other value shows yiText2. Whichever one
                // is shown gets the type text followed by the abnormal suffix.
                if(mlistBean.getWarning_info().getGenre_type()==1){
                    yiText2.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(yiText2, View.GONE);
                    yiText1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(yiText1, View.VISIBLE);
                    yiText1.setText(mlistBean.getWarning_info().getTypeStr()+"异常");
                }else{
                    yiText1.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(yiText1, View.GONE);
                    yiText2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(yiText2, View.VISIBLE);
                    yiText2.setText(mlistBean.getWarning_info().getTypeStr()+"异常");
                }
            }

            // Level 0 hides the icon. Any other level sets the icon again from the same capped "v"
            // name used above.
            if (mlistBean.getVisit_level() == 0) {
                iv_1.setVisibility(View.GONE);
            } else {
                iv_1.setVisibility(View.VISIBLE);
                iv_1.setImageResource(getImageID("v" + (mlistBean.getVisit_level() > 24 ? 24 : mlistBean.getVisit_level())));
            }
            // An empty phone number gets the plain smartphone icon; any other number gets the copy
            // variant.
            if (mlistBean.getCell().isEmpty()) {
                iv_2.setImageResource(R.mipmap.smartphone);
            } else {
                iv_2.setImageResource(R.mipmap.smartphone_copy);
            }
            // A quality flag of 0 selects the no-control icon and any other value selects the
            // control icon. iv_3 and ivb_3 always show the same icon.
            if (mlistBean.is_quality() == 0) {
                ivb_3.setImageResource(R.mipmap.quality_nocontrol);
                iv_3.setImageResource(R.mipmap.quality_nocontrol);
            } else {
                ivb_3.setImageResource(R.mipmap.quality_control);
                iv_3.setImageResource(R.mipmap.quality_control);
            }

            // A care flag of 0 selects the not-followed icon and any other value selects the
            // followed icon. iv_4 and ivb_4 always match.
            if (mlistBean.is_care() == 0) {
                ivb_4.setImageResource(R.mipmap.ic_contact_weiguanzhu);
                iv_4.setImageResource(R.mipmap.ic_contact_weiguanzhu);
            } else {
                ivb_4.setImageResource(R.mipmap.ic_contact_yiguanzhu);
                iv_4.setImageResource(R.mipmap.ic_contact_yiguanzhu);
            }
    }
    /**
     * Looks up a mipmap resource by name in the app's own package. Resources.getIdentifier returns
     * 0 when no resource has that name.
     */
    public int getImageID(String name){
        Resources resources = context.getResources();  //获取应用程序里面的所有资源，
        int resID = resources.getIdentifier(name, "mipmap", context.getPackageName());//按名称查找mipmap图片
        return resID;
    }

    /**
     * tv_1 calls onPositiveClick and tv_2 calls onNegtiveClick.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

    /**
     * This field is public and may be null; onClick checks for null before each call.
     */
    public com.dorratro.doctor.view.PatientDialog.OnClickBottomListener onClickBottomListener;

    public void setOnClickBottomListener(com.dorratro.doctor.view.PatientDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to VdsAgent.onClick, then dispatched by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_1:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
                // The listener runs before the dialog closes, and the dialog closes whether or not
                // a listener was set.
                dismiss();
                break;
            case R.id.tv_2:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
                dismiss();
                break;
        }
    }
}
