/*
 * Shows one patient's warning thresholds and warning history and lets the doctor mark entries
 * read, unread, flagged or unflagged. Launch extras supply the patient name, unread count, uid and
 * a serialized template response; initTemplate renders the blood-glucose and blood-pressure ranges
 * and the unread-count header, and getWarningList loads the warnings into a list whose rows color
 * each reading against those same template ranges. Every change goes through warningOperator,
 * after which the list is reloaded and the unread total is refetched and broadcast on an EventBus
 * tag. The activity registers with EventBus in onCreate and unregisters in onDestroy, and in
 * between reloads the template whenever a ModifyPersonalWarningTemplate.refresh event arrives.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.warning.PatientWarningInfonReturn;
import com.dorratro.doctor.entity.warning.WarningListReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.view.CommonShapeButton;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HuanzheWarningManageActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_use_num)
    TextView tv_use_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_dawn_start)
    TextView tv_dawn_start;
    @BindView(R.id.tv_dawn_end)
    TextView tv_dawn_end;
    @BindView(R.id.tv_empty_start)
    TextView tv_empty_start;
    @BindView(R.id.tv_empty_end)
    TextView tv_empty_end;
    @BindView(R.id.tv_before_start)
    TextView tv_before_start;
    @BindView(R.id.tv_before_end)
    TextView tv_before_end;
    @BindView(R.id.tv_after_start)
    TextView tv_after_start;
    @BindView(R.id.tv_after_end)
    TextView tv_after_end;
    @BindView(R.id.tv_sleep_start)
    TextView tv_sleep_start;
    @BindView(R.id.tv_sleep_end)
    TextView tv_sleep_end;
    @BindView(R.id.tv_sbp_start)
    TextView tv_sbp_start;
    @BindView(R.id.tv_sbp_end)
    TextView tv_sbp_end;
    @BindView(R.id.tv_dbq_start)
    TextView tv_dbq_start;
    @BindView(R.id.tv_dbq_end)
    TextView tv_dbq_end;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_count_desc)
    TextView tv_count_desc;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.csb_all_read)
    CommonShapeButton csb_all_read;
    @BindView(R.id.csb_all_read_unable)
    CommonShapeButton csb_all_read_unable;

    /**
     * Patient id from the launch intent; sent with every list, operation and template request.
     */
    private String uid;
    /**
     * Unread-warning count: starts from the num extra, 0 when absent, and is overwritten with the
     * server's warning total after each successful operation; initTemplate reads it to pick the
     * header state.
     */
    private int num;
    /**
     * Replaced wholesale by each successful list load; the row adapter is built over this exact
     * list.
     */
    private List<WarningListReturn.DataBean.ListBean> list;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    /**
     * Threshold template shared by initTemplate and the row binder; row coloring reads its ranges
     * at bind time, so rows bound after a refresh use the newest template.
     */
    private PatientWarningInfonReturn.DataBean.TemplateBean template;
    private List<String> datas = new ArrayList<>();
    private int count;
    /**
     * Kept so refresh can replace it with the latest server response; only its template is read in
     * this class.
     */
    private PatientWarningInfonReturn patientWarningInfonReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        // setContentView must come before ButterKnife.bind, because binding looks up every
        // required view in the inflated layout and throws on any that is missing; initViews runs
        // last since it touches the bound fields.
        setContentView(R.layout.activity_huanzhe_warning_manage);
        // Registered before any request starts so the refresh subscriber can receive events for
        // the whole lifetime of the screen; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        right.setVisibility(View.INVISIBLE);
        String name = getIntent().getStringExtra("name");
        // A missing name extra concatenates as the text null in the title.
        title.setText(name+" 患者档案");
        // Defaults to 0, which makes initTemplate show the no-unread state.
        num = getIntent().getIntExtra("num", 0);
        uid = getIntent().getStringExtra("uid");
        // When the template extra is absent, template stays null and initTemplate returns after
        // its toast, leaving the range and header views as the layout defines them.
        patientWarningInfonReturn = (PatientWarningInfonReturn) getIntent().getSerializableExtra("template");
        if (patientWarningInfonReturn!=null){
            template = patientWarningInfonReturn.getData().getTemplate();
        }

        // A header tap toggles the threshold panel between VISIBLE and GONE and swaps the arrow to
        // match; a panel in any other visibility state is left unchanged.
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View viewById = findViewById(R.id.ll_content);
                if (viewById.getVisibility()==View.VISIBLE){
                    viewById.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.arrow_down);
                }else if (viewById.getVisibility()==View.GONE){
                    viewById.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.arrow_up);
                }
            }
        });
        // 初始化模版
        initTemplate();
        // The list request starts whether or not a template arrived.
        getWarningList();
    }

    private void initTemplate() {
        // A null template leaves nothing to render: a toast is shown and every view keeps its
        // current content.
        if (template==null){
            showToast("网络错误");
            return;
        }
        // Each glucose bound is rounded half-up to one decimal place before display, so a stored
        // 7.25 shows as 7.3 and a whole 6 shows as 6.0, because the float's string form keeps the
        // fractional digit.
        tv_dawn_start.setText(""+new BigDecimal(template.getBg_dawn_start()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_dawn_end.setText(""+new BigDecimal(template.getBg_dawn_end()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_empty_start.setText(""+new BigDecimal(template.getBg_empty_start()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_empty_end.setText(""+new BigDecimal(template.getBg_empty_end()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_before_start.setText(""+new BigDecimal(template.getBg_before_start()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_before_end.setText(""+new BigDecimal(template.getBg_before_end()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_after_start.setText(""+new BigDecimal(template.getBg_after_start()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_after_end.setText(""+new BigDecimal(template.getBg_after_end()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_sleep_start.setText(""+new BigDecimal(template.getBg_sleep_start()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
        tv_sleep_end.setText(""+new BigDecimal(template.getBg_sleep_end()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());

        // Blood-pressure bounds are shown exactly as returned, without rounding.
        tv_sbp_start.setText(""+template.getSbp_start());
        tv_sbp_end.setText(""+template.getSbp_end());
        tv_dbq_start.setText(""+template.getDbp_start());
        tv_dbq_end.setText(""+template.getDbp_end());

        // The header state depends only on num: a positive count shows the count text, the warning
        // icon and the active all-read button, otherwise the empty text and icon with the disabled
        // button in its place; operate and the all-read handler repeat this same block after
        // refetching the total.
        if (num>0) {
            tv_count.setText(num + "条未读预警");
            tv_count.setTextColor(Color.parseColor("#EF001D"));
            iv_icon.setImageResource(R.mipmap.warn_icon);
            csb_all_read.setVisibility(View.VISIBLE);
            csb_all_read_unable.setVisibility(View.GONE);
        }else{
            tv_count.setText("无未读预警");
            tv_count.setTextColor(Color.parseColor("#CCCCCC"));
            iv_icon.setImageResource(R.mipmap.warning_null);
            csb_all_read.setVisibility(View.GONE);
            csb_all_read_unable.setVisibility(View.VISIBLE);
        }

        tv_name.setText(template.getName());
        // A template whose id is 1 hides the usage-count row and clears both count texts; any
        // other id shows how many patients follow it.
        if (template.getId()!=1) {
            tv_use_num.setText(template.getFollow().getCount() + "人使用中");
            tv_count_desc.setText("已对" + template.getFollow().getCount() + "位患者使用此模板");
            ll_count.setVisibility(View.VISIBLE);
        }else{
            tv_use_num.setText("");
            tv_count_desc.setText("");
            ll_count.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the patient's warnings and, on success, builds a fresh adapter over the new list and
     * sets it on the ListView; it runs at start and again after every successful change, so each
     * reload discards the previous adapter.
     */
    private void getWarningList() {
        fromNetwork.getPersonalWarningList(uid)
                .compose(new RxActivityHelper<WarningListReturn>().ioMain(this,true))
                .subscribe(new MySubscribe<WarningListReturn>(this,true){
                    @Override
                    protected void success(WarningListReturn returnObj) {
                        list = returnObj.getData().getList();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).getIs_read();
                        }
                        // convert runs each time a row view is bound or reused, so all the state
                        // below, click listeners included, is reset from the current listBean
                        // rather than carried over from a recycled view.
                        CommonAdapter adapter = new CommonAdapter<WarningListReturn.DataBean.ListBean>(HuanzheWarningManageActivity.this, R.layout.item_huanzhe_warning, list) {
                            @Override
                            protected void convert(ViewHolder holder, final WarningListReturn.DataBean.ListBean listBean, int position) {
                                // is_read and is_flag are treated as 0 versus anything else: 0
                                // offers the mark-read or flag action, and any other value offers
                                // the reverse.
                                holder.setText(R.id.tv_time,listBean.getTimeX())
                                        .setText(R.id.tv_state,listBean.getTypeStr())
                                        .setText(R.id.tv_reason,listBean.getReason())
                                        .setText(R.id.tv_read_state,listBean.getIs_read()==0?"标记已读":"标记未读")
                                        .setText(R.id.tv_flag_state,listBean.getIs_flag()==0?"旗标":"取消旗标")
                                        .setBackgroundColor(R.id.rl_edit, Color.parseColor(listBean.getIs_read()==0?"#09ACF8":"#999999"))
                                        .setBackgroundColor(R.id.rl_delete,Color.parseColor(listBean.getIs_flag()==0?"#F28B05":"#888888"));
                                TextView tv_read = holder.getView(R.id.tv_read);
                                if (listBean.getIs_read()==0){
                                    tv_read.setText("标记已读");
                                    tv_read.setBackgroundResource(R.drawable.shape_warning_read);
                                }else{
                                    tv_read.setText("标记未读");
                                    tv_read.setBackgroundResource(R.drawable.shape_warning_unread);
                                }
                                // Handle codes sent to the server: 1 marks read, 2 marks unread, 3
                                // flags, 4 unflags; the choice follows the row's state as of the
                                // last list load, not any change made since.
                                tv_read.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listBean.getIs_read()==0){ // 标记已读
                                            operate(1,listBean);
                                        }else{ // 操作标记未读
                                            operate(2,listBean);
                                        }
                                    }
                                });
                                TextView tv_flag = holder.getView(R.id.tv_flag);
                                if (listBean.getIs_flag()==0){
                                    tv_flag.setText("旗标");
                                    tv_flag.setBackgroundResource(R.drawable.shape_warning_read);
                                }else{
                                    tv_flag.setText("取消旗标");
                                    tv_flag.setBackgroundResource(R.drawable.shape_warning_unread);
                                }
                                tv_flag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listBean.getIs_flag()==0){ // 旗标
                                            operate(3,listBean);
                                        }else{ // 取消旗标
                                            operate(4,listBean);
                                        }
                                    }
                                });
                                // The head icon gives the flag priority over read state: a flagged
                                // row shows the flag icon even when unread, an unflagged unread
                                // row shows the unread icon, and the rest show the empty-warning
                                // icon.
                                ImageView iv = holder.getConvertView().findViewById(R.id.iv_head);
                                if (listBean.getIs_flag()==1){ // 旗标
                                    iv.setImageResource(R.mipmap.warn_flag);
                                    iv.setVisibility(View.VISIBLE);
                                }else if (listBean.getIs_read()==0){
                                    iv.setImageResource(R.mipmap.warn_unread);
                                    iv.setVisibility(View.VISIBLE);
                                }else {
                                    iv.setImageResource(R.mipmap.warning_null);
                                    iv.setVisibility(View.VISIBLE);
                                }
                                TextView tv_num = holder.getConvertView().findViewById(R.id.tv_num);
                                TextView tv_title = holder.getConvertView().findViewById(R.id.tv_title);
                                TextView tv_unit = holder.getConvertView().findViewById(R.id.tv_unit);
                                // The reading arrives as a string and is parsed as a float, so a
                                // non-numeric value throws NumberFormatException while the row is
                                // being bound.
                                float num = Float.valueOf(listBean.getData());
                                // start and end stay 0 when the type or type text matches no case,
                                // for example type 1 whose text is neither fasting nor systolic;
                                // the comparison below then treats any positive reading as above
                                // range.
                                float start = 0;
                                float end = 0;
                                switch (listBean.getType()){
                                    // Types 1 and 2 are shared by glucose and blood pressure and
                                    // are told apart by the type text: for 1, fasting picks the
                                    // fasting glucose range and systolic the systolic range; for
                                    // 2, after-breakfast picks the after-meal range and diastolic
                                    // the diastolic range.
                                    case 1:
                                        if (listBean.getTypeStr().equals("空腹")){
                                            start = template.getBg_empty_start();
                                            end = template.getBg_empty_end();
                                            tv_title.setText("记 · 血糖");
                                            tv_unit.setText(" mmol/L");
                                        }else if (listBean.getTypeStr().equals("收缩压")){
                                            start = template.getSbp_start();
                                            end = template.getSbp_end();
                                            tv_title.setText("记 · 血压");
                                            tv_unit.setText("mmHg");
                                        }
                                        break;
                                    case 2:
                                        if (listBean.getTypeStr().equals("早餐后")){
                                            start = template.getBg_after_start();
                                            end = template.getBg_after_end();
                                            tv_title.setText("记 · 血糖");
                                            tv_unit.setText(" mmol/L");
                                        }else if (listBean.getTypeStr().equals("舒张压")){
                                            start = template.getDbp_start();
                                            end = template.getDbp_end();
                                            tv_title.setText("记 · 血压");
                                            tv_unit.setText("mmHg");
                                        }
                                        break;
                                    // Types 3 and 5 both use the before-meal range, 4 and 6 the
                                    // after-meal range, and 7 the bedtime range; no type uses the
                                    // dawn range, which is only displayed in the header panel.
                                    case 3:
                                        start = template.getBg_before_start();
                                        end = template.getBg_before_end();
                                        tv_title.setText("记 · 血糖");
                                        tv_unit.setText(" mmol/L");
                                        break;
                                    case 4:
                                        start = template.getBg_after_start();
                                        end = template.getBg_after_end();
                                        tv_title.setText("记 · 血糖");
                                        tv_unit.setText(" mmol/L");
                                        break;
                                    case 5:
                                        start = template.getBg_before_start();
                                        end = template.getBg_before_end();
                                        tv_title.setText("记 · 血糖");
                                        tv_unit.setText(" mmol/L");
                                        break;
                                    case 6:
                                        start = template.getBg_after_start();
                                        end = template.getBg_after_end();
                                        tv_title.setText("记 · 血糖");
                                        tv_unit.setText(" mmol/L");
                                        break;
                                    case 7:
                                        start = template.getBg_sleep_start();
                                        end = template.getBg_sleep_end();
                                        tv_title.setText("记 · 血糖");
                                        tv_unit.setText(" mmol/L");
                                        break;
                                }
                                // 预警依据
                                TextView tv_memo = holder.getConvertView().findViewById(R.id.tv_memo);
                                LinearLayout ll_resaon = holder.getConvertView().findViewById(R.id.ll_resaon);
                                // An empty reason-type list hides both the basis text and its tag
                                // area; the tag grid below is still given an adapter over that
                                // empty list.
                                if (listBean.getReason_type().isEmpty()){
                                    tv_memo.setVisibility(View.GONE);
                                    ll_resaon.setVisibility(View.GONE);
                                }else{
                                    tv_memo.setVisibility(View.VISIBLE);
                                    ll_resaon.setVisibility(View.VISIBLE);
                                }
                                // Readings get one of three colors against the inclusive range:
                                // below start, above end, or within; with start 4.4 and end 7.0, a
                                // reading of 3.9 takes the first color, 8.2 the second and 7.0 the
                                // third.
                                if (num<start){
                                    tv_num.setTextColor(Color.parseColor("#417505"));
                                }else if (num>end){
                                    tv_num.setTextColor(Color.parseColor("#EA4200"));
                                }else{
                                    tv_num.setTextColor(Color.parseColor("#333333"));
                                }
                                // The parsed float is printed, so a data string of 7 displays as
                                // 7.0.
                                tv_num.setText(num + "");
                                GridView lv_tag = holder.getConvertView().findViewById(R.id.lv_tag);
                                // 设置类型标签
                                CommonAdapter<String> adapter = new CommonAdapter<String>(holder.getConvertView().getContext(), R.layout.item_huanzhe_warning_tag, listBean.getReason_type()) {
                                    @Override
                                    protected void convert(ViewHolder holder, String s, int position) {
                                        holder.setText(R.id.tv_tag,s);
                                    }
                                };
                                lv_tag.setAdapter(adapter);

                                final SwipeMenuLayout swipemenulayout = holder.getConvertView().findViewById(R.id.swipemenulayout);
                                // The swipe-menu buttons close the menu first and then send the
                                // same flag and read operations as the inline buttons.
                                holder.getConvertView().findViewById(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        swipemenulayout.quickClose();
                                        // 标记旗标(删除)
                                        if (listBean.getIs_flag()==0){ // 未旗标
                                            operate(3,listBean);
                                        }else{
                                            operate(4,listBean);
                                        }
                                    }
                                });
                                holder.getConvertView().findViewById(R.id.rl_edit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        swipemenulayout.quickClose();
                                        // 标记未读（编辑）
                                        if (listBean.getIs_read()==0){ // 标记已读
                                            operate(1,listBean);
                                        }else{ // 操作标记未读
                                            operate(2,listBean);
                                        }
                                    }
                                });
                                // 患者图片列表
                                GridView gridview = holder.getConvertView().findViewById(R.id.gridview);
                                LinearLayout ll_photo = holder.getConvertView().findViewById(R.id.ll_photo);
                                // The photo block is hidden for a null or empty image list;
                                // otherwise each path is passed through the session's
                                // getResourceBaseUrl and loaded with Glide without animation.
                                if (listBean.getImg_url()==null || listBean.getImg_url().size()==0){
                                    ll_photo.setVisibility(View.GONE);
                                }else{
                                    ll_photo.setVisibility(View.VISIBLE);
                                    // 图片列表，点击预览
                                    final List<String> img_url = listBean.getImg_url();
                                    CommonAdapter<String> adapter1 = new CommonAdapter<String>(holder.getConvertView().getContext(), R.layout.item_huanzhu_warning_photo, img_url) {
                                        @Override
                                        protected void convert(ViewHolder holder, String url, int position) {
                                            ImageView viewById = holder.getConvertView().findViewById(R.id.iv_license);
                                            Glide.with(HuanzheWarningManageActivity.this).load(Session.getInstance().getResourceBaseUrl(url)).dontAnimate().into(viewById);
                                        }
                                    };
                                    gridview.setAdapter(adapter1);
                                    // Tapping a thumbnail opens the preview screen with the whole
                                    // image list, the tapped position and a from marker naming
                                    // this screen.
                                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(HuanzheWarningManageActivity.this,PhotoPreviewActivity.class);
                                            intent.putExtra("data", (Serializable) img_url);
                                            intent.putExtra("pos",position);
                                            intent.putExtra("from","HuanzheWarningManageActivity");
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        };
                        listview.setAdapter(adapter);
                    }
                });
    }

    // 标记已读 标记未读 旗标状态
    private void operate(int handle, WarningListReturn.DataBean.ListBean listBean) {
        // Sends one handle code for a single warning, identified by its t_id and l_id as strings;
        // on success it reloads the list and, as a separate request not ordered against that
        // reload, refetches the patient's warning info to update num and the header.
        fromNetwork.warningOperator(uid,listBean.getT_id()+"",listBean.getL_id()+"",handle+"")
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this,false))
                .subscribe(new MySubscribe<CommonReturn>(this,false){
                    @Override
                    protected void success(CommonReturn returnObj) {
                        showToast("修改成功");
                        getWarningList();
                        fromNetwork.getPersonalWarningById(""+uid)
                                .compose(new RxActivityHelper<PatientWarningInfonReturn>().ioMain(HuanzheWarningManageActivity.this,false))
                                .subscribe(new MySubscribe<PatientWarningInfonReturn>(HuanzheWarningManageActivity.this,false) {
                                    @Override
                                    protected void success(PatientWarningInfonReturn returnObj) {
                                        // 更新未读预警数量
                                        num = returnObj.getData().getWarningTotal();
                                        if (num>0){
                                            tv_count.setText(num+"条未读预警");
                                            tv_count.setTextColor(Color.parseColor("#EF001D"));
                                            iv_icon.setImageResource(R.mipmap.warn_icon);
                                            csb_all_read.setVisibility(View.VISIBLE);
                                            csb_all_read_unable.setVisibility(View.GONE);
                                        }else{
                                            tv_count.setText("无未读预警");
                                            tv_count.setTextColor(Color.parseColor("#CCCCCC"));
                                            iv_icon.setImageResource(R.mipmap.warning_null);
                                            csb_all_read.setVisibility(View.GONE);
                                            csb_all_read_unable.setVisibility(View.VISIBLE);
                                        }
                                        // The new unread total is broadcast on
                                        // NewFamilyFragment.refresh so a listening screen can
                                        // update its own count; it is posted even when the total
                                        // is 0.
                                        EventBus.getDefault().post(num,"NewFamilyFragment.refresh");
                                    }
                                });
                    }
                });
    }

    /**
     * One handler for the four views wired in the binder, dispatched by view id.
     */
    @OnClick({R.id.back, R.id.tv_modify, R.id.tv_count_desc,R.id.csb_all_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.tv_modify: // 修改预警模版
                // 获取模版，跳转
                Intent intent = new Intent(this, ModifyPersonalWarningTemplateActivity.class);
                // The current template, possibly null, the count field and the uid go to the edit
                // screen; changes made there come back through the refresh subscriber below.
                intent.putExtra("template",template);
                intent.putExtra("count",count);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            case R.id.tv_count_desc:
                // Opens DelPatientWarningTemplateActivity with only the current template's id.
                int id = template.getId();
                Intent intent1 = new Intent(this, DelPatientWarningTemplateActivity.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
            case R.id.csb_all_read: // 全部已读
                // Handle 5 with t_id and l_id both 0 covers all of this patient's warnings in one
                // request; the success path then follows the same reload, refetch and broadcast
                // sequence as operate.
                fromNetwork.warningOperator(uid,"0","0","5")
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(HuanzheWarningManageActivity.this,false))
                        .subscribe(new MySubscribe<CommonReturn>(HuanzheWarningManageActivity.this,false){
                            @Override
                            protected void success(CommonReturn returnObj) {
                                showToast("修改成功");
                                getWarningList();
                                fromNetwork.getPersonalWarningById(""+uid)
                                        .compose(new RxActivityHelper<PatientWarningInfonReturn>().ioMain(HuanzheWarningManageActivity.this,false))
                                        .subscribe(new MySubscribe<PatientWarningInfonReturn>(HuanzheWarningManageActivity.this,false) {
                                            @Override
                                            protected void success(PatientWarningInfonReturn returnObj) {
                                                // 更新未读预警数量
                                                num = returnObj.getData().getWarningTotal();
                                                if (num>0){
                                                    tv_count.setText(num+"条未读预警");
                                                    tv_count.setTextColor(Color.parseColor("#EF001D"));
                                                    iv_icon.setImageResource(R.mipmap.warn_icon);
                                                    csb_all_read.setVisibility(View.VISIBLE);
                                                    csb_all_read_unable.setVisibility(View.GONE);
                                                }else{
                                                    tv_count.setText("无未读预警");
                                                    tv_count.setTextColor(Color.parseColor("#CCCCCC"));
                                                    iv_icon.setImageResource(R.mipmap.warning_null);
                                                    csb_all_read.setVisibility(View.GONE);
                                                    csb_all_read_unable.setVisibility(View.VISIBLE);
                                                }
                                                EventBus.getDefault().post(num,"NewFamilyFragment.refresh");
                                            }
                                        });
                            }
                        });
                break;
        }
    }

    /**
     * Called by the EventBus library when an event is posted on this tag, with the boolean payload
     * ignored; it refetches the patient's warning info, swaps in the new template, re-renders the
     * header and forwards the whole response on NewFamilyFragment.refreshTemplate.
     */
    @Subscriber(tag = "ModifyPersonalWarningTemplate.refresh")
    private void refresh(boolean value) {
        fromNetwork.getPersonalWarningById(uid)
                .compose(new RxActivityHelper<PatientWarningInfonReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<PatientWarningInfonReturn>(this, false) {
                    @Override
                    protected void success(PatientWarningInfonReturn returnObj) {
                        patientWarningInfonReturn = returnObj;
                        // The list is not reloaded here, so rows already on screen keep colors
                        // from the old ranges until they are bound again.
                        template = patientWarningInfonReturn.getData().getTemplate();
                        // 初始化模版
                        initTemplate();

                        // initTemplate above took its header state from the stored num, not from
                        // this response's warning total.
                        EventBus.getDefault().post(returnObj,"NewFamilyFragment.refreshTemplate");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later refresh events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
