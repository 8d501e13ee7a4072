/*
 * Collects up to three blood pressure readings from a Bluetooth monitor, shows them as three
 * editable rows, and submits them to the server. Setup reads the caller's ids from the intent and
 * the saved monitor model from shared preferences. It sets a device prefix for that model, builds
 * the three-row adapter, then starts one of three listener kinds. Readings arrive as EventBus
 * events on the main thread and fill the first empty row, skipping a repeat of the previous row,
 * while a spinner marks the next row awaited. The user may edit values and pick a heart status
 * before submitting; the listener is stopped when leaving for manual entry and in onDestroy.
 */
package com.dorratro.studio.ui.activity.bp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.jalravo.ble.device.DeviceType;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.bean.BpShowResponse;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.dialog.HeartPickerDialog;
import com.dorratro.studio.ui.activity.bp.utils.BPListenUitl;
import com.dorratro.studio.ui.activity.bp.utils.DateUtils;
import com.dorratro.studio.ui.activity.bp.view.LoadingViewHelper;
import com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The view fields below are package-private because the generated view binder assigns and later
 * nulls them directly.
 */
public class AutoMeasureActivity extends BaseNewActivity {

    private static final String TAG = "AutoMeasureActivity";

    /**
     * Assigned by the view binder, so none of these may be used before binding or after unbinding.
     */
    ImageView imageview_back;

    RecyclerView recyclerView;

    MediumBoldTextView tv_submit;

    TextView textview_celiangfangfa;

    LinearLayout ll_heart_hint;

    TextView tv_auto_measure;

    TextView tv_history;

    LinearLayout ll_main;

    /**
     * One popup reused for both description layouts; showDescWindow swaps its content on each
     * call.
     */
    private PopupWindow descWindow;

    /**
     * Started in initEventAndData with the method matching bp_info and stopped by stopBleListen
     * with the matching stop method.
     */
    private BPListenUitl mBPListenUitl;
    private CommonAdapter<BloodPressureBean> adapter;

    /**
     * Both arrays are indexed by a row's heart_pos, 0 to 3. The first supplies the label shown in
     * the row, where entry 3 holds a line break. The second supplies the text sent to the server.
     * Any other index fails on lookup.
     */
    private String[] heartStringList = new String[]{"正常", "疑似房颤", "不规则脉波", "疑似房颤\n不规则脉波"};
    private String[] heartSubmitList = new String[]{"正常", "疑似房颤", "不规则脉波", "以上两项均有"};

    /**
     * Shows and hides the blocking progress indicator around the save request.
     */
    private LoadingViewHelper mLoading = new LoadingViewHelper(this);



    /**
     * Saved monitor model name; empty when none is stored. It chooses both the device prefix and
     * which listener kind is started and stopped.
     */
    private String bp_info;
    /**
     * Each id defaults to -1 when the intent lacks it, and is passed unchanged to the server and
     * to the manual-entry screen.
     */
    private int user_id = -1;
    private int saas_project_id = -1;
    private int target_id = -1;
    private int hosp_id = -1;

    /**
     * Backing list of the adapter. setAdapter fills it with three blank rows, and the reading and
     * spinner logic act only while it holds exactly three.
     */
    private ArrayList<BloodPressureBean> bloodPressureBeanlist = new ArrayList<>();

    /**
     * Adapter position of the row whose high, low or pulse field last gained focus. The shared
     * text watchers write into the row at that index, and each stays -1 until a field of that kind
     * gains focus.
     */
    int one_high = -1;
    int one_low = -1;
    int one_pulse = -1;

    @Override
    public void initEventAndData() {
        // Registration comes before listening starts so reading events have a subscriber;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        user_id = getIntent().getIntExtra("user_id", -1);
        saas_project_id = getIntent().getIntExtra("saas_project_id", -1);
        target_id = getIntent().getIntExtra("target_id", -1);
        hosp_id = getIntent().getIntExtra("hosp_id", -1);

        mBPListenUitl = new BPListenUitl(this);

        // With no stored model the empty default matches no name below, so the generic listener is
        // started and the prefix is cleared.
        SharedPreferences sp = getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        bp_info = sp.getString("hem_bp_info", "");
        // Sets the device prefix before any listener is started.
        initBindBpInfo();
        // The adapter must exist before any reading arrives, because initBpData reads its data
        // list.
        setAdapter();

        // Only two model names get dedicated listeners; every other value, empty included, uses
        // the generic one.
        if (bp_info.equals("欧姆龙HEM-7361T")) {
            mBPListenUitl.startHEM7361TListen();
            Log.d("ddddd", "欧姆龙HEM-7361T");
        } else if (bp_info.equals("欧姆龙BP77A1T")) {
            mBPListenUitl.startBP77A1TListen();
            Log.d("ddddd", "欧姆龙BP77A1T");
        } else {
            mBPListenUitl.startListen();
            Log.d("ddddd", "欧姆龙HEM-9601T1 或 欧姆龙BP73A3T");
        }

        // Click handlers are attached last, after the views have been filled and listening has
        // begun.
        initListener();
    }

    private void initListener() {
        imageview_back.setOnClickListener(v -> {
            finish();
        });

        // Submits whatever rows are complete; checks for at least one complete row happen inside.
        tv_submit.setOnClickListener(v -> {
            submit9601T173A3T7361TBpData();
        });

        textview_celiangfangfa.setOnClickListener(v -> {
            showDescWindow(R.layout.layout_auto_bp_desc);
        });

        ll_heart_hint.setOnClickListener(v -> {
            showDescWindow(R.layout.layout_bp_heart_desc);
        });
        // Switching to manual entry stops listening first, forwards the four ids, and finishes
        // this screen so going back from manual entry does not return here.
        tv_auto_measure.setOnClickListener(v -> {
            stopBleListen();
            Intent intent = new Intent(this, ManualBloodPressMeasureActivity.class);
            intent.putExtra("saas_project_id", saas_project_id);
            intent.putExtra("target_id", target_id);
            intent.putExtra("hosp_id", hosp_id);
            intent.putExtra("user_id", user_id);
            startActivity(intent);
            finish();
        });
        // The history button currently has an empty handler.
        tv_history.setOnClickListener(v -> {
        });

    }

    /**
     * Sends only when at least one row has high, low and pulse all set (-1 means unset); otherwise
     * it shows a toast and returns. The request carries the ids, measure_type 9, the current time
     * and a measure_data array holding one object per complete row; partial rows are left out. On
     * success it opens the returned H5 page if there is one, then finishes either way. On error it
     * only hides the loading view and keeps the screen.
     */
    private void submit9601T173A3T7361TBpData() {
        if (adapter != null && adapter.getDatas().size() > 0 && checkoutBpHavaData(adapter.getDatas())) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("check_type", 2);
            // Seeds the seconds used for rows without a reading date. It is capped at 55 so three
            // increments stay below 60: at second 58 the rows get 55, 56 and 57.
            mSubmitSecond = LocalTime.now().getSecond();
            if(mSubmitSecond>=55){
                mSubmitSecond = 55;
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("user_id", user_id);
            jsonObject.addProperty("project_id", saas_project_id);
            jsonObject.addProperty("dept_id", target_id);
            jsonObject.addProperty("hosp_id", hosp_id);
            jsonObject.addProperty("measure_type", 9);
            jsonObject.addProperty("measure_time", getTime());
            JsonArray jsonArray = new JsonArray();
            if (adapter != null && adapter.getDatas().size() > 0) {
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    // A row is included only when all three values are set, the same test
                    // checkoutBpHavaData uses.
                    if (adapter.getDatas().get(i).getPt_max() != -1 &&
                            adapter.getDatas().get(i).getPt_min() != -1 &&
                            adapter.getDatas().get(i).getPt_pulse() != -1) {
                        JsonObject measureResult9601T173A3T7361TObject = get9601T173A3T7361TMeasureResult(
                                String.valueOf(adapter.getDatas().get(i).getPt_max()),
                                String.valueOf(adapter.getDatas().get(i).getPt_min()),
                                String.valueOf(adapter.getDatas().get(i).getPt_pulse()),
                                String.valueOf(adapter.getDatas().get(i).getAf_mode()),
                                adapter.getDatas().get(i).getHeart_pos(),
                                adapter.getDatas().get(i).getOriginalData(),
                                adapter.getDatas().get(i).getPt_datetime());
                        // Gson stores a null from the helper as JSON null, so a row that fails to
                        // convert still takes a slot in the array.
                        jsonArray.add(measureResult9601T173A3T7361TObject);
                    }
                }
            }
            jsonObject.add("measure_data", jsonArray);
            mLoading.showLoading();
            // Loading was shown just before; both callbacks below hide it.
            fromNetwork.measureBpSave(jsonObject)
                    .compose(new RxActivityHelper<BpShowResponse>().ioMain(this, false))
                    .subscribe(new MySubscribe<BpShowResponse>(this, false) {
                        @Override
                        protected void success(BpShowResponse response) {
                            mLoading.hideLoading();
                            // A missing response, missing data or empty H5 URL skips the page jump
                            // but still finishes the activity.
                            if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getH5_url())) {
                                Intent intent = new Intent(AutoMeasureActivity.this, H5Activity.class);
                                HashMap<String, Object> paramsMap = new HashMap<>();
                                // The parameter map is empty, so the URL is built from the
                                // returned address with no extra parameters.
                                intent.putExtra("url", UrlCreator.createUrlFromParams(response.getData().getH5_url(), paramsMap));
                                JumpHelper.jump(AutoMeasureActivity.this, intent, false);
                            }
                            AutoMeasureActivity.this.finish();
                        }

                        @Override
                        protected void onMyError(int code, String message) {
                            super.onMyError(code, message);
                            // The base handler runs first, then the loading view is hidden; the
                            // activity stays open so the user can retry.
                            mLoading.hideLoading();
                        }
                    });
        } else {
            ToastUtil.INSTANCE.showCommonToast("请等待完整数据");
        }
    }


    /**
     * Converts one row into a measure_data entry. It returns null when high, low or pulse is
     * empty, or when any of them is not an integer; the parse error is caught. The entry holds
     * sbp, dbp, pulse, the configured device name and a measure time. It also holds a measure_type
     * set by comparing the values against originalData, and af_mode as a string. A heart status
     * and two flags are added when heartPos is set.
     */
    private JsonObject get9601T173A3T7361TMeasureResult(String max,
                                                 String min,
                                                 String pulse,
                                                 String af_mode,
                                                 int heartPos,
                                                 String originalData, Date date) {

        if (!TextUtils.isEmpty(max) && !TextUtils.isEmpty(min) && !TextUtils.isEmpty(pulse)) {
            try {
                int max_i = Integer.parseInt(max);
                int min_i = Integer.parseInt(min);
                int pulse_i = Integer.parseInt(pulse);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("sbp", max_i);
                jsonObject.addProperty("dbp", min_i);
                jsonObject.addProperty("equipment_no", DeviceConfig.getInstance().getBpDeviceName());
                jsonObject.addProperty("pulse", pulse_i);// 心率
                // Device readings always carry a date, because initBpData substitutes the current
                // time when the reading has none. Only rows without a date take the synthetic
                // time.
                if (date != null) {
                    jsonObject.addProperty("measure_at", DateUtils.getDateToTime6(date));// 测量时间
                } else {
                    jsonObject.addProperty("measure_at", getManualSetTime());// 测量时间
                }
                // 与设备原始数据一致时记为 9，被手动修改过记为 0
                if (String.valueOf(max_i + min_i + pulse_i + heartPos).equals(originalData)) {
                    jsonObject.addProperty("measure_type", "9");
                } else {
                    jsonObject.addProperty("measure_type", "0");
                }
                // -1 leaves out status and both flags. 0 clears both flags, 1 sets af only, 2 sets
                // ihb only and 3 sets both, matching how initheartPos derives the index from the
                // device's flags.
                if (heartPos != -1) {
                    JsonObject statusObject = new JsonObject();
                    statusObject.addProperty("id", heartPos);
                    // An index outside 0 to 3 throws here and, through the catch below, turns the
                    // whole row into null.
                    statusObject.addProperty("text", heartSubmitList[heartPos]);
                    jsonObject.add("status", statusObject);
                    if (heartPos == 0) {
                        jsonObject.addProperty("ihb_flg", 0);
                        jsonObject.addProperty("af_flg", 0);
                    } else if (heartPos == 1) {
                        jsonObject.addProperty("ihb_flg", 0);
                        jsonObject.addProperty("af_flg", 1);
                    } else if (heartPos == 2) {
                        jsonObject.addProperty("ihb_flg", 1);
                        jsonObject.addProperty("af_flg", 0);
                    } else if (heartPos == 3) {
                        jsonObject.addProperty("ihb_flg", 1);
                        jsonObject.addProperty("af_flg", 1);
                    }
                }
                // Always added, as the string form of the row's integer mode, whether or not a
                // status was set.
                jsonObject.addProperty("af_mode", af_mode);
                return jsonObject;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Shared between submit, which seeds it, and getManualSetTime, which reads and increments it
     * for each row without a date.
     */
    private int mSubmitSecond;
    private String getTime() {
        // Timestamp for the whole request, as opposed to each row's measure_at.
        return DateUtils.getNowTimemiao();
    }

    /**
     * Appends a two-digit seconds part to the minute-level prefix from DateUtils, then advances
     * the counter so each dateless row gets a distinct second. A counter of 7 yields prefix plus
     * ":07" and the next call ":08"; 12 yields ":12".
     */
    private String getManualSetTime() {
        String datePrefix = DateUtils.getNowTime2();
        String timeSuffix;
        if (mSubmitSecond > 9) {
            timeSuffix = datePrefix+":"+mSubmitSecond;
        } else {
            timeSuffix = datePrefix+":"+"0"+mSubmitSecond;
        }
        mSubmitSecond++;
        return timeSuffix;
    }

    private void closeDescWindow() {
        // Safe to call when the popup was never created or is already hidden.
        if (descWindow != null && descWindow.isShowing()) {
            descWindow.dismiss();
        }
    }

    /**
     * Maps the saved model name to the matching DeviceType entry and copies that entry's prefix
     * onto BLOOD_9200T. An empty or unlisted name sets an empty prefix. The change is made on
     * shared DeviceType state, not on this activity.
     */
    public void initBindBpInfo() {
        if (bp_info.equals("欧姆龙HEM-7361T")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.BLOOD_HEM7361T.getPrefix());
        } else if (bp_info.equals("欧姆龙BP77A1T")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.BP77A1T.getPrefix());
        } else if (bp_info.equals("欧姆龙HEM-9601T1")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM96011T.getPrefix());
        } else if (bp_info.equals("欧姆龙BP73A3T")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.BLOOD_BP73A3T.getPrefix());
        } else if (bp_info.equals("欧姆龙HEM-9200L")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200L.getPrefix());
        } else if (bp_info.equals("欧姆龙HEM-9200T")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200T.getPrefix());
        } else if (bp_info.equals("欧姆龙HEM-9200K")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200K.getPrefix());
        } else if (bp_info.equals("欧姆龙J750")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.J750.getPrefix());
        } else if (bp_info.equals("欧姆龙J750L")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.J750L.getPrefix());
        } else if (bp_info.equals("欧姆龙J761")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.J761.getPrefix());
        } else if (bp_info.equals("欧姆龙U32J")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.U32J.getPrefix());
        } else if (bp_info.equals("欧姆龙U32K")) {
            DeviceType.BLOOD_9200T.setPrefix(DeviceType.U32K.getPrefix());
        } else {
            DeviceType.BLOOD_9200T.setPrefix("");
        }
    }

    /**
     * Receives reading lists on the main thread; only the first element of each list is used by
     * initBpData.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(ArrayList<BloodPressureBean> bp) {
        initBpData(bp);
    }


    /**
     * Called once from initEventAndData, where the list starts empty and gets three blank rows. On
     * a list that already has rows it only clears them, leaving none. It then builds the watchers
     * and adapter, attaches them to the RecyclerView, and marks the first row as loading.
     */
    private void setAdapter() {
        if (bloodPressureBeanlist.size() > 0) {
            bloodPressureBeanlist.clear();
        } else {
            bloodPressureBeanlist.add(new BloodPressureBean());
            bloodPressureBeanlist.add(new BloodPressureBean());
            bloodPressureBeanlist.add(new BloodPressureBean());
        }

        // Each watcher below is one instance shared by all rows. It writes into the row whose
        // index the matching focus listener last stored. The high watcher parses the text after
        // the change, and an empty field sets the value back to -1.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    bloodPressureBeanlist.get(one_high).setPt_max(Integer.parseInt(s.toString()));
                } else {
                    bloodPressureBeanlist.get(one_high).setPt_max(-1);
                }
            }
        };

        TextWatcher textWatcher_tv_one_low = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The low and pulse watchers update on every change, while the high watcher waits
                // for afterTextChanged. Clearing a field resets the value in the bean to -1.
                if (s.toString().length() > 0) {
                    bloodPressureBeanlist.get(one_low).setPt_min(Integer.parseInt(s.toString()));
                } else {
                    bloodPressureBeanlist.get(one_low).setPt_min(-1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        TextWatcher textWatcher_tv_one_pulse = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    bloodPressureBeanlist.get(one_pulse).setPt_pulse(Integer.parseInt(s.toString()));
                } else {
                    bloodPressureBeanlist.get(one_pulse).setPt_pulse(-1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // convert runs for each bound row and must re-set every field, because row views are
        // recycled between positions.
        adapter = new CommonAdapter<BloodPressureBean>(this,
                R.layout.item_bp_data_list,
                bloodPressureBeanlist) {
            @Override
            protected void convert(ViewHolder holder, BloodPressureBean bloodPressureBean, int position) {
                holder.setText(R.id.tv_bp_data_list_num, String.valueOf(position + 1));

                // A row without a chosen status shows a placeholder prompt in the highlight color
                // until one is picked.
                if (!TextUtils.isEmpty(bloodPressureBean.getHeart_pos_text())) {
                    holder.setText(R.id.tv_heart_one, bloodPressureBean.getHeart_pos_text());
                    holder.setTextColor(R.id.tv_heart_one, ContextCompat.getColor(AutoMeasureActivity.this, R.color.color_333333));
                } else {
                    holder.setText(R.id.tv_heart_one, "请选择");
                    holder.setTextColor(R.id.tv_heart_one, ContextCompat.getColor(AutoMeasureActivity.this, R.color.color_FC9547));
                }

                String NUM1 = String.valueOf(position + 1);
                holder.setText(R.id.tv_bp_data_list_num, NUM1);

                AppCompatEditText tv_one_high = holder.getView(R.id.tv_one_high);

                // The watcher is attached only while the field has focus and removed when it loses
                // focus. This way the setText calls further down, made while rebinding, do not
                // write through it into another row.
                tv_one_high.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            one_high = holder.getAdapterPosition();
                            tv_one_high.addTextChangedListener(textWatcher);
                            // The cursor moves to the end only when the focused row is the same
                            // position this view was bound for.
                            if (one_high == position) {
                                tv_one_high.setSelection(tv_one_high.getText().length());
                            }
                        } else {
                            tv_one_high.removeTextChangedListener(textWatcher);
                            if (one_high == position) {
                                KeyBoardUtils.closeKeybord(tv_one_high, AutoMeasureActivity.this);
                            }
                        }
                    }
                });

                // -1 shows an empty field; otherwise the stored value is shown as text.
                if (bloodPressureBeanlist.get(holder.getAdapterPosition()).getPt_max() != -1) {
                    tv_one_high.setText(bloodPressureBeanlist.get(holder.getAdapterPosition()).getPt_max() + "");
                } else {
                    tv_one_high.setText("");
                }

                AppCompatEditText tv_one_low = holder.getView(R.id.tv_one_low);
                tv_one_low.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            one_low = holder.getAdapterPosition();
                            tv_one_low.addTextChangedListener(textWatcher_tv_one_low);
                            if (one_low == position) {
                                tv_one_low.setSelection(tv_one_low.getText().length());
                            }
                        } else {
                            tv_one_low.removeTextChangedListener(textWatcher_tv_one_low);
                            if (one_low == position) {
                                KeyBoardUtils.closeKeybord(tv_one_low, AutoMeasureActivity.this);
                            }
                        }
                    }
                });
                if (bloodPressureBeanlist.get(holder.getAdapterPosition()).getPt_min() != -1) {
                    tv_one_low.setText(bloodPressureBeanlist.get(holder.getAdapterPosition()).getPt_min() + "");
                } else {
                    tv_one_low.setText("");
                }

                AppCompatEditText tv_one_pulse = holder.getView(R.id.tv_one_pulse);
                tv_one_pulse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            one_pulse = holder.getAdapterPosition();
                            tv_one_pulse.addTextChangedListener(textWatcher_tv_one_pulse);
                            if (one_pulse == position) {
                                tv_one_pulse.setSelection(tv_one_pulse.getText().length());
                            }
                        } else {
                            tv_one_pulse.removeTextChangedListener(textWatcher_tv_one_pulse);
                            if (one_pulse == position) {
                                KeyBoardUtils.closeKeybord(tv_one_pulse, AutoMeasureActivity.this);
                            }
                        }
                    }
                });
                if (bloodPressureBeanlist.get(holder.getAdapterPosition()).getPt_pulse() != -1) {
                    tv_one_pulse.setText(bloodPressureBeanlist.get(holder.getAdapterPosition()).getPt_pulse() + "");
                } else {
                    tv_one_pulse.setText("");
                }

                // The spinner follows the loading flag that initBpDataLoading sets on the row
                // awaiting the next reading.
                if (bloodPressureBean.isLoading()) {
                    holder.getView(R.id.loadingdata1).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.loadingdata1).setVisibility(View.GONE);
                }

                // The picked index sets both the stored status and its display label on the row
                // bound here, and only that row is redrawn.
                holder.getView(R.id.tv_heart_one).setOnClickListener(v -> {
                    if (FastCheckUtil.isFastClick()) {
                        HeartPickerDialog heartPickerDialog = new HeartPickerDialog(index -> {
                            adapter.getDatas().get(position).setHeart_pos(index);
                            adapter.getDatas().get(position).setHeart_pos_text(heartStringList[index]);
                            adapter.notifyItemChanged(position);
                        });
                        heartPickerDialog.showDialog(getSupportFragmentManager());
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initBpDataLoading();
    }

    /**
     * Derives heart_pos only when af_mode is 1. Irregular 0 with AF 1 gives 1, irregular 1 with AF
     * 0 gives 2, both 1 gives 3, and anything else gives 0. With any other af_mode the existing
     * heart_pos is kept. It then records originalData as the decimal sum of high, low, pulse and
     * heart_pos: 130+85+72+2 gives "289".
     */
    private void initheartPos(BloodPressureBean bloodPressureBean) {
        if (bloodPressureBean.getAf_mode() == 1) {
            if (bloodPressureBean.getPt_irregularity_pulse() == 0 &&
                    bloodPressureBean.getPt_af_pulse() == 1) {
                bloodPressureBean.setHeart_pos(1);
                bloodPressureBean.setHeart_pos_text(heartStringList[1]);
            } else if (bloodPressureBean.getPt_irregularity_pulse() == 1 &&
                    bloodPressureBean.getPt_af_pulse() == 0) {
                bloodPressureBean.setHeart_pos(2);
                bloodPressureBean.setHeart_pos_text(heartStringList[2]);
            } else if (bloodPressureBean.getPt_irregularity_pulse() == 1 &&
                    bloodPressureBean.getPt_af_pulse() == 1) {
                bloodPressureBean.setHeart_pos(3);
                bloodPressureBean.setHeart_pos_text(heartStringList[3]);
            } else {
                bloodPressureBean.setHeart_pos(0);
                bloodPressureBean.setHeart_pos_text(heartStringList[0]);
            }
        }
        bloodPressureBean.setOriginalData(String.valueOf(bloodPressureBean.getPt_max() +
                bloodPressureBean.getPt_min() + bloodPressureBean.getPt_pulse() +
                bloodPressureBean.getHeart_pos()));
    }

    /**
     * Fills rows strictly in order: the first reading goes to row 0, and later ones go to the
     * first empty row. A reading equal in high, low and pulse to the row just filled is ignored.
     * For example, 120/80/70 twice fills only row 0, and 118/79/68 then fills row 1. Once all
     * three rows hold data, later readings change nothing but still refresh the list.
     */
    private void initBpData(ArrayList<BloodPressureBean> bp) {
        if (adapter.getDatas().size() > 0 && adapter.getDatas().size() == 3) {
            if (!adapter.getDatas().get(0).isHavaData()) {
                if (bp != null && bp.size() > 0) {
                    adapter.getDatas().get(0).setPt_max(bp.get(0).getPt_max());
                    adapter.getDatas().get(0).setPt_min(bp.get(0).getPt_min());
                    adapter.getDatas().get(0).setPt_pulse(bp.get(0).getPt_pulse());
                    adapter.getDatas().get(0).setPt_irregularity_pulse(bp.get(0).getPt_irregularity_pulse());
                    adapter.getDatas().get(0).setPt_af_pulse(bp.get(0).getPt_af_pulse());
                    adapter.getDatas().get(0).setAf_mode(bp.get(0).getAf_mode());

                    // A reading without its own timestamp gets the current time, so submit never
                    // falls back to the synthetic time for device-filled rows.
                    if (bp.get(0).getPt_datetime() != null)
                        adapter.getDatas().get(0).setPt_datetime(bp.get(0).getPt_datetime());
                    else
                        adapter.getDatas().get(0).setPt_datetime(new Date());


                    // Marking the row filled is what moves the next reading on to the following
                    // row.
                    adapter.getDatas().get(0).setHavaData(true);
                    initheartPos(adapter.getDatas().get(0));
                }

            } else if (adapter.getDatas().get(0).isHavaData() &&
                    !adapter.getDatas().get(1).isHavaData()) {
                if (adapter != null && adapter.getDatas().size() > 0 &&
                        adapter.getDatas().get(0).getPt_max() == bp.get(0).getPt_max() &&
                        adapter.getDatas().get(0).getPt_min() == bp.get(0).getPt_min() &&
                        adapter.getDatas().get(0).getPt_pulse() == bp.get(0).getPt_pulse()) {
                    // Returning here also skips the list refresh and the spinner update.
                    return;
                }

                adapter.getDatas().get(1).setPt_max(bp.get(0).getPt_max());
                adapter.getDatas().get(1).setPt_min(bp.get(0).getPt_min());
                adapter.getDatas().get(1).setPt_pulse(bp.get(0).getPt_pulse());
                adapter.getDatas().get(1).setPt_irregularity_pulse(bp.get(0).getPt_irregularity_pulse());
                adapter.getDatas().get(1).setPt_af_pulse(bp.get(0).getPt_af_pulse());
                adapter.getDatas().get(1).setAf_mode(bp.get(0).getAf_mode());

                if (bp.get(0).getPt_datetime() != null)
                    adapter.getDatas().get(1).setPt_datetime(bp.get(0).getPt_datetime());
                else
                    adapter.getDatas().get(1).setPt_datetime(new Date());


                adapter.getDatas().get(1).setHavaData(true);
                initheartPos(adapter.getDatas().get(1));
            } else if (adapter.getDatas().get(0).isHavaData() &&
                    adapter.getDatas().get(1).isHavaData() &&
                    !adapter.getDatas().get(2).isHavaData()) {
                if (adapter != null && adapter.getDatas().size() > 0 &&
                        adapter.getDatas().get(1).getPt_max() == bp.get(0).getPt_max() &&
                        adapter.getDatas().get(1).getPt_min() == bp.get(0).getPt_min() &&
                        adapter.getDatas().get(1).getPt_pulse() == bp.get(0).getPt_pulse()) {
                    return;
                }

                adapter.getDatas().get(2).setPt_max(bp.get(0).getPt_max());
                adapter.getDatas().get(2).setPt_min(bp.get(0).getPt_min());
                adapter.getDatas().get(2).setPt_pulse(bp.get(0).getPt_pulse());
                adapter.getDatas().get(2).setPt_irregularity_pulse(bp.get(0).getPt_irregularity_pulse());
                adapter.getDatas().get(2).setPt_af_pulse(bp.get(0).getPt_af_pulse());
                adapter.getDatas().get(2).setAf_mode(bp.get(0).getAf_mode());
                if (bp.get(0).getPt_datetime() != null)
                    adapter.getDatas().get(2).setPt_datetime(bp.get(0).getPt_datetime());
                else
                    adapter.getDatas().get(2).setPt_datetime(new Date());


                adapter.getDatas().get(2).setHavaData(true);
                initheartPos(adapter.getDatas().get(2));
            }

            // Redraws all rows with the new values and statuses before the spinner is moved.
            adapter.notifyDataSetChanged();


            initBpDataLoading();
        }
    }

    /**
     * Puts the spinner on the first row that lacks data and clears it from the rows before it.
     * With all three filled, no row shows it. This relies on initBpData filling rows only in
     * order.
     */
    private void initBpDataLoading() {
        if (adapter.getDatas().size() > 0 && adapter.getDatas().size() == 3) {
            if (!adapter.getDatas().get(0).isHavaData()) {
                adapter.getDatas().get(0).setLoading(true);
            } else if (adapter.getDatas().get(0).isHavaData() &&
                    !adapter.getDatas().get(1).isHavaData()) {
                adapter.getDatas().get(0).setLoading(false);
                adapter.getDatas().get(1).setLoading(true);
            } else if (adapter.getDatas().get(0).isHavaData() &&
                    adapter.getDatas().get(1).isHavaData() &&
                    !adapter.getDatas().get(2).isHavaData()) {
                adapter.getDatas().get(0).setLoading(false);
                adapter.getDatas().get(1).setLoading(false);
                adapter.getDatas().get(2).setLoading(true);
            } else {
                adapter.getDatas().get(0).setLoading(false);
                adapter.getDatas().get(1).setLoading(false);
                adapter.getDatas().get(2).setLoading(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses one popup and replaces its content on each call with the given layout. The layout's
     * card is sized to 80% of the screen height: 2000 px gives 1600. Both close views dismiss the
     * popup. The window dims the screen to half alpha, restores full alpha on dismiss, and slides
     * up from one parent height below over 300 ms.
     */
    private void showDescWindow(int layoutRes) {
        if (descWindow == null) {
            descWindow = new PopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View view = LayoutInflater.from(this).inflate(layoutRes, null);
        CommonShapeLinearLayout csl = view.findViewById(R.id.csl);
        // Both description layouts must place the card inside a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) csl.getLayoutParams();
        params.height = (int) (DensityUtil.getScreenHeight(this) * 0.8);
        csl.setLayoutParams(params);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> closeDescWindow());
        view.findViewById(R.id.csb3).setOnClickListener(v -> closeDescWindow());
        descWindow.setContentView(view);
        // A background drawable is set together with outside touch, so tapping outside the popup
        // dismisses it.
        descWindow.setBackgroundDrawable(new ColorDrawable());
        descWindow.setOutsideTouchable(true);
        descWindow.setFocusable(true);
        descWindow.setTouchable(true);
        descWindow.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        // Dismissing by any route, including an outside tap, restores full brightness.
        descWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        //设置动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
        );
        animation.setInterpolator(new AccelerateInterpolator());         //设置插入器
        animation.setDuration(300);     //设置动画时长
        backgroundAlpha(0.5f);
        view.startAnimation(animation);
    }


    /**
     * Only the three listener kinds started in initEventAndData are stopped here. An empty or
     * unlisted model stops the generic listener.
     */
    private void stopBleListen() {
        if (mBPListenUitl != null) {
            if (!bp_info.equals("欧姆龙HEM-7361T") && !bp_info.equals("欧姆龙BP77A1T")) {
                mBPListenUitl.stopListen();
            } else if (bp_info.equals("欧姆龙HEM-7361T")) {
                mBPListenUitl.stopHEM7361TListen();
            } else if (bp_info.equals("欧姆龙BP77A1T")) {
                mBPListenUitl.stopBP77A1TListen();
            }
        }
    }

    /**
     * Returns true as soon as any row has high, low and pulse all set; an empty list or one with
     * only partial rows gives false.
     */
    public boolean checkoutBpHavaData(List<BloodPressureBean> beans) {
        boolean iskwq = false;
        for (BloodPressureBean bloodPressureBean : beans) {
            if (bloodPressureBean.getPt_max() != -1 &&
                    bloodPressureBean.getPt_min() != -1 &&
                    bloodPressureBean.getPt_pulse() != -1) {
                iskwq = true;
                break;
            }
        }
        return iskwq;
    }


    @Override
    protected void onDestroy() {
        // Listening stops before the base teardown, and the EventBus subscription is removed last.
        stopBleListen();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        // The screen layout must contain every id the view binder looks up, or binding fails.
        return R.layout.activity_auto_measure;
    }

    @Override
    protected void onListen() {

    }
}
