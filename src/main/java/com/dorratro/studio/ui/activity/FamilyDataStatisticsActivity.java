/*
 * Shows a user's family health statistics as a reorderable list of measurement rows for a chosen
 * period. initEventAndData reads the user id, fills a fixed list of row codes, builds the
 * MeasurementAdapter and attaches an ItemTouchHelper so rows can be dragged. getData fetches
 * statistics for that user and the current period and hands them to the adapter to redraw. Picking
 * a period in the dialog updates the adapter's tag and the period code, then fetches again.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.MyItemTouchHelperCallback;
import com.dorratro.doctor.utils.OnStartDragListener;
import com.dorratro.doctor.view.dialog.OptionsDialog;
import com.dorratro.studio.adapter.MeasurementAdapter;
import com.dorratro.studio.model.FamilyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyDataStatisticsActivity extends BaseNewActivity implements OnStartDragListener{
    RecyclerView rvFamilyStatistics;
    TextView tvPeriod;
    /**
     * Stays 0 when the intent has no userId, and is still sent to the server as "0".
     */
    private int userId = 0;
    private String period = "1";//1:近7日,2:近30日,3:近60日,4近90日
    private List<String> list = new ArrayList<>();
    private MeasurementAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_family_data_statistics;
    }

    @Override
    protected void onListen() {
    }

    @Override
    protected void initEventAndData() {
        setTitle("家庭数据统计");
        userId = getIntent().getIntExtra("userId",0);
        // The codes go to the adapter in exactly this order.
        list.add("1");
        list.add("0");
        list.add("8");
        list.add("2");
        list.add("5");
        list.add("6");
        list.add("4");
        list.add("7");
        list.add("9");
        list.add("3");
        list.add("10");
        list.add("11");
        list.add("12");
        list.add("14");
        list.add("15");
        rvFamilyStatistics.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeasurementAdapter(this, list,this);
        adapter.id = userId;
        rvFamilyStatistics.setAdapter(adapter);
        //新建 MyItemTouchHelperCallback 的实例，并传入适配器类的实例
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(adapter);
        //新建 ItemTouchHelper 的实例，并传入 Callback 的实例
        itemTouchHelper = new ItemTouchHelper(callback);
        //调用 attachToRecyclerView() 来进行绑定
        itemTouchHelper.attachToRecyclerView(rvFamilyStatistics);
        // The rows exist before the request returns; adapter.info is filled in only when getData
        // succeeds.
        getData();
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.tv_period) {
            OptionsDialog optionsDialog = new OptionsDialog(this);
            optionsDialog.setClicklistener((t, view1) -> {
                tvPeriod.setText(t);
                // Each option sets adapter.tag to the day count and period to the request code;
                // for example, 近30日 gives tag "30" and period "2". Any other text leaves both
                // unchanged, but getData still runs.
                switch (t){
                    case "近7日":
                        adapter.tag = "7";
                        period = "1";
                        break;
                    case "近30日":
                        adapter.tag = "30";
                        period = "2";
                        break;
                    case "近60日":
                        adapter.tag = "60";
                        period = "3";
                        break;
                    case "近90日":
                        adapter.tag = "90";
                        period = "4";
                        break;
                }
                getData();
            });
            optionsDialog.show();
        }
    }

    private void getData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("period", period);
        fromNetwork.getPatientFamily(map).compose(new RxActivityHelper().ioMain(this, false)).subscribe(new MySubscribe<FamilyInfo>(this, false) {
            @Override
            protected void success(FamilyInfo familyInfo) {
                // The result is replaced as a whole, and notifyDataSetChanged redraws every row
                // with it.
                adapter.info = familyInfo;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The activity passed itself to the adapter as this listener, so a drag the adapter starts
        // is handed to the ItemTouchHelper attached to the list.
        itemTouchHelper.startDrag(viewHolder);
    }
}
