/*
 * Loads the user profile from fromNetwork.getUserInfo(), shows it in a data-bound screen, lets the
 * user edit avatar, name, mail, birthday and sex, and passes the collected values to
 * ChangePersonalInfoActivity. onCreate registers with EventBus, then getData fetches the profile
 * and initListener wires the rows. The profile response seeds the fields sex, name, photo, mail
 * and bday, and the pickers and onActivityResult overwrite them as the user edits. Avatar, name
 * and mail are edited in child activities started for a result, while sex and birthday use pickers
 * shown on this screen; an event tagged "PersonalInfoActivity.finish" closes the screen.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.databinding.ActivityBaseInfoBinding;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.model.AuthRequest;
import com.dorratro.studio.ui.activity.login.StudioTouXiangActivity;
import com.dorratro.studio.ui.activity.login.WriteInfoActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BaseInfoActivity extends BaseActivity {
    /**
     * Created in onCreate by setContentView; every view read and write in this class goes through
     * it.
     */
    private ActivityBaseInfoBinding mDataBind;
    /**
     * Kept as fields so that a second tap while a picker is open dismisses it instead of stacking
     * another one.
     */
    private OptionPicker sexPicker;
    private DatePicker datePicker;
    /**
     * These start empty so the Next check catches values that were never loaded or picked; they
     * are the values copied into the AuthRequest.
     */
    private String sex = "";
    private String name = "";
    private String photo = "";
    private String mail = "";
    private String bday = "";
    /**
     * Request codes that onActivityResult uses to tell the three child results apart; they only
     * need to be distinct.
     */
    private final static int REQUEST_AVATER = 0;
    private final static int REQUEST_NAME = 1;
    private final static int REQUEST_MAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_base_info);
        // Registered before anything else so finishPage can receive its event for the whole life
        // of the screen; onDestroy undoes this.
        EventBus.getDefault().register(this);
        getData();
        initListener();
    }

    private void getData() {
        // The fields are filled only in success, so until the response arrives a tap on Next stops
        // at the birthday check.
        fromNetwork.getUserInfo().compose(new RxActivityHelper<PersonalProfile>().ioMain(this, true)).subscribe(new MySubscribe<PersonalProfile>(BaseInfoActivity.this, true) {
            @Override
            protected void success(PersonalProfile userInfoResponse) {
                PersonalProfile.DataBean.InfoBean info = userInfoResponse.getData().getInfo();
                // This local shadows the photo field and is used only to build the display URL;
                // the field itself is set further down.
                String photo = info.getDocinfo().getPhoto();
                mDataBind.setData(info);
                Glide.with(BaseInfoActivity.this).load((photo.startsWith("http") ? "" : "https:") + photo).transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .dontAnimate().into(mDataBind.ivHead);
                bday = info.getDocinfo().getBday();
                name = info.getName();
                // Loaded sex is stored as the label "男" or "女", the same form the picker stores
                // and ChangePersonalInfoActivity reads.
                sex = info.getSex() == 0 ? "男" : "女";
                // The field keeps the raw path without the added scheme; this raw form is what is
                // sent in the request and handed to the avatar screen.
                BaseInfoActivity.this.photo = info.getDocinfo().getPhoto();
                mail = info.getMail();
            }
        });
    }

    private void initListener() {
        // Checks run in the order birthday, name, sex; the first empty one shows its toast and
        // nothing is started, while photo and mail may stay empty.
        mDataBind.csbNext.setOnClickListener(v -> {
            // Each handler in this class acts only when FastCheckUtil.isFastClick() returns true.
            if (FastCheckUtil.isFastClick()) {
                if (TextUtils.isEmpty(bday)) {
                    Toast.makeText(this, "请填写出生年月日", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(sex)) {
                    Toast.makeText(this, "请填写性别", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(BaseInfoActivity.this, ChangePersonalInfoActivity.class);
                    AuthRequest request = new AuthRequest();
                    request.setBday(bday);
                    request.setName(name);
                    request.setPhoto(photo);
                    request.setSex(sex);
                    // The workroom type is always sent as "2" from this screen.
                    request.setWorkroom_type("2");
                    request.setMail(mail);

                    // The request travels as an intent extra, so AuthRequest must be one of the
                    // types putExtra accepts, such as Serializable or Parcelable.
                    intent.putExtra("authRequest", request);
                    startActivity(intent);
                }
            }
        });
        mDataBind.llHead.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(BaseInfoActivity.this, StudioTouXiangActivity.class);
                // The current photo goes out under "photo", and the new one comes back under
                // "headPicture" in onActivityResult.
                intent.putExtra("photo", photo);
                startActivityForResult(intent, REQUEST_AVATER);
            }
        });
        mDataBind.llName.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(BaseInfoActivity.this, WriteInfoActivity.class);
                // WriteInfoActivity serves both name and mail: "field" 1 or 2 picks which, the
                // current value goes under the matching key, and either result comes back under
                // "info".
                intent.putExtra("field", 1);
                intent.putExtra("name", name);
                startActivityForResult(intent, REQUEST_NAME);
            }
        });
        mDataBind.llMail.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(BaseInfoActivity.this, WriteInfoActivity.class);
                intent.putExtra("field", 2);
                intent.putExtra("mail", mail);
                startActivityForResult(intent, REQUEST_MAIL);
            }
        });
        mDataBind.llBirth.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                showPickView();
            }
        });
        mDataBind.llSex.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                showSexPickView();
            }
        });
        mDataBind.ivBack.setOnClickListener(v -> finish());
    }

    private void showSexPickView() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        // A tap while the picker is open only closes it and returns, without building a new one.
        if (null != sexPicker && sexPicker.isShowing()) {
            sexPicker.dismiss();
            return;
        }

        sexPicker = new OptionPicker(this, list);
        // The first option is always preselected, whatever the loaded sex is.
        sexPicker.setSelectedIndex(Integer.parseInt("0"));
        sexPicker.setTopHeight(47);
        sexPicker.setCancelText("取消");
        sexPicker.setSubmitText("确定");
        sexPicker.setCancelTextColor(getResources().getColor(R.color.app_common_green));
        sexPicker.setCancelTextSize(17);
        sexPicker.setSubmitTextColor(getResources().getColor(R.color.app_common_green));
        sexPicker.setPressedTextColor(getResources().getColor(R.color.app_common_green_80));
        sexPicker.setSubmitTextSize(17);

        sexPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mDataBind.tvSex.setText(item);
                sex = item;
            }
        });
        // The wheel listener also writes the label and the field, so scrolling alone changes sex
        // even if the picker is then cancelled.
        sexPicker.setOnWheelListener((OptionPicker.OnWheelListener) (index, item) -> {
            mDataBind.tvSex.setText(item);
            sex = item;
        });
        sexPicker.show();
    }

    private void showPickView() {
        if (null != datePicker && datePicker.isShowing()) {
            datePicker.dismiss();
            return;
        }

        datePicker = new DatePicker(this);
        //滚动的时候不重置item位置
        datePicker.setResetWhileWheel(false);
        datePicker.setUseWeight(true);
        datePicker.setContentPadding(10, 0);
        datePicker.setCancelText("取消");
        datePicker.setSubmitText("确定");
        datePicker.setTopHeight(47);
        datePicker.setCancelTextColor(getResources().getColor(R.color.app_common_green));
        datePicker.setCancelTextSize(17);
        datePicker.setSubmitTextColor(getResources().getColor(R.color.app_common_green));
        datePicker.setPressedTextColor(getResources().getColor(R.color.app_common_green_80));
        datePicker.setSubmitTextSize(17);

        datePicker.setTopLineColor(getResources().getColor(R.color.divider_color_80));
        datePicker.setTopLineHeight(1);
        datePicker.setLineColor(getResources().getColor(R.color.common_other));
        datePicker.setTextColor(getResources().getColor(R.color.common_word));
        datePicker.setAnimationStyle(R.style.PopupwindowStyle);

        // The year range is then narrowed by setRangeStart and setRangeEnd to the span from
        // 1900-01-01 to today's date from Utils.
        datePicker.setRange(1900, 2100);

        datePicker.setRangeStart(1900, 1, 1);
        datePicker.setRangeEnd(Integer.valueOf(Utils.getCurrentDateYear()), Integer.valueOf(Utils.getCurrentDateMonth()), Integer.valueOf(Utils.getCurrentDateDay()));
        // The default selection is fixed and does not follow the loaded birthday.
        datePicker.setSelectedItem(1980, 6, 15);

        // The picked values are joined with hyphens in the form the picker delivers them; for
        // example year "1980", month "06", day "15" gives "1980-06-15" in both the label and bday.
        datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            mDataBind.tvBirth.setText(year + "-" + month + "-" + day);
            bday = year + "-" + month + "-" + day;
        });
        datePicker.setResetWhileWheel(false);

        datePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the fields keep their earlier
        // values.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_AVATER) {
                photo = data.getStringExtra("headPicture");
                // Unlike the first load, this URL comes from Session.getResourceBaseUrl, with no
                // circle crop and no placeholder.
                Glide.with(mDataBind.ivHead.getContext()).load(Session.getInstance().getResourceBaseUrl(photo)).into(mDataBind.ivHead);

            } else if (requestCode == REQUEST_NAME) {
                name = data.getStringExtra("info");
                mDataBind.tvName.setText(name);
            } else if (requestCode == REQUEST_MAIL) {
                mail = data.getStringExtra("info");
                mDataBind.tvMail.setText(mail);
            }
        }
    }

    /**
     * Closes this screen when an event with this tag is posted; the boolean value is not used.
     */
    @Subscriber(tag = "PersonalInfoActivity.finish")
    private void finishPage(boolean close) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
