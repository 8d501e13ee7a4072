/*
 * Shows a single warning template fetched from the server in fourteen text fields. onCreateView
 * calls BaseFragment's onCreateView to create fromNetwork, inflates and binds the layout, and
 * starts the request in initData. The first entry of the response data goes to initViews.
 * initViews rounds the bg_ values to one decimal place and prints the sbp and dbp values
 * unchanged.
 */
package com.dorratro.doctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.warning.CenterWarningTemplateReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.math.BigDecimal;

public class CenterWarningFragment extends BaseFragment {

    /**
     * Fields are package-private so the binder class in this package can assign and clear them
     * directly.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation so whatever ScreenUtil.resetDensity changes is already in place
        // when the layout is inflated.
        ScreenUtil.resetDensity(getContext());
        // Its return value is ignored; the call is kept because it creates fromNetwork, which
        // initData needs.
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the container's context, so container must not be null. attachToRoot is false
        // because the fragment manager adds the returned view itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_center_warning, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        fromNetwork.getCenterWarningTemplate().compose(new RxFragmentHelper<CenterWarningTemplateReturn>().ioMain(getContext(),this,true)).subscribe(new MySubscribe<CenterWarningTemplateReturn>(getActivity(),true) {
            @Override
            protected void success(CenterWarningTemplateReturn cwtr) {
                // A null response or a null data list shows the toast and leaves the fields at
                // their layout defaults. An empty list is not caught here, so get(0) would throw.
                if (cwtr == null||cwtr.getData()==null){
                    showToast("网络错误");
                    return;
                }

                // Only the first template in the list is displayed; any later entries are ignored.
                initViews(cwtr.getData().get(0));
            }
        });
    }


    private void initViews(CenterWarningTemplateReturn.DataBean dataBean) {
        // Each bg_ value is rounded half-up to one decimal and printed through float, so 7.25
        // becomes "7.3" and 5 becomes "5.0".
        tv_dawn_start.setText(new BigDecimal(dataBean.getBg_dawn_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_dawn_end.setText(new BigDecimal(dataBean.getBg_dawn_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_empty_start.setText(new BigDecimal(dataBean.getBg_empty_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_empty_end.setText(new BigDecimal(dataBean.getBg_empty_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_before_start.setText(new BigDecimal(dataBean.getBg_before_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_before_end.setText(new BigDecimal(dataBean.getBg_before_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_after_start.setText(new BigDecimal(dataBean.getBg_after_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_after_end.setText(new BigDecimal(dataBean.getBg_after_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_sleep_start.setText(new BigDecimal(dataBean.getBg_sleep_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_sleep_end.setText(new BigDecimal(dataBean.getBg_sleep_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
        tv_sbp_start.setText(dataBean.getSbp_start()+"");
        tv_sbp_end.setText(dataBean.getSbp_end()+"");
        tv_dbq_start.setText(dataBean.getDbp_start()+"");
        tv_dbq_end.setText(dataBean.getDbp_end()+"");
    }
}
