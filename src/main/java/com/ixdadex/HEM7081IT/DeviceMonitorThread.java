/*
 * Runs a loop on its own thread that, while mStop is true, looks for the bonded "HEM-7081-IT"
 * device, listens for a Bluetooth socket and pulls readings from it. Each socket is synced on this
 * thread, because syncData is evaluated as the argument to execute. Only the conversion into
 * blood-pressure records and the callback run in the HEM7081T_SyncTask. Failures go out through
 * doFail with code 0 or 2. shutdown clears the flag, manager and callback, so later results are
 * dropped.
 */
package com.ixdadex.HEM7081IT;

import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 通过蓝牙socket与设备通讯,连接,同步数据,回调获取的数据
 */
public class DeviceMonitorThread extends Thread {
	private static final String TAG = "DeviceMonitorThread";

	private BPManager mManager=null;
	private IIxdadexGetDataResultCallback mCallback=null;
	//为false时线程退出循环
	private boolean mStop = true;

	public DeviceMonitorThread(BPManager manager,IIxdadexGetDataResultCallback callback)
	{
		mManager=manager;
		mCallback= callback;
	}

	@Override
	public void run() {
		BluetoothSocket socket = null;
		// The loop repeats only while mStop is true; shutdown and setmStop(false) end it after the
		// current pass.
		while (mStop) {
		Log.d(TAG, "Thread is running");
			if (null==mManager) {
				Log.d(TAG, "无法连接至设备");
				// With no manager this reports code 2 once per second until the loop is stopped.
				doFail(2, "无法连接至设备");
				sleepThread(1000);
				continue;
			} 
			Log.d(TAG, "get connected!");
			// 先取消之前的监听
			mManager.cancelListen();

			// 监听设备请求并尝试连接
			socket = startListen();
			if (null == socket) {
				// After shutdown, mStop is false, so a null socket caused by stopping is not
				// reported as a failure; the unbonded case already reported code 0.
				if(mStop){
					doFail(2, "尝试连接设备失败");
				}
				Log.d(TAG, "socket null");
				continue;
			} else {
				Log.d(TAG, "HEM7081T_SyncTask launched...");
				// syncData blocks here until the device sync ends, then the loop goes back to
				// listening for the next connection.
				new HEM7081T_SyncTask().execute(syncData(socket));
				continue;
			}
		}
		Log.d(TAG, "Thread is stoped");
	}

	private BluetoothSocket startListen() {

		// If the device is not bonded, shutdown runs, so the thread exits after this pass instead
		// of retrying.
		if(null==mManager||!mManager.findBondedDeviceByName("HEM-7081-IT"))
		{
			Log.d(TAG, "设备未绑定");
			doFail(0, "设备未绑定");
			shutdown();
			return null;
		}
		BluetoothSocket socket = null;
		Log.d(TAG, "listening...");
		socket = mManager.listen();
		return socket;
	}
	private void sleepThread(int millm)
	{
		try {
			sleep(millm);
		} catch (InterruptedException e) {
			
		}
	}

	public void shutdown() {
		mStop = false;
		if(null!=mManager)
		{
			mManager.cancelListen();
		}
		// Clearing the callback turns doFail and doSucceed into no-ops.
		this.mCallback=null;
		this.mManager=null;
	}
	
	private List<HEM7081ITData> syncData(BluetoothSocket socket)
	{
		HEM7081IT device=new HEM7081IT(socket);
		List<HEM7081ITData> data=null;
		// If the device is not ready this returns null, which the task reports as failure code 2.
		if(device.isReady()){
			device.syncTime(false);
			data = device.syncAllData(true);
			device.disconnect();
		}
		return data;
	}
	
	private void doFail(int errCode, String reason)
	{
		// Reading the field once keeps the null check and the call on the same reference even if
		// shutdown clears it meanwhile.
		IIxdadexGetDataResultCallback callback = mCallback;
		if(null!=callback)
		{
			callback.onFailure(errCode, reason);
		}
	}

	private void doSucceed(HashMap<Integer,ArrayList<Object>> map)
	{
		IIxdadexGetDataResultCallback callback = mCallback;
		if(null!=callback)
		{
			callback.onSuccess(map);
		}
	}
	
	public class HEM7081T_SyncTask extends AsyncTask<Object, Void, Integer> {

		@Override
		protected Integer doInBackground(Object... list) {
			HashMap<Integer,ArrayList<Object>> data=new HashMap<Integer, ArrayList<Object>>();
			// An empty, non-null list still succeeds, with an empty list stored under
			// BLOOD_PRESSURE_DATA.
			if (null == list[0]) {
				doFail(2, "读取数据失败");
			} else {
				List<HEM7081ITData> dataList = (List<HEM7081ITData>) list[0];
				if(null!=dataList)
				{
					ArrayList<Object> values=null;
					values=new ArrayList<Object>();
					if(dataList.size()>0)
					{
						for(HEM7081ITData iterator:dataList)
						{
							IxdadexDataRawBloodPressureData bp=new IxdadexDataRawBloodPressureData();
							bp.setDiastolic((short)iterator.diastric);
							bp.setSystolic((short)iterator.systric);
							bp.setPulse((short)iterator.pulse);
							if(iterator.isBodyMoved())
							{
								bp.setMovement(true);
							}else
							{
								bp.setMovement(false);
							}
							if(iterator.isPulseIrregular())
							{
								bp.setIrregular(true);
							}else
							{
								bp.setIrregular(false);
							}
							Log.d(TAG,iterator.year+"-"+(iterator.month-1)+"-"+iterator.dayofMonth+" "+iterator.hourOfDay+":"+iterator.minute+":"+iterator.second);
							Calendar cal=Calendar.getInstance();
							// The year is stored as an offset from 2000 and the month is 1-based,
							// while Calendar months are 0-based: year 15, month 3 becomes 2015 and
							// Calendar month 2 (March).
							cal.set(iterator.year+2000,iterator.month-1,iterator.dayofMonth,iterator.hourOfDay,iterator.minute,iterator.second);
							bp.setStart_time(cal.getTimeInMillis());
							values.add(bp);
						}
					}
					data.put(IxdadexVariableHealthDataType.BLOOD_PRESSURE_DATA, values);
					doSucceed(data);
				}
			}
			return null;
		}
	}

	public boolean ismStop() {
		return mStop;
	}

	/**
	 * Unlike shutdown, this does not cancel listening or clear the manager and callback.
	 */
	public void setmStop(boolean mStop) {
		this.mStop = mStop;
	}
	
}
