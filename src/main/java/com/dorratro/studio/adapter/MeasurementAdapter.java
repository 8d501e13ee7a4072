/*
 * Drives a reorderable RecyclerView of health-measurement summary cards, one card per string code
 * in list. getItemViewType maps each code to a view type, and onCreateViewHolder maps that type to
 * a layout and a holder class. Every card is filled from the shared FamilyInfo in info and
 * labelled with the day window in tag, so both must be set before binding; while info is null,
 * binding does nothing. Deflection lookups colour values and pick arrow and warning icons, and
 * each card opens an H5Activity page when clicked. Dragging starts from a card's iv_1 handle
 * through OnStartDragListener, and onItemMove saves the new order to shared preferences, where the
 * constructor reads it back.
 */
package com.dorratro.studio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.hjq.shape.view.ShapeTextView;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.decoration.DefaultDecoration;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.IItemTouchHelperAdapter;
import com.dorratro.doctor.utils.IItemTouchHelperViewHolder;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.OnStartDragListener;
import com.dorratro.doctor.utils.SharedPrefsStrListUtil;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.adapter.patient.DynamicBloodGlucoseListAdapter;
import com.dorratro.studio.adapter.patient.FamilyInfoBgAdapter;
import com.dorratro.studio.adapter.patient.FamilyInfoBpAdapter;
import com.dorratro.studio.adapter.patient.FamilyInfoPefAdapter;
import com.dorratro.studio.model.FamilyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IItemTouchHelperAdapter so that onItemMove and onItemDismiss can reorder or drop
 * codes in list. Every holder class below implements IItemTouchHelperViewHolder, which gives the
 * lifted look while a card is held. The adapter keeps no per-position data of its own: the
 * position only selects a code, and the code selects which part of info a card shows.
 */
public class MeasurementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IItemTouchHelperAdapter {
    /**
     * Card codes as strings, in display order. getItemViewType compares each entry exactly, so "
     * 1" is not the same code as "1", and an entry's index here is the card's position on screen.
     * Entries must not be null, because equals is called on them.
     */
    List<String> list;
    /**
     * Activity used to build nested layout managers and decorations, to convert dp to pixels, to
     * read resources and the window size in pointer, to reach shared preferences, and to launch
     * H5Activity.
     */
    private Activity context;
    /**
     * Receives the holder whenever a finger goes down on a card's iv_1 handle. It is final and is
     * called without a null check, so the caller must pass a real listener.
     */
    private final OnStartDragListener mDragListener;
    /**
     * View-type ids returned by getItemViewType. Codes "0" through "12" map to their value plus
     * one, for example code "0" to 1 and code "11" to 12. Codes "14" and "15" keep their own
     * numbers.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_SIX = 6;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_EIGHT = 8;
    private static final int TYPE_NINE_D_B_G = 9;
    private static final int TYPE_TEN_WHR = 10;
    private static final int TYPE_ELEVEN_TEMPERATURE = 11;
    private static final int TYPE_TWELVE_BODY_FAT = 12;
    /**
     * Water-intake card, chosen by code "12" and numbered 13. It sits between the body-fat and
     * other ids, which keeps the plus-one rule intact for codes 0 to 12.
     */
    private static final int TYPE_TWWEN = 13;
    /**
     * The chain in getItemViewType has no branch for code "13", so that code falls to the default
     * TYPE_ONE, as any other unknown code does.
     */
    private static final int TYPE_TWELVE_OTHER = 14;
    private static final int TYPE_TWELVE_SMART_RING = 15;
    String[] str;
    public int i = 0;
    /**
     * Data shared by every card. Assign it, then notify the adapter, because onBindViewHolder
     * returns at once while it is null. Click handlers read this field again when they run, so
     * replacing it later changes the target of cards that are already bound.
     */
    public FamilyInfo info = null;
    /**
     * Length of the day window as text. It is placed into labels such as "近7日", and the two line
     * charts draw point circles and value labels only when it equals "7".
     */
    public String tag = "7";
    public int id = 0;

    /**
     * Chooses between the caller's codes and the order saved under the preference key "list". The
     * caller's list wins only if it is non-null, non-empty and strictly longer than the saved one.
     * For example, with 10 saved codes a caller list of 11 is used, but a caller list of 10 is
     * dropped in favour of the saved order. The chosen list is assigned, not copied, so later
     * moves and removals change the caller's own list object when it wins.
     */
    public MeasurementAdapter(Activity context, List list1, OnStartDragListener dragListener) {
        this.context = context;
        mDragListener = dragListener;
        // The saved list is read once for the size test and, when the test fails, read again on
        // the next line. A caller list that has gained codes beyond the saved ones replaces the
        // saved order completely instead of being merged with it.
        if (list1 != null && list1.size() > 0 && list1.size() > SharedPrefsStrListUtil.getStrListValue(context, "list").size()) {
            this.list = list1;
        } else {
            this.list = SharedPrefsStrListUtil.getStrListValue(context, "list");
        }
    }

    private ClickListenerInterface clickListenerInterface;

    /**
     * Stores the host's confirm callback in clickListenerInterface and replaces any earlier one;
     * passing null clears it.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * One-method callback that a host can hand in through setClicklistener.
     */
    public interface ClickListenerInterface {
        public void doConfirm();
    }

    /**
     * Maps the code at position to a view type by exact string comparison along a fixed chain. Any
     * code that is not listed, such as "13", "16" or an empty string, falls back to the
     * blood-glucose card TYPE_ONE. Because the comparison is exact, the order of the tests does
     * not change which type a code gets.
     */
    @Override
    public int getItemViewType(int position) {
        //根据位置positiond 的不同使用不同ViewTyoe
        if (list.get(position).equals("0")) {
            return TYPE_ONE;
        } else if (list.get(position).equals("1")) {
            return TYPE_TWO;
        } else if (list.get(position).equals("2")) {
            return TYPE_THREE;
        } else if (list.get(position).equals("3")) {
            return TYPE_FOUR;
        } else if (list.get(position).equals("12")) {
            // "12" is tested before "4" only because of where the test sits. With exact matching,
            // each code can meet at most one branch, so the tests can be reordered without
            // changing any result.
            return TYPE_TWWEN;
        } else if (list.get(position).equals("4")) {
            return TYPE_FIVE;
        } else if (list.get(position).equals("5")) {
            return TYPE_SIX;
        } else if (list.get(position).equals("6")) {
            return TYPE_SEVEN;
        } else if (list.get(position).equals("7")) {
            return TYPE_EIGHT;
        } else if (list.get(position).equals("8")) {
            return TYPE_NINE_D_B_G;
        } else if (list.get(position).equals("9")) {
            return TYPE_TEN_WHR;
        } else if (list.get(position).equals("10")) {
            return TYPE_ELEVEN_TEMPERATURE;
        } else if (list.get(position).equals("11")) {
            return TYPE_TWELVE_BODY_FAT;
        } else if (list.get(position).equals("14")) {
            return TYPE_TWELVE_OTHER;
        } else if (list.get(position).equals("15")) {
            return TYPE_TWELVE_SMART_RING;
        } else {
            return TYPE_ONE;
        }
    }

    /**
     * Inflates the layout for the view type without attaching it to parent, because RecyclerView
     * attaches it later. The view is then wrapped in the matching holder class, whose constructor
     * looks up the child views once. getItemViewType can return only ids that have a branch here,
     * so the trailing null is not reached for types this adapter produces.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //根据不同的viewType创建不同的ViewHolder
        RecyclerView.ViewHolder mViewHolder = null;
        View view;//bg(血糖)
        // The branches follow the same pattern: inflate one item_measure layout and build its
        // holder. Adding a card type needs a code in getItemViewType, a branch here, a holder
        // class and a case in onBindViewHolder.
        if (viewType == TYPE_ONE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_0, parent, false);
            mViewHolder = new ViewHolder1(view);
            return mViewHolder;
        } else if (viewType == TYPE_TWO) {//bp(血压）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_1, parent, false);
            mViewHolder = new ViewHolder2(view);
            return mViewHolder;
        } else if (viewType == TYPE_THREE) {//bim(体重指数 bim )
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_2, parent, false);
            mViewHolder = new ViewHolder3(view);
            return mViewHolder;
        } else if (viewType == TYPE_FOUR) {//motion(运动量 motion)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_3, parent, false);
            mViewHolder = new ViewHolder4(view);
            return mViewHolder;
        } else if (viewType == TYPE_TWWEN) {//wt(饮水量 water)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_12, parent, false);
            mViewHolder = new ViewHolder13(view);
            return mViewHolder;
        } else if (viewType == TYPE_FIVE) {//wheezes(哮鸣音 wheezes)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_4, parent, false);
            mViewHolder = new ViewHolder5(view);
            return mViewHolder;
        } else if (viewType == TYPE_SIX) {//pef(肺量卡 pef)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_5, parent, false);
            mViewHolder = new ViewHolder6(view);
            return mViewHolder;
        } else if (viewType == TYPE_SEVEN) {//spo2(血氧 spo2)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_6, parent, false);
            mViewHolder = new ViewHolder7(view);
            return mViewHolder;
        } else if (viewType == TYPE_EIGHT) {//nebu（雾化）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_7_atomizer, parent, false);
            mViewHolder = new ViewHolder8(view);
            return mViewHolder;
        } else if (viewType == TYPE_NINE_D_B_G) {   //tir （动态血糖）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_9_dynamic_blood_glucose, parent, false);
            mViewHolder = new ViewHolder9(view);
            return mViewHolder;
        } else if (viewType == TYPE_TEN_WHR) {//whr （腰臀比）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_whr, parent, false);
            mViewHolder = new ViewHolder10(view);
            return mViewHolder;
        } else if (viewType == TYPE_ELEVEN_TEMPERATURE) {//bodytw （温度）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_temperature, parent, false);
            mViewHolder = new ViewHolder11(view);
            return mViewHolder;
        } else if (viewType == TYPE_TWELVE_BODY_FAT) {//bodytz （体脂秤）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_body_fat, parent, false);
            mViewHolder = new ViewHolder12(view);
            return mViewHolder;
        } else if (viewType == TYPE_TWELVE_OTHER) {//other（其他）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_other, parent, false);
            mViewHolder = new ViewHolderOther(view);
            return mViewHolder;
        } else if (viewType == TYPE_TWELVE_SMART_RING) {//smart_ring（智能指环）
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_smart_ring, parent, false);
            mViewHolder = new ViewHolderSmartRing(view);
            return mViewHolder;
        }
        return null;
    }

    /**
     * Fills the card for the holder's view type from info. position is not used, so all content
     * comes from the single info object, and two entries with the same code show the same content.
     * Each case installs the drag-handle touch listener on every bind, which replaces the one from
     * the holder's previous position. Most cases also set the card click on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no data yet, cards keep whatever the inflated layout or an earlier bind left in
        // them, and no drag or click listener is attached in this call.
        if (info == null) {
            return;
        }
        // The switch uses the holder's own type rather than reading list again, so every cast
        // below matches the class that onCreateViewHolder built for that type.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_ONE:
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                // Starts a drag as soon as a finger touches the handle. Returning false leaves the
                // event unconsumed, so the handle's own touch handling still runs after the drag
                // has started.
                viewHolder1.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // The glucose card counts as filled only when the whole chain exists and
                // total_count is above 0; a null link or a count of 0 or less goes to the no-data
                // branch. Inside the branch, getAbnormal_list and getLast_bg_data are used without
                // checks, so a positive count requires the server to fill both.
                if (info != null && info.getData() != null && info.getData().getBg_data() != null && info.getData().getBg_data().getBg_abnormal() != null &&
                        info.getData().getBg_data().getBg_abnormal().getTotal_count() != null &&
                        info.getData().getBg_data().getBg_abnormal().getTotal_count() > 0) {
                    viewHolder1.ll_h.setVisibility(View.VISIBLE);
                    viewHolder1.tv_not.setVisibility(View.GONE);
                    viewHolder1.ll2.setVisibility(View.VISIBLE);
                    // tag fills the window label, so tag "30" shows "近30日".
                    viewHolder1.tv_2.setText("近" + tag + "日");
                    // A new nested adapter and a new LinearLayoutManager are created on every
                    // bind. The adapter is attached first and then receives the abnormal list, so
                    // the inner rows always come from the current info.
                    FamilyInfoBgAdapter adapter = new FamilyInfoBgAdapter();
                    viewHolder1.rcv_family_info_bg.setLayoutManager(new LinearLayoutManager(context));
                    // Only the first bind of a holder adds the divider. A recycled holder already
                    // carries one, and adding another would stack the offsets of both decorations
                    // between the inner rows.
                    if (viewHolder1.rcv_family_info_bg.getItemDecorationCount() == 0) {
                        DefaultDecoration itemDecoration = new DefaultDecoration(context);
                        itemDecoration.setColor(Color.parseColor("#FFFFFF"));
                        itemDecoration.setDivider(7, true);
                        itemDecoration.setMargin(0, 0, true);
                        itemDecoration.setIncludeVisible(false);
                        itemDecoration.setEndVisible(false);
                        viewHolder1.rcv_family_info_bg.addItemDecoration(itemDecoration);
                    }

                    viewHolder1.rcv_family_info_bg.setAdapter(adapter);
                    adapter.setList(info.getData().getBg_data().getBg_abnormal().getAbnormal_list());

                    // Ring settings start here, with a radius of 130 and a duration of 2000. The
                    // loop below then adds one slice per status in the abnormal list.
                    AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                    config.startAngle(-90)// 起始角度
                            .strokeWidth(20)//组成itemPie的线宽
                            .pieRadius(130)
                            .duration(2000);
                    // One slice per abnormal-list entry. proportion_int sizes the slice, and
                    // getBgColorByStatusId colours it red for status 1 and green otherwise. For
                    // example, entries {status 1, 25} and {status 0, 75} draw a quarter-red,
                    // three-quarter-green ring.
                    for (int index = 0; index < info.getData().getBg_data().getBg_abnormal().getAbnormal_list().size(); index++) {
                        config.addData(
                                new SimplePieInfo(info.getData().getBg_data().getBg_abnormal().getAbnormal_list().get(index).getProportion_int(), Color.parseColor(getBgColorByStatusId(info.getData().getBg_data().getBg_abnormal().getAbnormal_list().get(index).getStatus_id()))));
                    }

                    // The config object is built fresh on each bind, so the ring shows only this
                    // bind's slices, and start replays the animation every time the card is bound
                    // or rebound.
                    viewHolder1.ringView.applyConfig(config);
                    viewHolder1.ringView.start();
                    // "测量次数" is four characters, so index 4 is the newline. For a count of 12 the
                    // text is seven characters long, and the 18 dp span covers "\n12" while the
                    // caption keeps the layout's size. SPAN_EXCLUSIVE_INCLUSIVE lets text appended
                    // at the end take the same size.
                    String string = "测量次数\n" + info.getData().getBg_data().getBg_abnormal().getTotal_count();
                    SpannableStringBuilder style = new SpannableStringBuilder(string);
                    style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18)), 4, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder1.tv_c.setText(style);
                    viewHolder1.tv_date.setText(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getMeasure_at());
                    // Concatenating with "" turns the value into text without calling a method on
                    // it. A null object appears as "null" instead of throwing.
                    viewHolder1.tv_z.setText(""+info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getBg());
                    viewHolder1.tv_st.setText(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getDining_status_display());

                    // The deflection of the first abnormal entry whose code contains
                    // "dining_status" picks the look. 0 gives dark text and no icons, 1 blue with
                    // a down arrow, 2 red with an up arrow, and 3 and 4 the same as 1 and 2 with
                    // an added blue or red warning icon. -1, returned when nothing matches,
                    // reaches no branch, so the value keeps the colour and icons that a recycled
                    // holder already had. Each else-if scans the list again.
                    if (getBgDeflectionByCode(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getAbnormal_info(), "dining_status") == 0) {
                        viewHolder1.tv_z.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder1.img_abnormal_records_bg_warning.setVisibility(View.GONE);
                        viewHolder1.img_abnormal_records_bg_up_down.setVisibility(View.GONE);
                    } else if (getBgDeflectionByCode(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getAbnormal_info(), "dining_status") == 1) {
                        viewHolder1.tv_z.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder1.img_abnormal_records_bg_warning.setVisibility(View.GONE);
                        viewHolder1.img_abnormal_records_bg_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder1.img_abnormal_records_bg_up_down.setVisibility(View.VISIBLE);
                    } else if (getBgDeflectionByCode(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getAbnormal_info(), "dining_status") == 2) {
                        viewHolder1.tv_z.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder1.img_abnormal_records_bg_warning.setVisibility(View.GONE);
                        viewHolder1.img_abnormal_records_bg_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder1.img_abnormal_records_bg_up_down.setVisibility(View.VISIBLE);
                    } else if (getBgDeflectionByCode(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getAbnormal_info(), "dining_status") == 3) {
                        viewHolder1.tv_z.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder1.img_abnormal_records_bg_warning.setVisibility(View.VISIBLE);
                        viewHolder1.img_abnormal_records_bg_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
                        viewHolder1.img_abnormal_records_bg_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder1.img_abnormal_records_bg_up_down.setVisibility(View.VISIBLE);
                    } else if (getBgDeflectionByCode(info.getData().getBg_data().getBg_abnormal().getLast_bg_data().getAbnormal_info(), "dining_status") == 4) {
                        viewHolder1.tv_z.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder1.img_abnormal_records_bg_warning.setVisibility(View.VISIBLE);
                        viewHolder1.img_abnormal_records_bg_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
                        viewHolder1.img_abnormal_records_bg_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder1.img_abnormal_records_bg_up_down.setVisibility(View.VISIBLE);
                    }


                } else {
                    // No glucose data: the header block and the ring area are hidden, and the
                    // no-data text takes their place.
                    viewHolder1.ll_h.setVisibility(View.GONE);
                    viewHolder1.tv_not.setVisibility(View.VISIBLE);
                    viewHolder1.ll2.setVisibility(View.GONE);
                }
                // The click fires only when FastCheckUtil.isFastClick allows it. At click time it
                // reads info and the glucose min_url, passes an empty parameter map to UrlCreator,
                // and hands the built url to H5Activity under the extra "url".
                viewHolder1.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getBg_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // Blood-pressure card. It follows the glucose card's structure, but adds three
            // coloured values (systolic, diastolic, pulse) and two heart-rate counts.
            case TYPE_TWO:
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                viewHolder2.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // Same gate as the glucose card: data present and total_count above 0. No info
                // null test is needed here, because the early return at the top of this method
                // already ensures that info is set.
                if (info.getData() != null && info.getData().getBp_data() != null &&
                        info.getData().getBp_data().getBp_abnormal() != null &&
                        info.getData().getBp_data().getBp_abnormal().getTotal_count() != null &&
                        info.getData().getBp_data().getBp_abnormal().getTotal_count() > 0) {
                    FamilyInfoBpAdapter adapter = new FamilyInfoBpAdapter();
                    viewHolder2.rcv_family_info_bp.setLayoutManager(new LinearLayoutManager(context));
                    if (viewHolder2.rcv_family_info_bp.getItemDecorationCount() == 0) {
                        DefaultDecoration itemDecoration = new DefaultDecoration(context);
                        itemDecoration.setColor(Color.parseColor("#FFFFFF"));
                        itemDecoration.setDivider(7, true);
                        itemDecoration.setMargin(0, 0, true);
                        itemDecoration.setIncludeVisible(false);
                        itemDecoration.setEndVisible(false);
                        viewHolder2.rcv_family_info_bp.addItemDecoration(itemDecoration);
                    }
                    viewHolder2.rcv_family_info_bp.setAdapter(adapter);
                    adapter.setList(info.getData().getBp_data().getBp_abnormal().getAbnormal_list());

                    // The label and the visibility switches are set after the nested list is
                    // filled, in contrast to the glucose case. The end state on screen is the
                    // same.
                    viewHolder2.tv_2.setText("近" + tag + "日");
                    viewHolder2.ll_h.setVisibility(View.VISIBLE);
                    viewHolder2.tv_not.setVisibility(View.GONE);
                    viewHolder2.ll_b.setVisibility(View.VISIBLE);
                    AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                    config.startAngle(-90)// 起始角度
                            .strokeWidth(20)//组成itemPie的线宽
                            .pieRadius(130)
                            .duration(2000);
                    // Slices use getColorByStatusId. For example, status 27 gives #CA4E4E, and a
                    // status the switch does not list falls back to green.
                    for (int index = 0; index < info.getData().getBp_data().getBp_abnormal().getAbnormal_list().size(); index++) {
                        config.addData
                                (new SimplePieInfo
                                        (info.getData().getBp_data().getBp_abnormal().getAbnormal_list().
                                                        get(index).getProportion_int(),
                                                Color.parseColor(getColorByStatusId(
                                                        info.getData().getBp_data().getBp_abnormal().
                                                                getAbnormal_list().get(index).getStatus_id()))));
                    }

                    viewHolder2.ringView.applyConfig(config);
                    viewHolder2.ringView.start();
                    String string = "测量次数\n" + info.getData().getBp_data().getBp_abnormal().getTotal_count();
                    SpannableStringBuilder style = new SpannableStringBuilder(string);
                    style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18)), 4, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder2.tv_c.setText(style);
                    // getPulse, getSbp and getDbp are turned to text with toString, so these three
                    // values must be non-null objects whenever the count is positive.
                    viewHolder2.tv_date.setText(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getMeasure_at());
                    viewHolder2.tv_lv.setText(""+info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getPulse().toString());

                    viewHolder2.tv_abnormal_records_systolic_pressure.setText(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getSbp().toString());
                    viewHolder2.img_abnormal_records_diastolic_pressure.setText(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getDbp().toString());

                    // Systolic, diastolic and pulse each look up their own code by exact match
                    // ("sbp", "dbp", "pulse") and apply the same five-state scheme as the glucose
                    // value. Every else-if repeats the list scan.
                    if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "sbp") == 0) {
                        viewHolder2.tv_abnormal_records_systolic_pressure.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setVisibility(View.GONE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "sbp") == 1) {
                        viewHolder2.tv_abnormal_records_systolic_pressure.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "sbp") == 2) {
                        viewHolder2.tv_abnormal_records_systolic_pressure.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "sbp") == 3) {
                        viewHolder2.tv_abnormal_records_systolic_pressure.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setVisibility(View.VISIBLE);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "sbp") == 4) {
                        viewHolder2.tv_abnormal_records_systolic_pressure.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setVisibility(View.VISIBLE);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setVisibility(View.VISIBLE);
                    }

                    // img_abnormal_records_diastolic_pressure is declared as a TextView in
                    // ViewHolder2. It holds the diastolic number and takes the colour here.
                    if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "dbp") == 0) {
                        viewHolder2.img_abnormal_records_diastolic_pressure.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setVisibility(View.GONE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "dbp") == 1) {
                        viewHolder2.img_abnormal_records_diastolic_pressure.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "dbp") == 2) {
                        viewHolder2.img_abnormal_records_diastolic_pressure.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "dbp") == 3) {
                        viewHolder2.img_abnormal_records_diastolic_pressure.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setVisibility(View.VISIBLE);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "dbp") == 4) {
                        viewHolder2.img_abnormal_records_diastolic_pressure.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setVisibility(View.VISIBLE);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setVisibility(View.VISIBLE);
                    }


                    // Pulse states 0 to 2 change only the text colour and the arrow. The pulse
                    // warning icon is shown in states 3 and 4 and otherwise left as it was.
                    if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "pulse") == 0) {
                        viewHolder2.tv_lv.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setVisibility(View.GONE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "pulse") == 1) {
                        viewHolder2.tv_lv.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "pulse") == 2) {
                        viewHolder2.tv_lv.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "pulse") == 3) {
                        viewHolder2.tv_lv.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder2.img_abnormal_records_diastolic_pulse_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
                        viewHolder2.img_abnormal_records_diastolic_pulse_warning.setVisibility(View.VISIBLE);
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setVisibility(View.VISIBLE);
                    } else if (getDeflectionByCode(info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info(), "pulse") == 4) {
                        viewHolder2.tv_lv.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder2.img_abnormal_records_diastolic_pulse_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
                        viewHolder2.img_abnormal_records_diastolic_pulse_warning.setVisibility(View.VISIBLE);
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder2.img_abnormal_records_diastolic_pulse_up_down.setVisibility(View.VISIBLE);
                    }

                    // With an empty abnormal list, every lookup above returns -1 and changes
                    // nothing, so this block sets systolic and diastolic back to the normal look
                    // explicitly. The list must be non-null, because size() is called on it.
                    if (info.getData().getBp_data().getBp_abnormal().getLast_bp_data().getAbnormal_info().size() < 1) {
                        viewHolder2.tv_abnormal_records_systolic_pressure.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder2.img_abnormal_records_systolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_systolic_pressure_up_down.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_diastolic_pressure.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder2.img_abnormal_records_diastolic_pressure_warning.setVisibility(View.GONE);
                        viewHolder2.img_abnormal_records_diastolic_pressure_up_down.setVisibility(View.GONE);
                    }

                    // The af and ihb counts from heart_rate_abnormal_count are shown as plain
                    // text, so getHeart_rate_abnormal_count must be non-null whenever the count is
                    // positive.
                    viewHolder2.tv_af_flg.setText(""+info.getData().getBp_data().getBp_abnormal().getHeart_rate_abnormal_count().getAf());
                    viewHolder2.tv_ihb_flg.setText(""+info.getData().getBp_data().getBp_abnormal().getHeart_rate_abnormal_count().getIhb());

                } else {
                    viewHolder2.ll_h.setVisibility(View.GONE);
                    viewHolder2.tv_not.setVisibility(View.VISIBLE);
                    viewHolder2.ll_b.setVisibility(View.GONE);
                }
                viewHolder2.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getBp_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // BMI card. Height and weight go into plain text views, and pointer places the marker
            // and colours the BMI value.
            case TYPE_THREE:
                ViewHolder3 viewHolder3 = (ViewHolder3) holder;
                viewHolder3.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // The BMI card counts as filled only when the latest record exists and has a
                // non-null, non-zero id. getData itself is not tested here, so it must be non-null
                // when info is set.
                if (info.getData().getBim_data() != null && info.getData().getBim_data().getLast_bim_data() != null
                        && info.getData().getBim_data().getLast_bim_data().getId() != null
                        && info.getData().getBim_data().getLast_bim_data().getId() != 0) {
                    viewHolder3.ll_h.setVisibility(View.VISIBLE);
                    viewHolder3.tv_not.setVisibility(View.GONE);
                    viewHolder3.ll_b.setVisibility(View.VISIBLE);
                    // An empty bmi string sends 0 to pointer instead of being parsed, which places
                    // the marker at the left edge. "22.5" is passed as 22.5. A non-numeric string
                    // makes parseDouble throw NumberFormatException.
                    pointer(viewHolder3, !info.getData().getBim_data().getLast_bim_data().getBmi().equals("") ? Double.parseDouble(info.getData().getBim_data().getLast_bim_data().getBmi()) : 0);
                    viewHolder3.tv_date.setText(info.getData().getBim_data().getLast_bim_data().getMeasure_at());
                    // tv_z shows the height and tv_tiz the weight, each turned to text by
                    // concatenation.
                    viewHolder3.tv_z.setText(""+info.getData().getBim_data().getLast_bim_data().getHeight());
                    viewHolder3.tv_tiz.setText(""+info.getData().getBim_data().getLast_bim_data().getWeight());

                } else {
                    viewHolder3.ll_h.setVisibility(View.GONE);
                    viewHolder3.tv_not.setVisibility(View.VISIBLE);
                    viewHolder3.ll_b.setVisibility(View.GONE);
                }
                viewHolder3.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getBim_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // Step card, made of a today figure and a line chart of the window's points.
            case TYPE_FOUR:
                ViewHolder4 viewHolder4 = (ViewHolder4) holder;
                viewHolder4.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // A today_num of -1 means there is no step data. Any other value, including 0,
                // shows the chart.
                if (info.getData() != null && info.getData().getMotion_data() != null && info.getData().getMotion_data().getToday_num() != -1) {
                    viewHolder4.ll_h.setVisibility(View.VISIBLE);
                    viewHolder4.tv_not.setVisibility(View.GONE);
                    viewHolder4.ll_b.setVisibility(View.VISIBLE);
                    // Gives a label such as "近7日步数" for tag "7".
                    viewHolder4.tv_te.setText("近" + tag + "日" + "步数");
                    viewHolder4.tv_z.setText(""+info.getData().getMotion_data().getToday_num());
                    // initLineChat reads the motion points from info itself. The size passed here
                    // bounds its loop and equals the list length, so every point is plotted.
                    initLineChat(viewHolder4.chart1, info.getData().getMotion_data().getPoints().size());
                } else {
                    viewHolder4.ll_h.setVisibility(View.GONE);
                    viewHolder4.tv_not.setVisibility(View.VISIBLE);
                    viewHolder4.ll_b.setVisibility(View.GONE);
                }
                viewHolder4.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getMotion_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // Wheeze card: a two-slice ring of normal against wheeze results, three count lines
            // and the latest result.
            case TYPE_FIVE:
                ViewHolder5 viewHolder5 = (ViewHolder5) holder;
                viewHolder5.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // A no_wheezes value of -1 marks missing wheeze data.
                if (info.getData() != null && info.getData().getWheezes_data() != null && info.getData().getWheezes_data().getNo_wheezes() != -1) {
                    viewHolder5.ll_h.setVisibility(View.VISIBLE);
                    viewHolder5.tv_not.setVisibility(View.GONE);
                    viewHolder5.ll2.setVisibility(View.VISIBLE);
                    viewHolder5.tv_2.setText("近" + tag + "日");
                    List<Integer> colors = new ArrayList<>();
                    colors.add(R.color.color_07C160);
                    colors.add(R.color.color_F5222D);
                    colors.add(R.color.color_7B62FF);
                    // A zero total hides the ring with INVISIBLE, which keeps its space in the
                    // layout, and stops the percentage division below from running with a zero
                    // divisor.
                    if (info.getData().getWheezes_data().getTotal() != 0) {
                        List<Float> data = new ArrayList<>();
                        // Each slice is its share of total scaled to 100. For example, 3 normal
                        // and 1 wheeze result out of 4 give 75 and 25.
                        float hj = info.getData().getWheezes_data().getNo_wheezes() * 100
                                / info.getData().getWheezes_data().getTotal();
                        float aflg = info.getData().getWheezes_data().getWheezes() * 100
                                / info.getData().getWheezes_data().getTotal();

                        // When the two counts add up to the total, the wheeze slice is recomputed
                        // as the remainder, so the slices sum to exactly 100 even if each quotient
                        // was rounded down. Under integer arithmetic, 1 and 2 out of 3 give 33 and
                        // 67 instead of 33 and 66.
                        if (info.getData().getWheezes_data().getWheezes() +
                                info.getData().getWheezes_data().getNo_wheezes() ==
                                info.getData().getWheezes_data().getTotal()) {
                            aflg = 100 - hj;
                        }
                        // Normal results become the green slice and wheeze results the red slice,
                        // with the same ring settings as the other cards.
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        config.startAngle(-90)// 起始角度
                                .addData(new SimplePieInfo(hj, Color.parseColor("#07C160")))//
                                // 饼图的一部分
                                .addData(new SimplePieInfo(aflg, Color.parseColor("#F5222D")))
                                .strokeWidth(20)//组成itemPie的线宽
                                .pieRadius(130)
                                .duration(2000);
                        viewHolder5.ringView.applyConfig(config);
                        viewHolder5.ringView.start();
                        viewHolder5.ringView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder5.ringView.setVisibility(View.INVISIBLE);
                    }

                    // One AbsoluteSizeSpan object is applied to all three builders. "正常" is two
                    // characters and "有哮鸣音" four, so each span starts right after its caption and
                    // ends one character before the trailing "次". "正常5次" enlarges only "5", and
                    // "有哮鸣音12次" enlarges "12".
                    String string1 = "测量次数\n" + info.getData().getWheezes_data().getTotal();
                    String string2 = "正常" + info.getData().getWheezes_data().getNo_wheezes() + "次";
                    String string3 = "有哮鸣音" + info.getData().getWheezes_data().getWheezes() + "次";
                    SpannableStringBuilder style1 = new SpannableStringBuilder(string1);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18));
                    style1.setSpan(absoluteSizeSpan, 4, string1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder5.tv_c.setText(style1);
                    SpannableStringBuilder style2 = new SpannableStringBuilder(string2);
                    style2.setSpan(absoluteSizeSpan, 2, string2.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder5.tv_p.setText(style2);
                    SpannableStringBuilder style3 = new SpannableStringBuilder(string3);
                    style3.setSpan(absoluteSizeSpan, 4, string3.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder5.tv_s.setText(style3);
                    // The date and result text come from getLast_data, which must be non-null
                    // whenever no_wheezes is not -1.
                    viewHolder5.tv_date.setText(info.getData().getWheezes_data().getLast_data().getMeasure_date());
                    viewHolder5.tv_z.setText(info.getData().getWheezes_data().getLast_data().getResult_content());
                    // A result of 1 turns the text red; any other value, including 0, shows it
                    // dark.
                    if (info.getData().getWheezes_data().getLast_data().getResult() == 1) {
                        viewHolder5.tv_z.setTextColor(Color.parseColor("#F5222D"));
                    } else {
                        viewHolder5.tv_z.setTextColor(Color.parseColor("#0A0A0A"));
                    }
                } else {
                    viewHolder5.ll_h.setVisibility(View.GONE);
                    viewHolder5.tv_not.setVisibility(View.VISIBLE);
                    viewHolder5.ll2.setVisibility(View.GONE);
                }
                viewHolder5.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams
                                (info.getData().getWheezes_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // PEF card: a ring and nested list from pef_abnormal, three count lines with captions
            // supplied by the server, and the latest pef with its pef_pefpred reading.
            case TYPE_SIX:
                ViewHolder6 viewHolder6 = (ViewHolder6) holder;
                viewHolder6.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // The PEF card treats a non-null normal_text as the sign that data exists. Counts,
                // lists and last records are read below without further checks.
                if (info.getData() != null && info.getData().getPefDataBean() != null &&
                        info.getData().getPefDataBean().getNormal_text() != null) {
                    viewHolder6.ll_h.setVisibility(View.VISIBLE);
                    viewHolder6.tv_not.setVisibility(View.GONE);
                    viewHolder6.ll2.setVisibility(View.VISIBLE);

                    FamilyInfoPefAdapter adapter = new FamilyInfoPefAdapter();
                    viewHolder6.rcv_family_info_pef.setLayoutManager(new LinearLayoutManager(context));
                    if (viewHolder6.rcv_family_info_pef.getItemDecorationCount() == 0) {
                        DefaultDecoration itemDecoration = new DefaultDecoration(context);
                        itemDecoration.setColor(Color.parseColor("#FFFFFF"));
                        itemDecoration.setDivider(7, true);
                        itemDecoration.setMargin(0, 0, true);
                        itemDecoration.setIncludeVisible(false);
                        itemDecoration.setEndVisible(false);
                        viewHolder6.rcv_family_info_pef.addItemDecoration(itemDecoration);
                    }

                    viewHolder6.rcv_family_info_pef.setAdapter(adapter);
                    // Rows come from pef_abnormal's abnormal_list, the same list that provides the
                    // ring slices below.
                    adapter.setList(info.getData().getPefDataBean().getPef_abnormal().getAbnormal_list());

                    viewHolder6.tv_2.setText("近" + tag + "日");
                    // A total of 0 hides the ring but still shows the counts and the list. Slices
                    // take proportion_int and getPefColorByStatusId, so statuses 233 and 234 get
                    // the two reds and any other status green.
                    if (info.getData().getPefDataBean().getTotal() != 0) {
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        config.startAngle(-90)// 起始角度
                                .strokeWidth(20)//组成itemPie的线宽
                                .pieRadius(130)
                                .duration(2000);
                        for (int index = 0; index < info.getData().getPefDataBean().getPef_abnormal().getAbnormal_list().size(); index++) {
                            config.addData
                                    (new SimplePieInfo
                                            (info.getData().getPefDataBean().getPef_abnormal().
                                                            getAbnormal_list().get(index).getProportion_int(),
                                                    Color.parseColor(getPefColorByStatusId(info.getData().getPefDataBean().getPef_abnormal().
                                                            getAbnormal_list().get(index).getStatus_id()))));
                        }
                        viewHolder6.ringView.applyConfig(config);
                        viewHolder6.ringView.start();
                        viewHolder6.ringView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder6.ringView.setVisibility(View.INVISIBLE);
                    }

                    String string1 = "测量次数\n" + info.getData().getPefDataBean().getTotal();
                    // Each count line is the server's caption, then the count, then "次". The size
                    // span starts at the caption's length, so caption "正常" with 3 gives "正常3次" and
                    // enlarges only "3". A null or empty caption starts the span at 0 and enlarges
                    // everything except the final "次"; a null caption is printed as "null".
                    String string2 = info.getData().getPefDataBean().getNormal_text() + info.getData().getPefDataBean().getNormal() + "次";
                    String string3 = info.getData().getPefDataBean().getMild_text() + info.getData().getPefDataBean().getMild() + "次";
                    String string4 = info.getData().getPefDataBean().getSerious_text() + info.getData().getPefDataBean().getSerious() + "次";
                    SpannableStringBuilder style1 = new SpannableStringBuilder(string1);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18));
                    style1.setSpan(absoluteSizeSpan, 4, string1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder6.tv_c.setText(style1);
                    SpannableStringBuilder style2 = new SpannableStringBuilder(string2);
                    style2.setSpan(absoluteSizeSpan, !TextUtils.isEmpty(info.getData().getPefDataBean().getNormal_text()) ? info.getData().getPefDataBean().getNormal_text().length() : 0, string2.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder6.tv_p.setText(style2);
                    SpannableStringBuilder style3 = new SpannableStringBuilder(string3);
                    style3.setSpan(absoluteSizeSpan, !TextUtils.isEmpty(info.getData().getPefDataBean().getMild_text()) ? info.getData().getPefDataBean().getMild_text().length() : 0, string3.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder6.tv_s.setText(style3);
                    SpannableStringBuilder style4 = new SpannableStringBuilder(string4);
                    style4.setSpan(absoluteSizeSpan, !TextUtils.isEmpty(info.getData().getPefDataBean().getSerious_text()) ? info.getData().getPefDataBean().getSerious_text().length() : 0, string4.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder6.tv_x.setText(style4);
                    viewHolder6.tv_date.setText(info.getData().getPefDataBean().getLast_data().getMeasure_date());
                    // tv_z shows the latest pef from getLast_data. The pef_pefpred name and value
                    // come from pef_abnormal's last_pef_data instead.
                    viewHolder6.tv_z.setText(""+info.getData().getPefDataBean().getLast_data().getPef());
                    viewHolder6.tv_pef_pefpred_name.setText(""+info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getPef_pefpred_name());
                    viewHolder6.tv_pef_pefpred.setText(""+info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getPef_pefpred());

                    // The deflection of pef_pefpred follows the same five-state colouring as
                    // glucose and is applied to tv_pef_pefpred and the two pef icons.
                    if (getPefDeflectionByCode(info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getAbnormal_info(), "pef_pefpred") == 0) {
                        viewHolder6.tv_pef_pefpred.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder6.img_abnormal_records_pef_warning.setVisibility(View.GONE);
                        viewHolder6.img_abnormal_records_pef_up_down.setVisibility(View.GONE);
                    } else if (getPefDeflectionByCode(info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getAbnormal_info(), "pef_pefpred") == 1) {
                        viewHolder6.tv_pef_pefpred.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder6.img_abnormal_records_pef_warning.setVisibility(View.GONE);
                        viewHolder6.img_abnormal_records_pef_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder6.img_abnormal_records_pef_up_down.setVisibility(View.VISIBLE);
                    } else if (getPefDeflectionByCode(info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getAbnormal_info(), "pef_pefpred") == 2) {
                        viewHolder6.tv_pef_pefpred.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder6.img_abnormal_records_pef_warning.setVisibility(View.GONE);
                        viewHolder6.img_abnormal_records_pef_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder6.img_abnormal_records_pef_up_down.setVisibility(View.VISIBLE);
                    } else if (getPefDeflectionByCode(info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getAbnormal_info(), "pef_pefpred") == 3) {
                        viewHolder6.tv_pef_pefpred.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder6.img_abnormal_records_pef_warning.setVisibility(View.VISIBLE);
                        viewHolder6.img_abnormal_records_pef_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
                        viewHolder6.img_abnormal_records_pef_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder6.img_abnormal_records_pef_up_down.setVisibility(View.VISIBLE);
                    } else if (getPefDeflectionByCode(info.getData().getPefDataBean().getPef_abnormal().getLast_pef_data().getAbnormal_info(), "pef_pefpred") == 4) {
                        viewHolder6.tv_pef_pefpred.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder6.img_abnormal_records_pef_warning.setVisibility(View.VISIBLE);
                        viewHolder6.img_abnormal_records_pef_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
                        viewHolder6.img_abnormal_records_pef_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder6.img_abnormal_records_pef_up_down.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolder6.ll_h.setVisibility(View.GONE);
                    viewHolder6.tv_not.setVisibility(View.VISIBLE);
                    viewHolder6.ll2.setVisibility(View.GONE);
                }
                viewHolder6.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getPefDataBean().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // SpO2 card: a two-slice ring of normal against follow counts, captions from the
            // server and the latest SpO2 value.
            case TYPE_SEVEN:
                ViewHolder7 viewHolder7 = (ViewHolder7) holder;
                viewHolder7.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // As with PEF, a non-null normal_text decides whether the SpO2 card has data.
                if (info.getData() != null && info.getData().getSpo2DataBean() != null &&
                        info.getData().getSpo2DataBean().getNormal_text() != null) {
                    viewHolder7.ll_h.setVisibility(View.VISIBLE);
                    viewHolder7.tv_not.setVisibility(View.GONE);
                    viewHolder7.ll2.setVisibility(View.VISIBLE);
                    viewHolder7.tv_2.setText("近" + tag + "日");
                    List<Integer> colors = new ArrayList<>();
                    colors.add(R.color.color_07C160);
                    colors.add(R.color.color_F5222D);
                    // The percentages are computed inside the parentheses and only then cast. If
                    // the getters return integers, the result is already truncated, so 2 normal
                    // out of 3 gives 66, not 66.67. data holds the normal share first and the
                    // follow share second, matching the green and red slices.
                    if (info.getData().getSpo2DataBean().getTotal() != 0) {
                        List<Float> data = new ArrayList<>();
                        data.add(
                                (float) (info.getData().getSpo2DataBean().getNormal() * 100 / info.getData().getSpo2DataBean().getTotal()));
                        data.add(
                                (float) (info.getData().getSpo2DataBean().getFollow() * 100 / info.getData().getSpo2DataBean().getTotal()));
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        config.startAngle(-90)// 起始角度
                                .addData(new SimplePieInfo(data.get(0), Color.parseColor("#07C160")))// 饼图的一部分
                                .addData(new SimplePieInfo(data.get(1), Color.parseColor("#F5222D")))
                                .strokeWidth(20)//组成itemPie的线宽
                                .pieRadius(130)
                                .duration(2000);
                        viewHolder7.ringView.applyConfig(config);
                        viewHolder7.ringView.start();
                        viewHolder7.ringView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder7.ringView.setVisibility(View.INVISIBLE);
                    }
                    // Same caption-length span rule as the PEF lines, using normal_text and
                    // follow_text, with one shared AbsoluteSizeSpan.
                    String string1 = "测量次数\n" + info.getData().getSpo2DataBean().getTotal();
                    String string2 = info.getData().getSpo2DataBean().getNormal_text() + info.getData().getSpo2DataBean().getNormal() + "次";
                    String string3 = info.getData().getSpo2DataBean().getFollow_text() + info.getData().getSpo2DataBean().getFollow() + "次";
                    SpannableStringBuilder style1 = new SpannableStringBuilder(string1);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18));
                    style1.setSpan(absoluteSizeSpan, 4, string1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder7.tv_c.setText(style1);
                    SpannableStringBuilder style2 = new SpannableStringBuilder(string2);
                    style2.setSpan(absoluteSizeSpan, !TextUtils.isEmpty(info.getData().getSpo2DataBean().getNormal_text()) ? info.getData().getSpo2DataBean().getNormal_text().length() : 0, string2.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder7.tv_p.setText(style2);
                    SpannableStringBuilder style3 = new SpannableStringBuilder(string3);
                    style3.setSpan(absoluteSizeSpan, !TextUtils.isEmpty(info.getData().getSpo2DataBean().getFollow_text()) ? info.getData().getSpo2DataBean().getFollow_text().length() : 0, string3.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder7.tv_s.setText(style3);
                    viewHolder7.tv_date.setText(info.getData().getSpo2DataBean().getLast_data().getMeasure_date());
                    // The SpO2 value's colour and icons come from getSpo2DeflectionByCode with
                    // code "spo2", using the shared five-state scheme.
                    viewHolder7.tv_z.setText(""+info.getData().getSpo2DataBean().getLast_data().getSpo2());

                    if (getSpo2DeflectionByCode(info.getData().getSpo2DataBean().getLast_data().getAbnormal_info(), "spo2") == 0) {
                        viewHolder7.tv_z.setTextColor(Color.parseColor("#0A0A0A"));
                        viewHolder7.img_abnormal_records_spo2_warning.setVisibility(View.GONE);
                        viewHolder7.img_abnormal_records_spo2_up_down.setVisibility(View.GONE);
                    } else if (getSpo2DeflectionByCode(info.getData().getSpo2DataBean().getLast_data().getAbnormal_info(), "spo2") == 1) {
                        viewHolder7.tv_z.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder7.img_abnormal_records_spo2_warning.setVisibility(View.GONE);
                        viewHolder7.img_abnormal_records_spo2_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder7.img_abnormal_records_spo2_up_down.setVisibility(View.VISIBLE);
                    } else if (getSpo2DeflectionByCode(info.getData().getSpo2DataBean().getLast_data().getAbnormal_info(), "spo2") == 2) {
                        viewHolder7.tv_z.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder7.img_abnormal_records_spo2_warning.setVisibility(View.GONE);
                        viewHolder7.img_abnormal_records_spo2_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder7.img_abnormal_records_spo2_up_down.setVisibility(View.VISIBLE);
                    } else if (getSpo2DeflectionByCode(info.getData().getSpo2DataBean().getLast_data().getAbnormal_info(), "spo2") == 3) {
                        viewHolder7.tv_z.setTextColor(Color.parseColor("#3388FF"));
                        viewHolder7.img_abnormal_records_spo2_warning.setVisibility(View.VISIBLE);
                        viewHolder7.img_abnormal_records_spo2_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
                        viewHolder7.img_abnormal_records_spo2_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                        viewHolder7.img_abnormal_records_spo2_up_down.setVisibility(View.VISIBLE);
                    } else if (getSpo2DeflectionByCode(info.getData().getSpo2DataBean().getLast_data().getAbnormal_info(), "spo2") == 4) {
                        viewHolder7.tv_z.setTextColor(Color.parseColor("#F53F3F"));
                        viewHolder7.img_abnormal_records_spo2_warning.setVisibility(View.VISIBLE);
                        viewHolder7.img_abnormal_records_spo2_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
                        viewHolder7.img_abnormal_records_spo2_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                        viewHolder7.img_abnormal_records_spo2_up_down.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolder7.ll_h.setVisibility(View.GONE);
                    viewHolder7.tv_not.setVisibility(View.VISIBLE);
                    viewHolder7.ll2.setVisibility(View.GONE);
                }
                viewHolder7.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getSpo2DataBean().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // nebu card, which shows a count line and a duration line. It has no ll_h header, so
            // only tv_not and ll2 switch visibility.
            case TYPE_EIGHT:
                ViewHolder8 viewHolder8 = (ViewHolder8) holder;
                viewHolder8.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // A non-null measure_cnt marks nebu data present.
                if (info.getData() != null && info.getData().getNebu_data() != null && info.getData().getNebu_data().getMeasure_cnt() != null) {
                    viewHolder8.tv_not.setVisibility(View.GONE);
                    viewHolder8.ll2.setVisibility(View.VISIBLE);
                    // For a count of 5 the text is "雾化 5 次", six characters long. Size and dark
                    // colour cover indices 0 to 4 ("雾化 5"), bold covers only index 3 (the number),
                    // and " 次" stays plain. The time line's prefix "时长 " is three characters, so
                    // its size and bold start at the value. One AbsoluteSizeSpan object serves
                    // both builders.
                    String countString = "雾化 " + info.getData().getNebu_data().getMeasure_cnt() + " 次";
                    String timeString = "时长 " + info.getData().getNebu_data().getMeasure_date();
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18));
                    SpannableStringBuilder countStyle = new SpannableStringBuilder(countString);
                    countStyle.setSpan(absoluteSizeSpan, 0, countString.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    countStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#0A0A0A")), 0, countString.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    countStyle.setSpan(new StyleSpan(Typeface.BOLD), 3, countString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder8.tv_z_count.setText(countStyle);
                    SpannableStringBuilder timeStyle = new SpannableStringBuilder(timeString);
                    timeStyle.setSpan(absoluteSizeSpan, 3, timeString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    timeStyle.setSpan(new StyleSpan(Typeface.BOLD), 3, timeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder8.tv_time.setText(timeStyle);
                    // On this card tv_date carries the window label rather than a date.
                    viewHolder8.tv_date.setText("近" + tag + "日");
                } else {
                    viewHolder8.tv_not.setVisibility(View.VISIBLE);
                    viewHolder8.ll2.setVisibility(View.GONE);
                }
                viewHolder8.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getNebu_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;
            // Dynamic-glucose card: a nested list of tir_data rows that forwards touches to the
            // card container.
            case TYPE_NINE_D_B_G:
                ViewHolder9 viewHolder9 = (ViewHolder9) holder;
                viewHolder9.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // A non-empty tir_data list shows the rows. getData is dereferenced here without
                // its own null test.
                if (info.getData().getTir_data() != null
                        && info.getData().getTir_data().size() > 0) {
                    viewHolder9.tv_not.setVisibility(View.GONE);
                    viewHolder9.ll2.setVisibility(View.VISIBLE);
                    viewHolder9.rcv_dynamic_blood_glucose_list.setLayoutManager(new LinearLayoutManager(context));
                    // Divider height is 16 here, against 7 on the other nested lists. As
                    // elsewhere, it is added only on a holder's first bind.
                    if (viewHolder9.rcv_dynamic_blood_glucose_list.getItemDecorationCount() == 0) {
                        DefaultDecoration itemDecoration = new DefaultDecoration(context);
                        itemDecoration.setColor(Color.parseColor("#FFFFFF"));
                        itemDecoration.setDivider(16, true);
                        itemDecoration.setMargin(0, 0, true);
                        itemDecoration.setIncludeVisible(false);
                        itemDecoration.setEndVisible(false);
                        viewHolder9.rcv_dynamic_blood_glucose_list.addItemDecoration(itemDecoration);
                    }
                    // The row adapter's flag is true only when tir_data_enable is exactly "1".
                    // Null, empty or any other text gives false, so the nested ternaries reduce to
                    // "1".equals(value).
                    DynamicBloodGlucoseListAdapter adapter = new
                            DynamicBloodGlucoseListAdapter(TextUtils.isEmpty(info.getData().getTir_data_enable()) ? false :
                            !"1".equals(info.getData().getTir_data_enable()) ? false : true);
                    viewHolder9.rcv_dynamic_blood_glucose_list.setAdapter(adapter);
                    adapter.setList(info.getData().getTir_data());
                    // Touches on the inner list are passed to the card container llh, and its
                    // result is returned. Once llh is clickable, because its click listener is set
                    // below, it consumes the events. A tap on a row then opens the same page as a
                    // tap on the card, and the inner list's own touch handling is skipped.
                    viewHolder9.rcv_dynamic_blood_glucose_list.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return viewHolder9.llh.onTouchEvent(event);
                        }
                    });

                } else {
                    viewHolder9.tv_not.setVisibility(View.VISIBLE);
                    viewHolder9.ll2.setVisibility(View.GONE);
                }
                // Opens getCgm_min_url on data, not a url held inside tir_data.
                viewHolder9.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getCgm_min_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;

            // Waist-to-hip card: three values with per-code arrows, and a fixed count of one.
            case TYPE_TEN_WHR:
                ViewHolder10 viewHolder10 = (ViewHolder10) holder;
                viewHolder10.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // A whr record with id 0 counts as missing.
                if (info.getData() != null && info.getData().getWhr_data() != null && info.getData().getWhr_data().getId() != 0) {
                    viewHolder10.ll_h.setVisibility(View.VISIBLE);
                    viewHolder10.tv_not.setVisibility(View.GONE);
                    viewHolder10.ll_b.setVisibility(View.VISIBLE);
                    viewHolder10.tv_date.setText(info.getData().getWhr_data().getMeasure_date());
                    String s = info.getData().getWhr_data().getWaistline();
                    viewHolder10.tv_waistline.setText(s);
                    String s1 = info.getData().getWhr_data().getHips();
                    viewHolder10.tv_hips.setText(s1);
                    String s2 = info.getData().getWhr_data().getWhr();
                    viewHolder10.tv_whr.setText(s2);


                    // Every abnormal entry is checked. "whr" drives img_record_w_w, "waistline"
                    // drives img_record_walstline and "hips" drives img_record_whr. Deflection 0
                    // hides the arrow, 1 shows it pointing down and 2 pointing up. Any other value
                    // leaves the icon unchanged, and a later entry with the same code overrides an
                    // earlier one. getAbnormal_info must be non-null.
                    for (FamilyInfo.DataBean.WhrDataBean.AbnormalInfoDTO abnormalInfoDTO : info.getData().getWhr_data().getAbnormal_info()) {
                        if ("whr".equals(abnormalInfoDTO.getCode())) {
                            switch (abnormalInfoDTO.getDeflection()) {
                                case 0:
                                    viewHolder10.img_record_w_w.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    viewHolder10.img_record_w_w.setVisibility(View.VISIBLE);
                                    viewHolder10.img_record_w_w.setImageResource(R.drawable.icon_abnormal_records_down);
                                    break;
                                case 2:
                                    viewHolder10.img_record_w_w.setVisibility(View.VISIBLE);
                                    viewHolder10.img_record_w_w.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                            }
                        } else if ("waistline".equals(abnormalInfoDTO.getCode())) {
                            switch (abnormalInfoDTO.getDeflection()) {
                                case 0:
                                    viewHolder10.img_record_walstline.setVisibility(View.GONE);
                                    viewHolder10.img_record_walstline.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                                case 1:
                                    viewHolder10.img_record_walstline.setVisibility(View.VISIBLE);
                                    viewHolder10.img_record_walstline.setImageResource(R.drawable.icon_abnormal_records_down);
                                    break;
                                case 2:
                                    viewHolder10.img_record_walstline.setVisibility(View.VISIBLE);
                                    viewHolder10.img_record_walstline.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                            }
                        } else if ("hips".equals(abnormalInfoDTO.getCode())) {
                            switch (abnormalInfoDTO.getDeflection()) {
                                case 0:
                                    viewHolder10.img_record_whr.setVisibility(View.GONE);
                                    viewHolder10.img_record_whr.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                                case 1:
                                    viewHolder10.img_record_whr.setVisibility(View.VISIBLE);
                                    viewHolder10.img_record_whr.setImageResource(R.drawable.icon_abnormal_records_down);
                                    break;
                                case 2:
                                    viewHolder10.img_record_whr.setVisibility(View.VISIBLE);
                                    viewHolder10.img_record_whr.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                            }
                        }
                    }

                    // Only the first "waistline" entry counts: a deflection above 0 turns the
                    // waistline value red, 0 or below dark, and the loop then stops. The hips and
                    // ratio texts keep their colours.
                    for (FamilyInfo.DataBean.WhrDataBean.AbnormalInfoDTO abnormalInfoDTO : info.getData().getWhr_data().getAbnormal_info()) {
                        if ("waistline".equals(abnormalInfoDTO.getCode())) {
                            if (abnormalInfoDTO.getDeflection() > 0) {
                                viewHolder10.tv_waistline.setTextColor(Color.parseColor("#F53F3F"));
                            } else {
                                viewHolder10.tv_waistline.setTextColor(Color.parseColor("#0A0A0A"));
                            }
                            break;
                        }
                    }

                    // The count is the fixed text "1". "测量次数\n1" is six characters, so the span
                    // from 4 to 6 enlarges "\n1".
                    String string1 = "测量次数\n1";
                    SpannableStringBuilder style1 = new SpannableStringBuilder(string1);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(context, 18));
                    style1.setSpan(absoluteSizeSpan, 4, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder10.tv_c.setText(style1);
                } else {
                    viewHolder10.ll_h.setVisibility(View.GONE);
                    viewHolder10.tv_not.setVisibility(View.VISIBLE);
                    viewHolder10.ll_b.setVisibility(View.GONE);
                }

                // Unlike most cards, this click checks info, data, whr_data and an empty min_url
                // before launching, so a card without a url does nothing when tapped.
                viewHolder10.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        if (info != null && info.getData() != null && info.getData().getWhr_data() != null) {
                            if (!TextUtils.isEmpty(info.getData().getWhr_data().getMin_url())) {
                                Intent intent = new Intent(context, H5Activity.class);
                                Map<String, Object> params = new HashMap<>();
                                intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getWhr_data().getMin_url(), params));
                                JumpHelper.jump(context, intent, false);
                            }
                        }
                    }
                });

                break;
            // Temperature card, with a status text coloured by deflection and two click targets.
            case TYPE_ELEVEN_TEMPERATURE:

                // The instanceof test guards the cast; if it failed, this case would bind nothing.
                if (holder instanceof ViewHolder11) {
                    ViewHolder11 viewHolder11 = (ViewHolder11) holder;
                    viewHolder11.iv_1.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mDragListener.onStartDrag(holder);
                        }
                        return false;
                    });

                    // A non-null measure_date marks temperature data present.
                    if (info.getData() != null && info.getData().getBodytw_data() != null && info.getData().getBodytw_data().getMeasure_date() != null) {

                        viewHolder11.tv_not.setVisibility(View.GONE);
                        viewHolder11.ll_b.setVisibility(View.VISIBLE);
                        viewHolder11.tv_date.setText(info.getData().getBodytw_data().getMeasure_date());
                        String temperatureStr = info.getData().getBodytw_data().getTemperature();
                        viewHolder11.tv_temperature.setText(temperatureStr);
                        String bodyPart = info.getData().getBodytw_data().getBody_temperature_part_name();
                        viewHolder11.tv_body_part.setText(bodyPart);
                        // A null or empty abnormal list means a normal reading: status "正常" in
                        // black, and both icons hidden.
                        if (info.getData().getBodytw_data().getAbnormal_info() == null || info.getData().getBodytw_data().getAbnormal_info().isEmpty()) {
                            viewHolder11.tv_status.setText("正常");
                            viewHolder11.tv_temperature.setTextColor(Color.parseColor("#000000"));
                            viewHolder11.tv_status.setTextColor(Color.parseColor("#000000"));
                            viewHolder11.img_temperature_warning.setVisibility(View.GONE);
                            viewHolder11.img_temperature_up_down.setVisibility(View.GONE);
                        } else {
                            // The first "temperature" entry decides the look. Deflection 1 or 3
                            // keeps the value black and turns the status blue with a down arrow; 2
                            // or 4 turns both red with an up arrow; 0 and any other value turn
                            // both green and hide the icons. With no "temperature" entry at all,
                            // the status text and colours stay as an earlier bind left them.
                            for (FamilyInfo.DataBean.BodytwDataBean.AbnormalInfoDTO dto
                                    : info.getData().getBodytw_data().getAbnormal_info()) {
                                if ("temperature".equals(dto.getCode())) {
                                    viewHolder11.tv_status.setText(dto.getStatus_display());
                                    switch (dto.getDeflection()) {
                                        case 1:
                                        case 3:
                                            //偏低、严重偏低
                                            viewHolder11.tv_temperature.setTextColor(Color.parseColor("#000000"));
                                            viewHolder11.tv_status.setTextColor(Color.parseColor("#3388FF"));
                                            viewHolder11.img_temperature_warning.setVisibility(View.VISIBLE);
                                            viewHolder11.img_temperature_up_down.setVisibility(View.VISIBLE);
                                            viewHolder11.img_temperature_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
                                            break;
                                        case 2:
                                        case 4:
                                            //偏高、偏高偏高
                                            viewHolder11.tv_temperature.setTextColor(Color.parseColor("#F5222D"));
                                            viewHolder11.tv_status.setTextColor(Color.parseColor("#F5222D"));
                                            viewHolder11.img_temperature_warning.setVisibility(View.VISIBLE);
                                            viewHolder11.img_temperature_up_down.setVisibility(View.VISIBLE);
                                            viewHolder11.img_temperature_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
                                            break;
                                        default:
                                            //正常
                                            viewHolder11.tv_temperature.setTextColor(Color.parseColor("#07C160"));
                                            viewHolder11.tv_status.setTextColor(Color.parseColor("#07C160"));
                                            viewHolder11.img_temperature_warning.setVisibility(View.GONE);
                                            viewHolder11.img_temperature_up_down.setVisibility(View.GONE);
                                            break;
                                    }
                                    // Stops at the first matching entry, so any later temperature
                                    // entries are ignored.
                                    break;
                                }
                            }
                        }

                        // llh2 gets its click only when a reading exists, while llh below gets one
                        // whenever bodytw_data is non-null. Both read the public min_url field at
                        // click time.
                        viewHolder11.llh2.setOnClickListener(view -> {
                            if (FastCheckUtil.isFastClick()) {
                                Intent intent = new Intent(context, H5Activity.class);
                                Map<String, Object> params = new HashMap<>();
                                intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getBodytw_data().min_url, params));
                                JumpHelper.jump(context, intent, false);
                            }
                        });

                    } else {
                        viewHolder11.tv_not.setVisibility(View.VISIBLE);
                        viewHolder11.ll_b.setVisibility(View.GONE);

                    }

                    if (info.getData() != null && info.getData().getBodytw_data() != null) {
                        viewHolder11.llh.setOnClickListener(view -> {
                            if (FastCheckUtil.isFastClick()) {
                                Intent intent = new Intent(context, H5Activity.class);
                                Map<String, Object> params = new HashMap<>();
                                intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getBodytw_data().min_url, params));
                                JumpHelper.jump(context, intent, false);
                            }
                        });
                    }
                }

                break;
            // Body-fat card, with weight, fat and muscle values that are each coloured by their
            // own abnormal code.
            case TYPE_TWELVE_BODY_FAT:
                ViewHolder12 viewHolder12 = (ViewHolder12) holder;
                viewHolder12.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // The card click is wired whenever bodytz_data exists, whether or not a
                // measurement date is present.
                if (info.getData() != null && info.getData().getBodytz_data() != null) {
                    viewHolder12.llh.setOnClickListener(view -> {
                        if (FastCheckUtil.isFastClick()) {
                            Intent intent = new Intent(context, H5Activity.class);
                            Map<String, Object> params = new HashMap<>();
                            intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getBodytz_data().getMin_url(), params));
                            JumpHelper.jump(context, intent, false);
                        }
                    });
                }

                // A measure_date marks a body-fat reading. Weight and its unit are shown exactly
                // as the server gives them.
                if (info.getData() != null && info.getData().getBodytz_data() != null && info.getData().getBodytz_data().getMeasure_date() != null) {
                    viewHolder12.ll_h.setVisibility(View.VISIBLE);
                    viewHolder12.tv_not.setVisibility(View.GONE);
                    viewHolder12.tv_date.setText(info.getData().getBodytz_data().getMeasure_date());
                    String weight = info.getData().getBodytz_data().getPpWeightKg();
                    String weightUnit = info.getData().getBodytz_data().getPpWeightKg_unit();
                    viewHolder12.tv_weight.setText(weight);
                    viewHolder12.tv_weight_unit.setText(weightUnit);

                    //体脂
                    String ppFat = info.getData().getBodytz_data().getPpFat();
                    String ppFatUnit = info.getData().getBodytz_data().getPpFat_unit();
                    // A non-empty ppFat makes ll_body_fat visible and shows value and unit. An
                    // empty one shows "--" and leaves the block's visibility as the layout or an
                    // earlier bind set it.
                    if (!TextUtils.isEmpty(ppFat)) {
                        viewHolder12.ll_body_fat.setVisibility(View.VISIBLE);
                        viewHolder12.tv_body_fat_rate.setText(ppFat);
                        viewHolder12.tv_body_fat_unit.setText(ppFatUnit);
                    } else {
                        viewHolder12.tv_body_fat_rate.setText("--");
                    }

                    //肌肉量
                    String ppMusclePercentage = info.getData().getBodytz_data().getPpMusclePercentage();
                    String ppMusclePercentageUnit = info.getData().getBodytz_data().getPpMusclePercentage_unit();
                    // Muscle percentage follows the same rule, using ll_muscle and "--".
                    if (!TextUtils.isEmpty(ppMusclePercentage)) {
                        viewHolder12.ll_muscle.setVisibility(View.VISIBLE);
                        viewHolder12.tv_muscle_rate.setText(ppMusclePercentage);
                        viewHolder12.tv_muscle_unit.setText(ppMusclePercentageUnit);
                    } else {
                        viewHolder12.tv_muscle_rate.setText("--");
                    }


                    // This break leaves the whole switch and skips only the colouring loop. The
                    // texts set above stay, while colours and arrows keep their previous state.
                    if (info.getData().getBodytz_data().getAbnormal_info() == null || info.getData().getBodytz_data().getAbnormal_info().isEmpty()) {
                        break;
                    }
                    // Each entry is tested against all three codes separately. For each value,
                    // deflection 1 or 3 gives blue with the down icon, 2 or 4 red with the up
                    // icon, and anything else dark with both icons hidden. For example, {code
                    // "ppFat", deflection 2} turns the fat rate red and shows img_fat_rate_up.
                    for (FamilyInfo.DataBean.BodytzDataBean.AbnormalInfoDTO dto
                            : info.getData().getBodytz_data().getAbnormal_info()) {
                        if ("ppWeightKg".equals(dto.getCode())) {
                            switch (dto.getDeflection()) {
                                case 1:
                                case 3:
                                    //偏低、严重偏低
                                    viewHolder12.tv_weight.setTextColor(Color.parseColor("#3388FF"));
                                    viewHolder12.img_weight_down.setVisibility(View.VISIBLE);
                                    viewHolder12.img_weight_down.setImageResource(R.drawable.icon_abnormal_records_down);
                                    break;
                                case 2:
                                case 4:
                                    //偏高偏高
                                    viewHolder12.tv_weight.setTextColor(Color.parseColor("#F53F3F"));
                                    viewHolder12.img_weight_up.setVisibility(View.VISIBLE);
                                    viewHolder12.img_weight_up.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                                default:
                                    //正常
                                    viewHolder12.tv_weight.setTextColor(Color.parseColor("#0A0A0A"));
                                    viewHolder12.img_weight_down.setVisibility(View.GONE);
                                    viewHolder12.img_weight_up.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        if ("ppFat".equals(dto.getCode())) {
                            switch (dto.getDeflection()) {
                                case 1:
                                case 3:
                                    //偏低、严重偏低、
                                    viewHolder12.tv_body_fat_rate.setTextColor(Color.parseColor("#3388FF"));
                                    viewHolder12.img_fat_rate_down.setVisibility(View.VISIBLE);
                                    viewHolder12.img_fat_rate_down.setImageResource(R.drawable.icon_abnormal_records_down);
                                    break;
                                case 2:
                                case 4:
                                    //偏高偏高
                                    viewHolder12.tv_body_fat_rate.setTextColor(Color.parseColor("#F53F3F"));
                                    viewHolder12.img_fat_rate_up.setVisibility(View.VISIBLE);
                                    viewHolder12.img_fat_rate_up.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                                default:
                                    //正常
                                    viewHolder12.tv_body_fat_rate.setTextColor(Color.parseColor("#0A0A0A"));
                                    viewHolder12.img_fat_rate_down.setVisibility(View.GONE);
                                    viewHolder12.img_fat_rate_up.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        if ("ppMusclePercentage".equals(dto.getCode())) {
                            switch (dto.getDeflection()) {
                                case 1:
                                case 3:
                                    //偏低、严重偏低
                                    viewHolder12.tv_muscle_rate.setTextColor(Color.parseColor("#3388FF"));
                                    viewHolder12.img_muscle_rate_down.setVisibility(View.VISIBLE);
                                    viewHolder12.img_muscle_rate_down.setImageResource(R.drawable.icon_abnormal_records_down);
                                    break;
                                case 2:
                                case 4:
                                    //偏高偏高
                                    viewHolder12.tv_muscle_rate.setTextColor(Color.parseColor("#F53F3F"));
                                    viewHolder12.img_muscle_rate_up.setVisibility(View.VISIBLE);
                                    viewHolder12.img_muscle_rate_up.setImageResource(R.drawable.icon_abnormal_records_up);
                                    break;
                                default:
                                    //正常
                                    viewHolder12.tv_muscle_rate.setTextColor(Color.parseColor("#0A0A0A"));
                                    viewHolder12.img_muscle_rate_down.setVisibility(View.GONE);
                                    viewHolder12.img_muscle_rate_up.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                } else {
                    viewHolder12.ll_h.setVisibility(View.GONE);
                    viewHolder12.tv_not.setVisibility(View.VISIBLE);
                }
                break;
            // Water-intake card, which mirrors the step card with water points.
            case TYPE_TWWEN:
                ViewHolder13 viewHolder13 = (ViewHolder13) holder;
                viewHolder13.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // Uses the same -1 sentinel and chart as steps; the label becomes, for example,
                // "近7日饮水量".
                if (info.getData() != null && info.getData().getWater_data() != null && info.getData().getWater_data().getToday_num() != -1) {
                    viewHolder13.ll_h.setVisibility(View.VISIBLE);
                    viewHolder13.tv_not.setVisibility(View.GONE);
                    viewHolder13.ll_b.setVisibility(View.VISIBLE);
                    viewHolder13.tv_te.setText("近" + tag + "日" + "饮水量");
                    viewHolder13.tv_z.setText(""+info.getData().getWater_data().getToday_num());
                    // initLineWaterChat reads water_data's waterPoints, so the count passed here
                    // must come from that same list.
                    initLineWaterChat(viewHolder13.chart1, info.getData().getWater_data().getWaterPoints().size());
                } else {
                    viewHolder13.ll_h.setVisibility(View.GONE);
                    viewHolder13.tv_not.setVisibility(View.VISIBLE);
                    viewHolder13.ll_b.setVisibility(View.GONE);
                }
                viewHolder13.llh.setOnClickListener(view -> {
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Map<String, Object> params = new HashMap<>();
                        intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getWater_data().getMin_url(), params));
                        JumpHelper.jump(context, intent, false);
                    }
                });
                break;

            // Other card, showing free text.
            case TYPE_TWELVE_OTHER:
                ViewHolderOther viewHolderOther = (ViewHolderOther) holder;
                viewHolderOther.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // The click is set whenever other_data exists; the content is shown only when it
                // is non-empty.
                if (info.getData() != null && info.getData().getOther_data() != null) {
                    viewHolderOther.llh.setOnClickListener(view -> {
                        if (FastCheckUtil.isFastClick()) {
                            Intent intent = new Intent(context, H5Activity.class);
                            Map<String, Object> params = new HashMap<>();
                            intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getOther_data().getMin_url(), params));
                            JumpHelper.jump(context, intent, false);
                        }
                    });
                }

                if (info.getData() != null && info.getData().getOther_data() != null && !TextUtils.isEmpty(info.getData().getOther_data().getContent())) {
                    viewHolderOther.ll_h.setVisibility(View.VISIBLE);
                    viewHolderOther.tv_not.setVisibility(View.GONE);
                    viewHolderOther.tv_content.setText(info.getData().getOther_data().getContent());
                } else {
                    viewHolderOther.ll_h.setVisibility(View.GONE);
                    viewHolderOther.tv_not.setVisibility(View.VISIBLE);
                }

                break;

            // Smart ring card, showing three pulse-rate figures.
            case TYPE_TWELVE_SMART_RING:
                ViewHolderSmartRing viewHolderSmartRing = (ViewHolderSmartRing) holder;
                viewHolderSmartRing.iv_1.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                    return false;
                });
                // Both the click and the readings depend only on smart_ring_data being non-null.
                if (info.getData() != null && info.getData().getSmart_ring_data() != null) {
                    viewHolderSmartRing.llh.setOnClickListener(view -> {
                        if (FastCheckUtil.isFastClick()) {
                            Intent intent = new Intent(context, H5Activity.class);
                            Map<String, Object> params = new HashMap<>();
                            intent.putExtra("url", UrlCreator.createUrlFromParams(info.getData().getSmart_ring_data().getMin_url(), params));
                            JumpHelper.jump(context, intent, false);
                        }
                    });
                }

                if (info.getData() != null && info.getData().getSmart_ring_data() != null) {
                    viewHolderSmartRing.ll_h.setVisibility(View.VISIBLE);
                    viewHolderSmartRing.tv_not.setVisibility(View.GONE);
                    // Each rate is followed by "次/分" through string concatenation, so a null value
                    // would print as "null次/分".
                    viewHolderSmartRing.tv_ring_maxPr.setText(info.getData().getSmart_ring_data().getRing_maxPr() + "次/分");
                    viewHolderSmartRing.tv_ring_avgPr.setText(info.getData().getSmart_ring_data().getRing_avgPr() + "次/分");
                    viewHolderSmartRing.tv_ring_minPr.setText(info.getData().getSmart_ring_data().getRing_minPr() + "次/分");
                } else {
                    viewHolderSmartRing.ll_h.setVisibility(View.GONE);
                    viewHolderSmartRing.tv_not.setVisibility(View.VISIBLE);
                }
                break;
        }

    }


    /**
     * Returns the deflection of the first entry whose code equals code exactly, or -1 if none
     * does. Entries with a null code do not match, but the list itself must be non-null. The bind
     * code treats -1 as "leave the display as it is".
     */
    public static int getPefDeflectionByCode(List<FamilyInfo.DataBean.PefDataBean.PefAbnormal.LastPefDataDTO.AbnormalInfo> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.PefDataBean.PefAbnormal.LastPefDataDTO.AbnormalInfo abnormalInfoDTO : abnormalInfoDTOList) {
            if (code.equals(abnormalInfoDTO.getCode())) {
                return abnormalInfoDTO.getDeflection();
            }
        }
        return -1; // 返回默认值，表示未找到匹配的abnormalInfo
    }

    /**
     * Same first-match lookup over SpO2 abnormal entries, called with "spo2" up to five times per
     * bind.
     */
    public static int getSpo2DeflectionByCode(List<FamilyInfo.DataBean.Spo2DataBean.AbnormalInfo> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.Spo2DataBean.AbnormalInfo abnormalInfoDTO : abnormalInfoDTOList) {
            if (code.equals(abnormalInfoDTO.getCode())) {
                return abnormalInfoDTO.getDeflection();
            }
        }
        return -1; // 返回默认值，表示未找到匹配的abnormalInfo
    }

    /**
     * First-match lookup over BMI entries. pointer calls it with "bmi" while choosing the value
     * colour.
     */
    public static int getBmiDeflectionByCode(List<FamilyInfo.DataBean.BimDataBean.LastBimData.AbnormalInfoDTO> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.BimDataBean.LastBimData.AbnormalInfoDTO abnormalInfoDTO : abnormalInfoDTOList) {
            if (code.equals(abnormalInfoDTO.getCode())) {
                return abnormalInfoDTO.getDeflection();
            }
        }
        return -1; // 返回默认值，表示未找到匹配的abnormalInfo
    }

    /**
     * Returns the status_display of the first entry with a matching code, or an empty string,
     * which pointer then shows as blank status text.
     */
    public static String getBmiStatusDisplayByCode(List<FamilyInfo.DataBean.BimDataBean.LastBimData.AbnormalInfoDTO> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.BimDataBean.LastBimData.AbnormalInfoDTO abnormalInfoDTO : abnormalInfoDTOList) {
            if (code.equals(abnormalInfoDTO.getCode())) {
                return abnormalInfoDTO.getStatus_display();
            }
        }
        return ""; // 返回默认值，表示未找到匹配的abnormalInfo
    }


    /**
     * Unlike the other lookups, this one matches by substring: any entry whose code contains code
     * counts, so "dining_status" also matches a longer code that includes it. getCode is called on
     * every entry reached, so those entries must carry a non-null code.
     */
    public static int getBgDeflectionByCode(List<FamilyInfo.DataBean.BgDataBean.BgAbnormal.LastBgDataDTO.AbnormalInfoDTO> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.BgDataBean.BgAbnormal.LastBgDataDTO.AbnormalInfoDTO abnormalInfoDTO : abnormalInfoDTOList) {
            if (abnormalInfoDTO.getCode().contains(code)) {
                return abnormalInfoDTO.getDeflection();
            }
        }
        return -1; // 返回默认值，表示未找到匹配的abnormalInfo
    }

    public static int getBgStatusDisplayByCode(List<FamilyInfo.DataBean.BgDataBean.BgAbnormal.LastBgDataDTO.AbnormalInfoDTO> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.BgDataBean.BgAbnormal.LastBgDataDTO.AbnormalInfoDTO abnormalInfoDTO : abnormalInfoDTOList) {
            if (code.equals(abnormalInfoDTO.getCode())) {
                return abnormalInfoDTO.getDeflection();
            }
        }
        return -1; // 返回默认值，表示未找到匹配的abnormalInfo
    }


    /**
     * Exact-match lookup over blood-pressure entries, used with "sbp", "dbp" and "pulse".
     */
    public static int getDeflectionByCode(List<FamilyInfo.DataBean.BpDataBean.BpAbnormal.LastBpDataDTO.AbnormalInfoDTO> abnormalInfoDTOList, String code) {
        for (FamilyInfo.DataBean.BpDataBean.BpAbnormal.LastBpDataDTO.AbnormalInfoDTO abnormalInfoDTO : abnormalInfoDTOList) {
            if (code.equals(abnormalInfoDTO.getCode())) {
                return abnormalInfoDTO.getDeflection();
            }
        }
        return -1; // 返回默认值，表示未找到匹配的abnormalInfo
    }

    /**
     * Configures chart for the step card and loads the first size motion points as one orange
     * line, with dates as x labels and step counts as y values. The right axis is hidden, grid
     * lines run only across the left axis, scaling and pinch zoom are off, and highlighting while
     * dragging is disabled. size must not exceed the length of the points list.
     */
    private void initLineChat(LineChart chart, int size) {
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setGridColor(context.getResources().getColor(R.color.color_999999));
        chart.getAxisLeft().setDrawLabels(true);
        chart.getXAxis().setTextColor(context.getResources().getColor(R.color.color_999999));
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.color_999999));
        // The left axis starts at 0, steps by whole numbers and shows exactly six labels. The
        // maximum set a few lines below is replaced once the data's peak is known.
        chart.getAxisLeft().setStartAtZero(true);
        chart.getAxisLeft().setGranularity(1f);
        chart.getAxisLeft().setLabelCount(6, true);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getAxisLeft().setAxisMaxValue(1000);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisRight().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        // resetLabelsToSkip follows setLabelsToSkip(1), which returns x-label skipping to the
        // chart's own calculation.
        chart.getXAxis().setLabelsToSkip(1);
        chart.getXAxis().resetLabelsToSkip();
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getXAxis().setSpaceBetweenLabels(3);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        // A white left axis line blends into the white grid background set above.
        chart.getAxisLeft().setAxisLineColor(context.getResources().getColor(com.jalravo.imres.R.color.white));
        chart.getXAxis().setAxisLineColor(context.getResources().getColor(R.color.color_999999));
        // An empty description removes the chart's description text. The no-data text is what the
        // chart shows when it has no data set.
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.fitScreen();
        chart.setHighlightPerDragEnabled(false);
        chart.invalidate();
        List<String> t4 = new ArrayList<>(); //X轴的标注
        //y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        // total tracks the highest step count. Points of 3200, 5400 and 4100 give 5400 and an axis
        // maximum of 6400, which leaves 1000 of headroom above the peak.
        int total = 0;
        {
            // Each point's index i becomes its x index, so entry i in yValues and label i in t4
            // line up. The value formatter below relies on this when it looks entries up by x
            // index.
            for (int i = 0; i < size; i++) {
                t4.add(info.getData().getMotion_data().getPoints().get(i).getDate()); //x点
                yValues.add(new Entry(info.getData().getMotion_data().getPoints().get(i).getNum(), i)); //y点
                if (total < info.getData().getMotion_data().getPoints().get(i).getNum()) {
                    total = info.getData().getMotion_data().getPoints().get(i).getNum();
                }
            }
        }
        chart.getAxisLeft().setAxisMaxValue(1000 + total);
        // Y labels are cut to whole numbers and followed by three spaces, so 2400.0 shows as "2400
        // ".
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return (int) value + "   ";
            }
        });


        // Straight segments are drawn; the cubic intensity matters only if cubic drawing is
        // switched on.
        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setDrawCubic(false);
        set1.setCubicIntensity(0.2f);
        //圈
        if (tag.equals("7")) {
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleColor(context.getResources().getColor(R.color.color_F67710));
            set1.setCircleSize(3f);
            set1.setDrawValues(true);
            set1.setValueTextColor(context.getResources().getColor(R.color.color_F67710));
            set1.setValueTextSize(9f);

        } else {
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
        }


        set1.setColor(context.getResources().getColor(R.color.color_F67710));
        set1.setLineWidth(1f);
        // Value labels are blank for days with zero steps. The entry is looked up by x index in
        // yValues, and a space is returned when its value is 0 or the value is exactly 0.001f;
        // other values go through Utils.getNum.
        set1.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                if (value == 0.001f || yValues.get(entry.getXIndex()).getVal() == 0.0f) {
                    return " "; //返回空
                } else {
                    return Utils.getNum(value);
                }
            }
        });

        // The legend is hidden and the data is bound last. LineData pairs the label list t4 with
        // the single data set.
        chart.getLegend().setEnabled(false);
        LineData data = new LineData(t4, set1);
        chart.invalidate();
        chart.setData(data);

    }


    /**
     * Same set-up as initLineChat, but fed from water_data's waterPoints. The headroom of 1000
     * above the peak and the 7-day circle rule apply to intake values in the same way.
     */
    private void initLineWaterChat(LineChart chart, int size) {
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setGridColor(context.getResources().getColor(R.color.color_999999));
        chart.getAxisLeft().setDrawLabels(true);
        chart.getXAxis().setTextColor(context.getResources().getColor(R.color.color_999999));
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.color_999999));
        chart.getAxisLeft().setStartAtZero(true);
        chart.getAxisLeft().setGranularity(1f);
        chart.getAxisLeft().setLabelCount(6, true);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getAxisLeft().setAxisMaxValue(1000);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisRight().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setLabelsToSkip(1);
        chart.getXAxis().resetLabelsToSkip();
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getXAxis().setSpaceBetweenLabels(3);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getAxisLeft().setAxisLineColor(context.getResources().getColor(com.jalravo.imres.R.color.white));
        chart.getXAxis().setAxisLineColor(context.getResources().getColor(R.color.color_999999));
        chart.setDescription("");
        chart.setNoDataTextDescription("暂无数据");
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.fitScreen();
        chart.setHighlightPerDragEnabled(false);
        chart.invalidate();
        List<String> t4 = new ArrayList<>(); //X轴的标注
        //y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        int total = 0;
        {
            // Reads the first size water points, so size must not exceed the length of that list.
            for (int i = 0; i < size; i++) {
                t4.add(info.getData().getWater_data().getWaterPoints().get(i).getDate()); //x点
                yValues.add(new Entry(info.getData().getWater_data().getWaterPoints().get(i).getNum(), i)); //y点
                if (total < info.getData().getWater_data().getWaterPoints().get(i).getNum()) {
                    total = info.getData().getWater_data().getWaterPoints().get(i).getNum();
                }
            }
        }
        // For a peak intake of 1800 the axis tops out at 2800.
        chart.getAxisLeft().setAxisMaxValue(1000 + total);
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return (int) value + "   ";
            }
        });


        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setDrawCubic(false);
        set1.setCubicIntensity(0.2f);
        //圈
        if (tag.equals("7")) {
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleColor(context.getResources().getColor(R.color.color_F67710));
            set1.setCircleSize(3f);
            set1.setDrawValues(true);
            set1.setValueTextColor(context.getResources().getColor(R.color.color_F67710));
            set1.setValueTextSize(9f);

        } else {
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
        }


        set1.setColor(context.getResources().getColor(R.color.color_F67710));
        set1.setLineWidth(1f);
        set1.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Blank labels here mark days with zero intake, using the same x-index lookup as
                // the step chart.
                if (value == 0.001f || yValues.get(entry.getXIndex()).getVal() == 0.0f) {
                    return " "; //返回空
                } else {
                    return Utils.getNum(value);
                }
            }
        });

        chart.getLegend().setEnabled(false);
        LineData data = new LineData(t4, set1);
        chart.invalidate();
        chart.setData(data);

    }


    /**
     * Places the BMI marker iv_b1 along a scale of 17.5 equal units of the available width, and
     * sets the BMI value, status text and colours. The scale has four bands: 4 units up to 18.5,
     * 5.5 units for 18.5 to 24, 4 units for 24 to 28 and 4 units for 28 to 40, which add up to the
     * full 17.5. s is the parsed BMI, and 0 means no value.
     */
    void pointer(ViewHolder3 viewHolder3, double s) {
        WindowManager wm = context.getWindowManager();

        // The available width is the screen width minus 70 dp. With a width of 1050 px, each unit
        // is 60 px, and the worked numbers below use that width.
        int width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 70);
        // The holder's own params object is fetched and set back before the margins are chosen, so
        // the margins written below go into that same object.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) viewHolder3.iv_b1.getLayoutParams();
        viewHolder3.iv_b1.setLayoutParams(params);
        // Shows the bmi through Float.parseFloat, so "22" appears as "22.0". An empty string
        // leaves the earlier text in place.
        if (!TextUtils.isEmpty(info.getData().getBim_data().getLast_bim_data().getBmi())) {
            viewHolder3.tv_zhi.setText(""+Float.parseFloat(info.getData().getBim_data().getLast_bim_data().getBmi()));
        }
        viewHolder3.tv_s.setText(getBmiStatusDisplayByCode
                (info.getData().getBim_data().getLast_bim_data().getAbnormal_info(), "bmi"));
        // The BMI value follows the five-state deflection colouring, looked up with "bmi" in each
        // test. -1 leaves the colour and icons unchanged.
        if (getBmiDeflectionByCode(info.getData().getBim_data().getLast_bim_data().getAbnormal_info(), "bmi") == 0) {
            viewHolder3.tv_zhi.setTextColor(Color.parseColor("#0A0A0A"));
            viewHolder3.img_abnormal_records_bmi_warning.setVisibility(View.GONE);
            viewHolder3.img_abnormal_records_bmi_up_down.setVisibility(View.GONE);
        } else if (getBmiDeflectionByCode(info.getData().getBim_data().getLast_bim_data().getAbnormal_info(), "bmi") == 1) {
            viewHolder3.tv_zhi.setTextColor(Color.parseColor("#3388FF"));
            viewHolder3.img_abnormal_records_bmi_warning.setVisibility(View.GONE);
            viewHolder3.img_abnormal_records_bmi_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
            viewHolder3.img_abnormal_records_bmi_up_down.setVisibility(View.VISIBLE);

        } else if (getBmiDeflectionByCode(info.getData().getBim_data().getLast_bim_data().getAbnormal_info(), "bmi") == 2) {
            viewHolder3.tv_zhi.setTextColor(Color.parseColor("#F53F3F"));
            viewHolder3.img_abnormal_records_bmi_warning.setVisibility(View.GONE);
            viewHolder3.img_abnormal_records_bmi_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
            viewHolder3.img_abnormal_records_bmi_up_down.setVisibility(View.VISIBLE);

        } else if (getBmiDeflectionByCode(info.getData().getBim_data().getLast_bim_data().getAbnormal_info(), "bmi") == 3) {
            viewHolder3.tv_zhi.setTextColor(Color.parseColor("#3388FF"));
            viewHolder3.img_abnormal_records_bmi_warning.setVisibility(View.VISIBLE);
            viewHolder3.img_abnormal_records_bmi_warning.setImageResource(R.drawable.icon_abnormal_records_blue_warning);
            viewHolder3.img_abnormal_records_bmi_up_down.setImageResource(R.drawable.icon_abnormal_records_down);
            viewHolder3.img_abnormal_records_bmi_up_down.setVisibility(View.VISIBLE);

        } else if (getBmiDeflectionByCode(info.getData().getBim_data().getLast_bim_data().getAbnormal_info(), "bmi") == 4) {
            viewHolder3.tv_zhi.setTextColor(Color.parseColor("#F53F3F"));
            viewHolder3.img_abnormal_records_bmi_warning.setVisibility(View.VISIBLE);
            viewHolder3.img_abnormal_records_bmi_warning.setImageResource(R.drawable.icon_abnormal_records_red_warning);
            viewHolder3.img_abnormal_records_bmi_up_down.setImageResource(R.drawable.icon_abnormal_records_up);
            viewHolder3.img_abnormal_records_bmi_up_down.setVisibility(View.VISIBLE);

        }

        // Up to 18.5, the marker moves across the first 4 units in proportion to s/18.5, plus 8
        // px, and an s of 0 pins it to the left edge. With 60-px units, s of 18.5 gives 240 + 8 =
        // 248. The status text takes color_61A7FF.
        if (s < 18.5 || s == 18.5) {
            if (s == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                // The (int) cast below cuts toward zero, so a computed 247.9 becomes a margin of
                // 247.
                float a = (float) (width / 17.5 * 4 * s / 18.5 + 8);
                params.setMargins((int) a, 0, 0, 0);
                Log.e("PPP", "   " + a);

            }
            viewHolder3.tv_s.setTextColor(context.getResources().getColor(R.color.color_61A7FF));
        } else if (s > 18.5 && s < 24 || s == 24) {
            float a = (float) (width / 17.5 * 5.5 * (s - 18.5) / 5.5
                    + width / 17.5 * 4 - 14);
            params.setMargins((int) a, 0, 0, 0);
            Log.e("PPP", "   " + a);
            viewHolder3.tv_s.setTextColor(context.getResources().getColor(R.color.color_07C160));
        } else if (s > 24 && s < 28 || s == 28) {
            float a = (float) (width / 17.5 * 4 * (s - 24) / 4
                    + width / 17.5 * 9.5 - 6);
            params.setMargins((int) a, 0, 0, 0);
            Log.e("PPP", "   " + a);
            viewHolder3.tv_s.setTextColor(context.getResources().getColor(R.color.color_FFB44C));
        } else if (s > 28 && s < 40) {
            float a = (float) (width / 17.5 * 4 * (s - 28) / 12
                    + width / 17.5 * 13.5);
            params.setMargins((int) a, 0, 0, 0);
            Log.e("PPP", "   " + a);
            viewHolder3.tv_s.setTextColor(context.getResources().getColor(R.color.color_F8875c));
        } else if (s == 40 || s > 40) {
            float a = (float) (width / 17.5 * 4 * 12 / 12
                    + width / 17.5 * 13.5);
            params.setMargins((int) a, 0, 0, 0);
            viewHolder3.tv_s.setTextColor(context.getResources().getColor(R.color.color_F8875c));
        }

    }


    /**
     * The count follows list, so a removal through onItemDismiss shrinks it at once.
     */
    @Override
    public int getItemCount() {
        return list.size(); //返回数据的总个数
    }

    //错位交换数组
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the codes at the two positions, tells RecyclerView that the item moved, prints the
        // list to standard output and saves the whole order under "list", where the constructor
        // finds it next time. A swap leaves every other code where it was.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        System.out.println(list);
        SharedPrefsStrListUtil.putStrListValue(context, "list", list);
    }

    @Override
    public void onItemDismiss(int position) {
        // Drops the code and animates its removal. Preferences are written only by onItemMove, so
        // a removal by itself changes just the in-memory list.
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holder for the glucose card (item_measure_0). It caches the header and body containers, the
     * pie ring, the nested abnormal-record list, and the value, date and icon views.
     */
    static
    class ViewHolder1 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll2, ll_1, ll_b;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        AnimatedPieView ringView;
        TextView tv_2, tv_st, tv_z, tv_c, tv_p, tv_s, tv_x, tv_1, tv_date,
                tv_not;

        RecyclerView rcv_family_info_bg;

        ImageView img_abnormal_records_bg_warning;
        ImageView img_abnormal_records_bg_up_down;
        ShapeTextView tv_bg_status_display;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ringView = itemView.findViewById(R.id.ringView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z = itemView.findViewById(R.id.tv_z);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_p = itemView.findViewById(R.id.tv_p);
            tv_s = itemView.findViewById(R.id.tv_s);
            tv_x = itemView.findViewById(R.id.tv_x);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_1 = itemView.findViewById(R.id.ll_1);
            ll2 = itemView.findViewById(R.id.ll2);

            rcv_family_info_bg = itemView.findViewById(R.id.rcv_family_info_bg);
            img_abnormal_records_bg_warning = itemView.findViewById(R.id.img_abnormal_records_bg_warning);
            img_abnormal_records_bg_up_down = itemView.findViewById(R.id.img_abnormal_records_bg_up_down);
            tv_bg_status_display = itemView.findViewById(R.id.tv_bg_status_display);
        }

        /**
         * Raises the card to translationZ 10 while it is held, which lifts it visually above its
         * neighbours. onItemClear sets it back to 0; every holder below repeats this pair.
         */
        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Blood-pressure holder for item_measure_1. Besides the common containers it holds the
     * systolic, diastolic and pulse value views with a warning icon and an arrow each, plus the af
     * and ihb count texts.
     */
    static
    class ViewHolder2 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll_b, ll_1;
        RecyclerView rcv_family_info_bp;
        AnimatedPieView ringView;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        TextView tv_2, tv_st, tv_z, tv_d, tv_c, tv_p, tv_s, tv_x, tv_1, tv_date,
                tv_not, tv_xlv, tv_lv, tv_f;

        ImageView img_abnormal_records_systolic_pressure_warning;
        ImageView img_abnormal_records_systolic_pressure_up_down;
        ImageView img_abnormal_records_diastolic_pressure_warning;
        ImageView img_abnormal_records_diastolic_pressure_up_down;
        ImageView img_abnormal_records_diastolic_pulse_up_down;
        ImageView img_abnormal_records_diastolic_pulse_warning;
        TextView tv_abnormal_records_systolic_pressure;
        /**
         * Declared as a TextView; onBindViewHolder writes the diastolic value into it and colours
         * it.
         */
        TextView img_abnormal_records_diastolic_pressure;
        TextView tv_abnormal_records_data_unit;
        TextView tv_af_flg;
        TextView tv_ihb_flg;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ringView = itemView.findViewById(R.id.ringView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z = itemView.findViewById(R.id.tv_z);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_d = itemView.findViewById(R.id.tv_d);
            tv_xlv = itemView.findViewById(R.id.tv_xlv);
            tv_lv = itemView.findViewById(R.id.tv_lv);
            tv_f = itemView.findViewById(R.id.tv_f);
            tv_p = itemView.findViewById(R.id.tv_p);
            tv_s = itemView.findViewById(R.id.tv_s);
            tv_x = itemView.findViewById(R.id.tv_x);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_1 = itemView.findViewById(R.id.ll_1);

            rcv_family_info_bp = itemView.findViewById(R.id.rcv_family_info_bp);

            img_abnormal_records_systolic_pressure_warning = itemView.findViewById(R.id.img_abnormal_records_systolic_pressure_warning);
            img_abnormal_records_systolic_pressure_up_down = itemView.findViewById(R.id.img_abnormal_records_systolic_pressure_up_down);
            img_abnormal_records_diastolic_pressure_warning = itemView.findViewById(R.id.img_abnormal_records_diastolic_pressure_warning);
            img_abnormal_records_diastolic_pressure_up_down = itemView.findViewById(R.id.img_abnormal_records_diastolic_pressure_up_down);
            img_abnormal_records_diastolic_pulse_up_down = itemView.findViewById(R.id.img_abnormal_records_diastolic_pulse_up_down);
            img_abnormal_records_diastolic_pulse_warning = itemView.findViewById(R.id.img_abnormal_records_diastolic_pulse_warning);
            tv_abnormal_records_systolic_pressure = itemView.findViewById(R.id.tv_abnormal_records_systolic_pressure);
            img_abnormal_records_diastolic_pressure = itemView.findViewById(R.id.img_abnormal_records_diastolic_pressure);
            tv_abnormal_records_data_unit = itemView.findViewById(R.id.tv_abnormal_records_data_unit);
            tv_af_flg = itemView.findViewById(R.id.tv_af_flg);
            tv_ihb_flg = itemView.findViewById(R.id.tv_ihb_flg);

        }


        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * BMI holder for item_measure_2. iv_b1 is the marker that pointer slides by its left margin,
     * and tv_zhi and tv_s carry the BMI value and status text.
     */
    static
    class ViewHolder3 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll_b, ll1, ll0, ll_1;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        ImageView iv_b1;
        TextView tv_2, tv_z, tv_z1, tv_z2, tv_z3, tv_zhi, tv_s,
                tv_sh, tv_1, tv_date, tv_b1, tv_b2, tv_b3, tv_tiz, tv_b4,
                tv_not, tv_lv, tv_f;

        ImageView img_abnormal_records_bmi_warning;
        ImageView img_abnormal_records_bmi_up_down;

        public ViewHolder3(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ll1 = itemView.findViewById(R.id.ll1);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z = itemView.findViewById(R.id.tv_z);
            tv_zhi = itemView.findViewById(R.id.tv_zhi);
            tv_s = itemView.findViewById(R.id.tv_s);
            tv_sh = itemView.findViewById(R.id.tv_sh);
            tv_tiz = itemView.findViewById(R.id.tv_tiz);
            tv_lv = itemView.findViewById(R.id.tv_lv);
            tv_f = itemView.findViewById(R.id.tv_f);
            // ll0 is bound to R.id.ll_0, whereas most other fields here share the name of their
            // id.
            ll0 = itemView.findViewById(R.id.ll_0);
            tv_z1 = itemView.findViewById(R.id.tv_z1);
            tv_z2 = itemView.findViewById(R.id.tv_z2);
            tv_z3 = itemView.findViewById(R.id.tv_z3);
            ll_1 = itemView.findViewById(R.id.ll_1);
            iv_b1 = itemView.findViewById(R.id.iv_b1);
            tv_b1 = itemView.findViewById(R.id.tv_b1);
            tv_b2 = itemView.findViewById(R.id.tv_b2);
            tv_b3 = itemView.findViewById(R.id.tv_b3);
            tv_b4 = itemView.findViewById(R.id.tv_b4);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);

            img_abnormal_records_bmi_warning = itemView.findViewById(R.id.img_abnormal_records_bmi_warning);
            img_abnormal_records_bmi_up_down = itemView.findViewById(R.id.img_abnormal_records_bmi_up_down);

        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Step-count holder for item_measure_3. Its chart1 line chart is filled by initLineChat.
     */
    static
    class ViewHolder4 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll_b, ll1;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        LineChart chart1;
        TextView tv_st, tv_z, tv_te, tv_1, tv_date, tv_not;

        public ViewHolder4(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            chart1 = itemView.findViewById(R.id.chart1);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_te = itemView.findViewById(R.id.tv_te);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_z = itemView.findViewById(R.id.tv_z);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll1 = itemView.findViewById(R.id.ll1);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Water-intake holder for item_measure_12. It has the same fields as ViewHolder4, and its
     * chart1 is filled by initLineWaterChat.
     */
    static
    class ViewHolder13 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll_b, ll1;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        LineChart chart1;
        TextView tv_st, tv_z, tv_te, tv_1, tv_date, tv_not;

        public ViewHolder13(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            chart1 = itemView.findViewById(R.id.chart1);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_te = itemView.findViewById(R.id.tv_te);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_z = itemView.findViewById(R.id.tv_z);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll1 = itemView.findViewById(R.id.ll1);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Wheeze holder for item_measure_4: the ring, three count lines in tv_c, tv_p and tv_s, and
     * the last result in tv_z.
     */
    static
    class ViewHolder5 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll2, ll_1, ll_b;
        AnimatedPieView ringView;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        TextView tv_2, tv_st, tv_z, tv_c, tv_p, tv_s, tv_x, tv_1, tv_date, tv_not;

        public ViewHolder5(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ringView = itemView.findViewById(R.id.ringView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z = itemView.findViewById(R.id.tv_z);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_p = itemView.findViewById(R.id.tv_p);
            tv_s = itemView.findViewById(R.id.tv_s);
            tv_x = itemView.findViewById(R.id.tv_x);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_1 = itemView.findViewById(R.id.ll_1);
            ll2 = itemView.findViewById(R.id.ll2);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }


    /**
     * PEF holder for item_measure_5. On top of the wheeze layout it adds the nested abnormal list,
     * the pef_pefpred name and value with their icons, and a fourth count line tv_x.
     */
    static
    class ViewHolder6 extends RecyclerView.ViewHolder implements
            IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll2, ll_1, ll_b;
        AnimatedPieView ringView;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        TextView tv_2, tv_st, tv_z, tv_c, tv_p, tv_s, tv_x, tv_1, tv_date,
                tv_not,tv_pef_pefpred_name,tv_pef_pefpred;

        RecyclerView rcv_family_info_pef;

        ImageView img_abnormal_records_pef_warning;
        ImageView img_abnormal_records_pef_up_down;

        public ViewHolder6(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ringView = itemView.findViewById(R.id.ringView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z = itemView.findViewById(R.id.tv_z);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_p = itemView.findViewById(R.id.tv_p);
            tv_s = itemView.findViewById(R.id.tv_s);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);

            ll_1 = itemView.findViewById(R.id.ll_1);
            ll2 = itemView.findViewById(R.id.ll2);
            tv_x = itemView.findViewById(R.id.tv_x);
            rcv_family_info_pef = itemView.findViewById(R.id.rcv_family_info_pef);

            img_abnormal_records_pef_warning = itemView.findViewById(R.id.img_abnormal_records_pef_warning);
            img_abnormal_records_pef_up_down = itemView.findViewById(R.id.img_abnormal_records_pef_up_down);
            tv_pef_pefpred_name = itemView.findViewById(R.id.tv_pef_pefpred_name);
            tv_pef_pefpred = itemView.findViewById(R.id.tv_pef_pefpred);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * SpO2 holder for item_measure_6, with two count lines and the icons for the SpO2 value.
     */
    static
    class ViewHolder7 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h, ll2, ll_1, ll_b;
        AnimatedPieView ringView;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        TextView tv_2, tv_st, tv_z, tv_c, tv_p, tv_s, tv_1, tv_date,
                tv_not;

        ImageView img_abnormal_records_spo2_warning;
        ImageView img_abnormal_records_spo2_up_down;

        public ViewHolder7(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ringView = itemView.findViewById(R.id.ringView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z = itemView.findViewById(R.id.tv_z);
            tv_st = itemView.findViewById(R.id.tv_st);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_p = itemView.findViewById(R.id.tv_p);
            tv_s = itemView.findViewById(R.id.tv_s);
            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_1 = itemView.findViewById(R.id.ll_1);
            ll2 = itemView.findViewById(R.id.ll2);

            img_abnormal_records_spo2_warning = itemView.findViewById(R.id.img_abnormal_records_spo2_warning);
            img_abnormal_records_spo2_up_down = itemView.findViewById(R.id.img_abnormal_records_spo2_up_down);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Holder for item_measure_7_atomizer: the count and duration lines, the window label in
     * tv_date, and the no-data text.
     */
    static
    class ViewHolder8 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_1, ll2;
        ImageView iv_1;
        TextView tv_date, tv_not, tv_z_count, tv_time;

        public ViewHolder8(@NonNull View itemView) {
            super(itemView);

            llh = itemView.findViewById(R.id.llh);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_1 = itemView.findViewById(R.id.ll_1);
            ll2 = itemView.findViewById(R.id.ll2);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_z_count = itemView.findViewById(R.id.tv_z_count);
            // tv_time is looked up with an id from the com.jalravo.imcommon R class, not this
            // module's R.
            tv_time = itemView.findViewById(com.jalravo.imcommon.R.id.tv_time);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Holder for the dynamic-glucose card. During binding, its nested list forwards touches to
     * llh.
     */
    static
    class ViewHolder9 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_1, ll2;
        RecyclerView rcv_dynamic_blood_glucose_list;
        ImageView iv_1;
        TextView tv_not;

        public ViewHolder9(@NonNull View itemView) {
            super(itemView);

            llh = itemView.findViewById(R.id.llh);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_1 = itemView.findViewById(R.id.ll_1);
            ll2 = itemView.findViewById(R.id.ll2);
            rcv_dynamic_blood_glucose_list = itemView.findViewById(R.id.rcv_dynamic_blood_glucose_list);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Waist-to-hip holder. llh, ll_h and ll_b are plain Views here, and the bind code calls only
     * visibility and click methods on them.
     */
    static
    class ViewHolder10 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        View llh;
        TextView tv_1, tv_2, tv_date, tv_waistline, tv_hips, tv_whr, tv_status, tv_c, tv_not;
        ImageView iv_1;
        ImageView iv_4;
        ImageView iv_3;
        View ll_h;
        View ll_b;
        /**
         * Arrows for the "whr", "waistline" and "hips" codes respectively, as they are assigned in
         * onBindViewHolder.
         */
        ImageView img_record_w_w;
        ImageView img_record_walstline;
        ImageView img_record_whr;

        public ViewHolder10(@NonNull View itemView) {
            super(itemView);

            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_waistline = itemView.findViewById(R.id.tv_waistline);
            tv_hips = itemView.findViewById(R.id.tv_hips);
            tv_whr = itemView.findViewById(R.id.tv_whr);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_not = itemView.findViewById(R.id.tv_not);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_3 = itemView.findViewById(R.id.iv_3);
            iv_4 = itemView.findViewById(R.id.iv_4);
            llh = itemView.findViewById(R.id.llh);
            ll_b = itemView.findViewById(R.id.ll_b);
            ll_h = itemView.findViewById(R.id.ll_h);

            img_record_w_w = itemView.findViewById(R.id.img_record_w_w);
            img_record_walstline = itemView.findViewById(R.id.img_record_walstline);
            img_record_whr = itemView.findViewById(R.id.img_record_whr);

        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Temperature holder with two click targets, llh and llh2, and a warning icon plus an arrow.
     */
    static
    class ViewHolder11 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {

        View llh, llh2;
        TextView tv_1, tv_date, tv_not, tv_status, tv_temperature, tv_body_part;

        ImageView iv_1, img_temperature_warning, img_temperature_up_down;
        View ll_b;

        public ViewHolder11(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            llh2 = itemView.findViewById(R.id.llh2);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_body_part = itemView.findViewById(R.id.tv_body_part);
            tv_temperature = itemView.findViewById(R.id.tv_temperature);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_not = itemView.findViewById(R.id.tv_not);
            ll_b = itemView.findViewById(R.id.ll_b);
            img_temperature_warning = itemView.findViewById(R.id.img_temperature_warning);
            img_temperature_up_down = itemView.findViewById(R.id.img_temperature_up_down);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }


    /**
     * Body-fat holder with weight, fat and muscle values, their units, and separate up and down
     * icons for each value.
     */
    static
    class ViewHolder12 extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {

        View llh;
        TextView tv_1, tv_date, tv_c, tv_not, tv_status, tv_weight, tv_body_fat_unit, tv_body_fat_rate,
                tv_weight_unit, tv_muscle_rate, tv_muscle_unit;
        ImageView iv_1;
        View ll_h, ll_b, ll_body_fat, ll_muscle;

        ImageView img_muscle_rate_down, img_muscle_rate_up;
        ImageView img_fat_rate_down, img_fat_rate_up;
        ImageView img_weight_down, img_weight_up;

        public ViewHolder12(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_weight_unit = itemView.findViewById(R.id.tv_weight_unit);
            tv_body_fat_rate = itemView.findViewById(R.id.tv_body_fat_rate);
            tv_body_fat_unit = itemView.findViewById(R.id.tv_body_fat_unit);
            tv_muscle_rate = itemView.findViewById(R.id.tv_muscle_rate);
            tv_muscle_unit = itemView.findViewById(R.id.tv_muscle_unit);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_not = itemView.findViewById(R.id.tv_not);
            tv_c = itemView.findViewById(R.id.tv_c);

            ll_h = itemView.findViewById(R.id.ll_h);
            ll_b = itemView.findViewById(R.id.ll_b);
            ll_body_fat = itemView.findViewById(R.id.ll_body_fat);
            ll_muscle = itemView.findViewById(R.id.ll_muscle);

            img_muscle_rate_down = itemView.findViewById(R.id.img_muscle_rate_down);
            img_muscle_rate_up = itemView.findViewById(R.id.img_muscle_rate_up);
            img_fat_rate_down = itemView.findViewById(R.id.img_fat_rate_down);
            img_fat_rate_up = itemView.findViewById(R.id.img_fat_rate_up);
            img_weight_down = itemView.findViewById(R.id.img_weight_down);
            img_weight_up = itemView.findViewById(R.id.img_weight_up);


        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }


    /**
     * Holder for the free-text other card. tv_content is found through the imcommon R class.
     */
    static
    class ViewHolderOther extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h;
        TextView tv_content;
        ImageView iv_1;
        TextView tv_not;

        public ViewHolderOther(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ll_h = itemView.findViewById(R.id.ll_h);
            tv_content = itemView.findViewById(com.jalravo.imcommon.R.id.tv_content);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_not = itemView.findViewById(R.id.tv_not);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * Holder for the smart ring card, with the max, average and min pulse-rate texts.
     */
    static
    class ViewHolderSmartRing extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        LinearLayout llh, ll_h;
        TextView tv_ring_maxPr, tv_ring_avgPr, tv_ring_minPr;
        ImageView iv_1;
        TextView tv_not;

        public ViewHolderSmartRing(@NonNull View itemView) {
            super(itemView);
            llh = itemView.findViewById(R.id.llh);
            ll_h = itemView.findViewById(R.id.ll_h);
            tv_ring_maxPr = itemView.findViewById(R.id.tv_ring_maxPr);
            tv_ring_avgPr = itemView.findViewById(R.id.tv_ring_avgPr);
            tv_ring_minPr = itemView.findViewById(R.id.tv_ring_minPr);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_not = itemView.findViewById(R.id.tv_not);
        }

        @Override
        public void onItemSelected() {
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }


    /**
     * Slice colour for a glucose status: status 1 gives #F5222D, and any other status, including 0
     * and negative numbers, gives #07C160.
     */
    public String getBgColorByStatusId(int statusId) {

        switch (statusId) {
            case 1:
                // status_id为1时的颜色
                return "#F5222D";
            default:
                // 其他情况，默认颜色
                return "#07C160";
        }
    }

    /**
     * Maps blood-pressure status ids to slice colours; 0, 30 and 33 share green and 31 and 34
     * share blue, and unlisted ids fall back to green.
     */
    public String getColorByStatusId(int statusId) {
        switch (statusId) {
            // Statuses 27, 28 and 29 map to three different reds, and 32 below to a fourth.
            case 27:
                return "#CA4E4E";
            case 28:
                return "#973A3A";
            case 29:
                return "#652727";
            case 31:
            case 34:
                return "#3388FF";
            case 32:
                return "#FC6161";
            case 0:
            case 30:
            case 33:
                return "#07C060";
            default:
                // 其他情况，默认颜色
                return "#07C060";
        }
    }

    /**
     * Slice colour for a PEF status: 233 maps to #B12323 and 234 to #FC6161, and every other
     * status falls to #07C060, the same green as the blood-pressure default.
     */
    public String getPefColorByStatusId(int statusId) {
        switch (statusId) {
            case 233:
                // status_id为233时的颜色
                return "#B12323";
            case 234:
                // status_id为234时的颜色
                return "#FC6161";
            default:
                // 其他情况，默认颜色
                return "#07C060";
        }
    }


}
