/*
 * Lists warning templates from getPersonalWarningTemplate, with an expandable card per template.
 * onCreateView builds the network interface through BaseFragment, binds the views, registers with
 * EventBus and loads the list in initData. warningRefresh repeats that load whenever an event
 * tagged PersonalWarningFragment.refresh is posted. Both loads drop entries with id 1 or type 0,
 * then either show ll_empty or pass the rest to initViews, which replaces the ListView adapter.
 * Row taps open DelPatientWarningTemplateActivity or ModifyWarningTemplateActivity for that row's
 * template.
 */
package com.dorratro.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.DelPatientWarningTemplateActivity;
import com.dorratro.doctor.activity.ModifyWarningTemplateActivity;
import com.dorratro.doctor.entity.warning.PersonalWarningTemplateListReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PersonalWarningFragment extends BaseFragment {
    /**
     * Package-private so the binder class in this package can set and clear these fields.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScreenUtil.resetDensity(getContext());
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_personal_warning, container, false);
        ButterKnife.bind(this, view);
        // Registration lets warningRefresh receive events carrying the refresh tag.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    private void initData() {
        fromNetwork.getPersonalWarningTemplate().compose(new RxFragmentHelper<PersonalWarningTemplateListReturn>().ioMain(getContext(),this,true)).subscribe(new MySubscribe<PersonalWarningTemplateListReturn>(getContext(),true) {
            @Override
            protected void success(PersonalWarningTemplateListReturn pwtlr) {
                // getData must return a non-null, modifiable list, because entries are removed
                // from it in place.
                List<PersonalWarningTemplateListReturn.DataBean> data = pwtlr.getData();
                // Removal goes through Iterator.remove; calling data.remove inside a for-each loop
                // would throw ConcurrentModificationException.
                Iterator<PersonalWarningTemplateListReturn.DataBean> it = data.iterator();
                while (it.hasNext()){
                    PersonalWarningTemplateListReturn.DataBean next = it.next();
                    // Either condition is enough to drop an entry. For example, id 1 with type 2
                    // is removed, and id 4 with type 1 stays.
                    if (next.getId()==1||next.getType()==0){
                        it.remove();
                    }
                }
                // On the first load an empty list only reveals ll_empty; no adapter is set, so the
                // ListView stays empty.
                if (data.size()==0){
                    ll_empty.setVisibility(View.VISIBLE);
                    return;
                }
                initViews(data);
                ll_empty.setVisibility(View.GONE);
            }
        });
    }

    private void initViews(List<PersonalWarningTemplateListReturn.DataBean> data) {
        // A new adapter is built over the filtered list on every call, so the ListView shows
        // exactly the latest response.
        CommonAdapter<PersonalWarningTemplateListReturn.DataBean> adapter=new CommonAdapter<PersonalWarningTemplateListReturn.DataBean>(getContext(),R.layout.item_personal_warning,data) {
            @Override
            protected void convert(final ViewHolder viewHolder, final PersonalWarningTemplateListReturn.DataBean item_p, int position) {
                // Every text is rewritten on each convert because ListView reuses row views. bg_
                // values are rounded half-up to one decimal, so 7.25 shows as "7.3". The sbp and
                // dbp values and the use count are printed as they are.
                viewHolder.setText(R.id.tv_use_num,item_p.getFollow().getCount()+"人使用中")
                        .setText(R.id.tv_count_desc,"已对"+item_p.getFollow().getCount()+"位患者使用此模板")
                        .setText(R.id.tv_dawn_start,new BigDecimal(item_p.getBg_dawn_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_dawn_end,new BigDecimal(item_p.getBg_dawn_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_empty_start,new BigDecimal(item_p.getBg_empty_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_empty_end,new BigDecimal(item_p.getBg_empty_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_before_start,new BigDecimal(item_p.getBg_before_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_before_end,new BigDecimal(item_p.getBg_before_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_after_start,new BigDecimal(item_p.getBg_after_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_after_end,new BigDecimal(item_p.getBg_after_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_sleep_start,new BigDecimal(item_p.getBg_sleep_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_sleep_end,new BigDecimal(item_p.getBg_sleep_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"")
                        .setText(R.id.tv_sbp_start,item_p.getSbp_start()+"")
                        .setText(R.id.tv_sbp_end,item_p.getSbp_end()+"")
                        .setText(R.id.tv_dbq_start,item_p.getDbp_start()+"")
                        .setText(R.id.tv_dbq_end,item_p.getDbp_end()+"")
                        .setText(R.id.tv_name,item_p.getName());
                // Listeners are reattached on each convert so a reused row acts on the template it
                // currently shows, not the one it was first built for.
                viewHolder.getConvertView().findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View viewById = viewHolder.getConvertView().findViewById(R.id.ll_content);
                        // Toggles the row body between VISIBLE and GONE and swaps the arrow icon
                        // to match. A body that is INVISIBLE matches neither branch and is left
                        // unchanged.
                        if (viewById.getVisibility()==View.VISIBLE){
                            viewById.setVisibility(View.GONE);
                            viewHolder.setImageResource(R.id.iv_ud,R.mipmap.arrow_down);
                        }else if (viewById.getVisibility()==View.GONE){
                            viewById.setVisibility(View.VISIBLE);
                            viewHolder.setImageResource(R.id.iv_ud,R.mipmap.arrow_up);
                        }
                    }
                });
                viewHolder.getConvertView().findViewById(R.id.ll_count).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the template id is passed, as the int extra "id".
                        int anInt = item_p.getId();
                        Intent intent = new Intent(getContext(),DelPatientWarningTemplateActivity.class);
                        intent.putExtra("id",anInt);
                        startActivity(intent);
                    }
                });
                viewHolder.getConvertView().findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),ModifyWarningTemplateActivity.class);
                        // putExtra with an object compiles only for a Serializable or Parcelable,
                        // so DataBean must stay one of those.
                        intent.putExtra("template",item_p);
                        startActivity(intent);
                    }
                }); 
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreateView; after this, refresh events
        // no longer reach warningRefresh.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when an event tagged "PersonalWarningFragment.refresh" is posted. It repeats the
     * request with false passed to RxFragmentHelper and MySubscribe, where initData passes true.
     */
    @Subscriber(tag = "PersonalWarningFragment.refresh")
    private void warningRefresh(boolean b) {
        fromNetwork.getPersonalWarningTemplate().compose(new RxFragmentHelper<PersonalWarningTemplateListReturn>().ioMain(getContext(),this,false)).subscribe(new MySubscribe<PersonalWarningTemplateListReturn>(getContext(),false) {
            @Override
            protected void success(PersonalWarningTemplateListReturn pwtlr) {
                List<PersonalWarningTemplateListReturn.DataBean> data = pwtlr.getData();
                Iterator<PersonalWarningTemplateListReturn.DataBean> it = data.iterator();
                while (it.hasNext()){
                    PersonalWarningTemplateListReturn.DataBean next = it.next();
                    if (next.getId()==1||next.getType()==0){
                        it.remove();
                    }
                }
                // Unlike initData, an empty result still goes through initViews, so rows from the
                // previous load are cleared instead of staying on screen behind ll_empty.
                if (data.size()==0){
                    initViews(data);
                    ll_empty.setVisibility(View.VISIBLE);
                    return;
                }
                initViews(data);
                ll_empty.setVisibility(View.GONE);
            }
        });
    }
}
