/*
 * Shows today's blood-pressure readings for the current patient, removes duplicates, and prints
 * averages once more than two readings remain. onCreate sets the device prefix from a stored
 * label, then runs OpenBleTask. That task's onPreExecute shows a dialog and binds the views, and
 * its onPostExecute starts the BPListenUitl listener. onNewIntent later reloads readings from
 * DBBloodPressureUtil and redraws through updateBpInfoView, so it needs those views to exist
 * already. Every removal from the in-memory bpList also deletes the matching database row by id.
 */
package com.dorratro.studio.ui.activity.bp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalravo.ble.device.DeviceType;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.studio.ui.activity.bp.adapter.BpListAdapter;
import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.db.DBBloodPressureUtil;
import com.dorratro.studio.ui.activity.bp.db.DBMedicineInfoUtil;
import com.dorratro.studio.ui.activity.bp.utils.BPListenUitl;
import com.dorratro.studio.ui.activity.bp.view.ListViewCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BpResultActivity extends BaseActivity implements 
		BpListAdapter.Callback {
	/**
	 * Field keys for a reading; none of them is referenced elsewhere in this class.
	 */
	public static final String USER_ID = "user_id";
	public static final String APP_ID = "product_id";
	public static final String SYSTOLIC = "sbp";
	public static final String MEASURE_TIME = "measure_at";
	public static final String IRREGULARITY_PULSE = "ihb_flg";
	public static final String DIASTOLIC = "dbp";
	public static final String TREATMENT_TYPE = "measure_type";
	public static final String MOTION = "bm_flg";
	public static final String PULSE = "pulse";
	public static final String EQUIPMENT_NO = "equipment_no";
	
	private ListViewCompat mBpList;
	private BpListAdapter bpListAdapter;
	private BPListenUitl mBPListenUitl;
	/**
	 * Today's readings. The list is replaced on each new intent and shrunk in place by the delete
	 * paths, which also remove the matching database rows.
	 */
	private List<BloodPressureBean> bpList = new ArrayList<BloodPressureBean>();
	private TextView mAvrBp;
	private TextView mAvrHeart;
	private LinearLayout mBackI;
	private TextView mTitle;
	private JSONObject mDoctorAlynaseInfo;
	private ProgressDialog mProgressD;
	private OpenBleTask mTask; 
	private final String TAG = BpResultActivity.class.getSimpleName();

	/**
	 * Reading-count threshold. Below it, onDestroy discards a non-empty list; at or above it,
	 * uploadBp gathers entries.
	 */
	private int bpListSizeArrUpload = 3;
	
	public DBMedicineInfoUtil geDbMedicineInfoUtil() {
		return DBMedicineInfoUtil.getInstance(getApplicationContext());
	}


	public static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 0x11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bp_result);
		mTitle = findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.bp_measurement_result_of_today_title));
		// mTask starts null on a fresh instance. AsyncTask.execute throws IllegalStateException if
		// the task has already run or is running, and the catch absorbs that.
		if(mTask == null) {
			mTask = new OpenBleTask();
		}
		try {
			mTask.execute();
		} catch (IllegalStateException e) {

		}
		// This runs before the task's onPostExecute, which is posted to the main thread after
		// onCreate returns, so the device prefix is set before the listener starts.
		initBindBpInfo();
		Log.d("ddddd","当前设备名称为："+ (DeviceType.BLOOD_9200T.getPrefix()));
	}

	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new adapter replaces the one built in initView; updateBpInfoView hands it the list and
		// attaches it to mBpList.
		bpListAdapter = new BpListAdapter(this, this);
		// Loads today's readings for the patient id and the stored user name, overwriting whatever
		// bpList held.
		bpList = DBBloodPressureUtil.getInstance(getApplicationContext()).queryForDate(Constant.sPatientId,DeviceManagerActivity.mSharedPreferences.getString(Constant.USER_NAME,""), new Date());
		updateBpInfoView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if(mBPListenUitl != null)
			mBPListenUitl.stopListen();
		// The listener is stopped first so no further readings arrive while leaving; uploadBp
		// records "back" as the action.
		uploadBp("back");
		super.onBackPressed();
	}

	private void initView() {

		mBpList = (ListViewCompat) findViewById(R.id.listView);
		mAvrBp = (TextView) findViewById(R.id.tv_avr_bp);
		mAvrHeart = (TextView) findViewById(R.id.tv_avr_heart);
		mBackI = (LinearLayout) findViewById(R.id.leftLayout);
		mBackI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bpListAdapter = new BpListAdapter(this, this);
	}

	@Override
	protected void onDestroy() {
		// Only a partial set of one or two readings is purged from both the list and the database;
		// an empty list, or three or more readings, stays stored.
		if (bpList != null && bpList.size() > 0 && bpList.size() < bpListSizeArrUpload) {
			Log.d(TAG, "deleteIndex: "+bpList.size());
			deleteIndex(bpList);
		}
		cancelProgressDialog();
		if(mBPListenUitl != null){
			mBPListenUitl.stopListen();
		}
		super.onDestroy();
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void click(View v) {
		// The clicked view carries the row position as an Integer tag; the database row is deleted
		// by id before the entry leaves the list.
		int pos = (Integer) v.getTag();
		if (v.getId() == R.id.delete) {// 删除当前数据
			BloodPressureBean deleteBp = bpList.get(pos);
			DBBloodPressureUtil.getInstance(getApplicationContext()).delete(deleteBp.getId());
			bpList.remove(bpList.get(pos));
			bpListAdapter.notifyDataSetChanged();
		}
	}

	private void cancelProgressDialog() {
		if (mProgressD != null && mProgressD.isShowing()) {
			mProgressD.dismiss();
		}
	}

	private void updateBpInfoView() {
		// With more than two readings, the first entry is dropped when it matches the second in
		// systolic, diastolic and pulse, before the general duplicate scan runs.
		if (bpList != null && bpList.size() > 2) {
			Log.d(TAG, "updateBpInfoView: "+bpList.get(0).getPt_datetime().toString());
			Log.d(TAG, "updateBpInfoView: "+bpList.get(1).getPt_datetime().toString()+bpList.get(1).getPt_max()+
					bpList.get(1).getPt_min()+bpList.get(1).getPt_pulse());
			if (bpList.get(0).getPt_max() == bpList.get(1).getPt_max()&&
					bpList.get(0).getPt_min() == bpList.get(1).getPt_min() &&
					bpList.get(0).getPt_pulse()==bpList.get(1).getPt_pulse()) {
				deleteIndex(0);
			}
		}
		checkListRepeat();
		bpListAdapter.setmMessageItems(bpList);
		mBpList.setAdapter(bpListAdapter);
		bpListAdapter.notifyDataSetChanged();// 更新数据
		// Averages use integer division and appear only with three or more readings, which also
		// keeps the divisor non-zero. For example, 120/80/70, 130/85/75 and 125/82/72 give sums
		// 375, 247 and 217, shown as 125/82 with pulse 72.
		if (bpList.size() > 2) {
			mAvrBp.setVisibility(View.VISIBLE);
			mAvrHeart.setVisibility(View.VISIBLE);

			int avrPulse = 0;
			int avrDbp = 0;
			int avrSbp = 0;
			for (BloodPressureBean bloodPressureBean : bpList) {
				avrSbp += bloodPressureBean.getPt_max();
				avrDbp += bloodPressureBean
						.getPt_min();
				avrPulse += bloodPressureBean
						.getPt_pulse();
			}
			avrPulse /= bpList.size();
			avrSbp /= bpList.size();
			avrDbp /= bpList.size();
			mAvrHeart.setText("平均心率：" + avrPulse);
			mAvrBp.setText("平均血压：" + avrSbp + "/" + avrDbp);

		} else {
			mAvrBp.setVisibility(View.GONE);
			mAvrHeart.setVisibility(View.GONE);
		}
	}
	private boolean checkListRepeat(){
		if (bpList == null || bpList.isEmpty())
			return false;
		Log.d("updata","check的数据"+bpList.size());
		// A reading is dropped when a later entry has the same time or the same systolic,
		// diastolic and pulse values. After a removal the scan resumes at the same index.
		for(int i=0;i < bpList.size()-1;i++){
			for (int j = bpList.size()-1; j>i; j--){
				if (bpList.get(j).getPt_datetime().equals(bpList.get(i).getPt_datetime()) ||
						(bpList.get(j).getPt_max() == bpList.get(i).getPt_max() &&
								bpList.get(j).getPt_min() == bpList.get(i).getPt_min() &&
								bpList.get(j).getPt_pulse() == bpList.get(i).getPt_pulse())){
					// deleteIndex also removes any other entry equal to element i, along with its
					// row, so the list can shrink by more than one here.
					deleteIndex(i);
					i--;
					break;
				}
			}
		}
		Log.d("updata","checkDateTime之后的数据"+bpList.size());
		return false;
	}
	private String actionDefault = "";
	public void uploadBp(String action){
		actionDefault = action;
		Log.d(TAG, "uploadBp: "+bpList.size());
		if(bpList.size()>=bpListSizeArrUpload){
			List<BloodPressureBean> bpls = new ArrayList<>();
			for(int i=0;i<bpList.size();i++){
				if(bpList.get(i).getPt_upload()==1){
					bpls.add(bpList.get(i));
				}
			}
			bpls.size();
		}
	}



	/**
	 * Removes the entry at index, and every entry equal to it, from the list and the database,
	 * refreshing the adapter after each removal; index must lie within the list.
	 */
	private void deleteIndex(int index){
		Log.d(TAG, "deleteIndex: "+index);
		if(bpList != null){
			BloodPressureBean bloodPressureBean = bpList.get(index);
			Iterator<BloodPressureBean> bloodPressureBeanIterator = bpList.iterator();
			while(bloodPressureBeanIterator.hasNext()) {
				BloodPressureBean bloodPressureBeanItem = bloodPressureBeanIterator.next();
				if(bloodPressureBeanItem.equals(bloodPressureBean)){
					DBBloodPressureUtil.getInstance(getApplicationContext()).delete(bloodPressureBeanItem.getId());
					bloodPressureBeanIterator.remove();
					bpListAdapter.notifyDataSetChanged();
				}
			}

		}
	}
	/**
	 * Deletes each reading in the given list from the database and empties that list through its
	 * iterator; onDestroy passes bpList itself.
	 */
	private void deleteIndex(List<BloodPressureBean> list){
		Iterator<BloodPressureBean> bloodPressureBeanIterator = list.iterator();
		while(bloodPressureBeanIterator.hasNext()){
			BloodPressureBean bloodPressureBeanI = bloodPressureBeanIterator.next();
			DBBloodPressureUtil.getInstance(getApplicationContext()).delete(bloodPressureBeanI.getId());
			bloodPressureBeanIterator.remove();
		}
	}
	
	private class OpenBleTask extends AsyncTask<Void, Void, Void>{
		private ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			mDialog = new ProgressDialog(BpResultActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
			mDialog.setTitle(BpResultActivity.this.getString(R.string.login_get_data));
			mDialog.setMessage(getString(R.string.common_please_wait));
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage(getString(R.string.br_initial));
			// initView runs only when the dialog is shown, so if the activity is already
			// finishing, the views stay unbound.
			if(!mDialog.isShowing() && !isFinishing()) {
				mDialog.show();
				initView();
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// No background work is done; the task only orders the dialog ahead of the listener
			// start in onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if(mDialog != null && mDialog.isShowing() && !isFinishing()) {
				mDialog.cancel();
				mDialog = null;
			}
			// The listener starts even when the dialog was not dismissed above. mBPListenUitl
			// stays null until this point, hence the null checks in onBackPressed and onDestroy.
			mBPListenUitl = new BPListenUitl(BpResultActivity.this);
			mBPListenUitl.startListen();
		}
	}

	/**
	 * Maps the stored device label to the prefix of the matching DeviceType and writes it into the
	 * shared BLOOD_9200T constant, so every later reader of that prefix sees it. An unmatched
	 * label, or the empty default when the key is absent, sets an empty prefix.
	 */
	public void initBindBpInfo(){
        String bpInfo = DeviceManagerActivity.mSharedPreferences.getString(Constant.HEM_BP_INFO, "");
		if (bpInfo.equals("欧姆龙HEM-7361T")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.BLOOD_HEM7361T.getPrefix());
		}else if (bpInfo.equals("欧姆龙HEM-9601T1")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM96011T.getPrefix());
		}else if (bpInfo.equals("欧姆龙BP73A3T")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.BLOOD_BP73A3T.getPrefix());
		}else if (bpInfo.equals("欧姆龙HEM-9200L")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200L.getPrefix());
		}else if (bpInfo.equals("欧姆龙HEM-9200T")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200T.getPrefix());
		}else if (bpInfo.equals("欧姆龙HEM-9200K")) {
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.HEM9200K.getPrefix());
		}else if (bpInfo.equals("欧姆龙J750")) {
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.J750.getPrefix());
		}else if (bpInfo.equals("欧姆龙J750L")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.J750L.getPrefix());
		}else if (bpInfo.equals("欧姆龙J761")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.J761.getPrefix());
		}else if (bpInfo.equals("欧姆龙U32J")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.U32J.getPrefix());
		}else if (bpInfo.equals("欧姆龙U32K")){
			DeviceType.BLOOD_9200T.setPrefix(DeviceType.U32K.getPrefix());
		}else {
			DeviceType.BLOOD_9200T.setPrefix("");
		}
	}

	protected int getStatusBarColor() {
		// White status bar colour, taken from the separate resource package.
		return com.jalravo.imres.R.color.white;
	}
}
