/*
 * Bridges one connected BLE health device to the OHQStpDevice calls. On connect it builds a GATT
 * service object for each service the device reports. The public methods then check those objects
 * and issue named events through mDevice. The IAction fields handle the events in two halves:
 * request actions store the caller's listener and start the GATT operation with a wrapper listener
 * that turns results back into EVT_..._ON_... events, and result actions post the stored
 * listener's callback on mDevice.mCallbackHandler. The listener fields and mServiceFactory are
 * state shared by both halves. Disconnect drops the factory, so requests fail until the next
 * connect.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.text.format.Time;

import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEService;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.BatteryLevelService;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.BloodPressureService;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.CurrentTimeService;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.DeviceInformationService;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.GattCommunicator;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.GlucoseService;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.PulseOximeterService;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.ServiceFactory;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BatteryLevelAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.CurrentTimeAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseMeasurementContextAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.PulseOximeterFeaturesAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.PulseOximeterSpotCheckMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.SystemIdAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant.OHQErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBatteryLevelListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeNotifyListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeSetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQGlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQPlxsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpDeleteStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpNumberOfStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQSystemIdGetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

//	class declare
//==========================================================
/**
 * OHQ Bluetooth LE STP Device class.<br>
 * <br>
 */
public class OHQBleStpDevice implements OHQStpDevice {
    
	//	Object definition
	//==========================================================
	/** ログ出力用Tag */
	public final String logTag;

	/** BLE接続デバイス */
	public final OHQBleDevice mDevice;
	
	/** DeviceInformationServiceでーた操作用Object */
	public DeviceInformationService mDeviceInformationService = null;

	/** Current time serviceデータ操作用Object */
	public CurrentTimeService mCurrentTimeService = null;
	
	/** Service factory用Object */
	public ServiceFactory mServiceFactory;

	/** BatteryLevelServiceデータ操作用のObject */
	public BatteryLevelService mBatteryLevelService = null;

	/**
	 *  Blood Pressure Service用のObject
	 */
	public BloodPressureService mBloodPressureService = null;
	
	/** GlucoseServiceデータ操作用のObject */
	public GlucoseService mGlucoseService = null;
	
	/** PulseOximeterServiceデータ操作用のObject */
	public PulseOximeterService mPulseOximeterService = null;

	/** SystemIdデータ取得結果通知用Listener */
	public OHQSystemIdGetListener mSystemIdGetListener = null;
	/** CurrentTime通知有効化のレスポンス通知用Listener */
	public OHQCurrentTimeNotifyListener mCurrentTimeNotifyListener = null;
	/** CurrentTime設定結果通知用Listener */
	public OHQCurrentTimeSetListener mCurrentTimeSetListener = null;
	/** Battery Leve通知用Listener */
	public OHQBatteryLevelListener mBatteryLevelListener = null;
	/** Battery Levelのnotify設定状態 */
	public boolean mBatteryNotifyEnabled = false;
	/** Blood Pressure Measurement通知用Listener */
	public OHQBlsMeasurementListener mBlsMeasurementListener = null;
	/** Glucose Measurement通知用Listener */
	public OHQGlsMeasurementListener mGlsMeasurementListener = null;
	/** Number Of Stored Records通知用Listener */
	public OHQRacpNumberOfStoredRecordsListener mRacpNumberOfStoredRecordsListener = null;
	/** Pulse Oximeter Spot-check Measurement Listener */
	public OHQPlxsMeasurementListener mPlxsMeasurementListener = null;
	/** Delete Stored Records Listener */
	public OHQRacpDeleteStoredRecordsListener mRacpDeleteStoredRecordsListener = null;
	
//*************************************************************************
//  Constructor
//*************************************************************************

	/**
	 * BLE STPデバイスコンストラクタ
	 * @param device BLE接続デバイス
	 */
	public OHQBleStpDevice(final OHQBleDevice device) {
		// The device address is built into the tag so that log lines from several connected
		// devices can be told apart. A null device throws NullPointerException here, before any
		// field is set.
		logTag = "OHQBleStpDevice(" + device.getDeviceAddress() +")";
		// Every action reaches the BLE link, the callback handler and event issuing through this
		// object, so it is fixed for the lifetime of the instance.
		mDevice = device;
	}
	
//*************************************************************************
//  Action definition
//	IAction.callback(Object sender, Object... args) : void
//		Eventの引数をObject... argsから取得
//	引数のチェックはStateMachine.checkEventArgsを使用し、
//	Eventの引数が一致しなければreturnで処理を抜ける
//*************************************************************************
    /** 
     * Device接続Actionオブジェクト 
     */
	public final IAction connectAction = new IAction() {
		// Builds services only while mServiceFactory is null, which holds on the first connect or
		// after disconnectAction cleared it. A repeated connect event on a live factory does
		// nothing and keeps the existing service objects.
		@Override
		public void callback(Object sender, Object... args) {
			if (null == mServiceFactory) {
				// A single communicator wraps the BLE device, and the factory hands it to every
				// service it creates, so all services share one GATT link.
				GattCommunicator communicator = new GattCommunicator(mDevice.mBleDevice);
				// Any nonzero connect mode collapses to 1. For example, a mode of 0 stays 0, while
				// 1 or 2 both become 1.
				int connectMode =  mDevice.mBleDevice.getConnectMode()==0 ? 0 : 1;
				// The new factory starts with no services. Each hasService branch below fills in
				// only the services the device actually reports.
				mServiceFactory = new ServiceFactory(communicator,connectMode);
				
				// DeviceInformationService(0x180A)を生成
				if (hasService(BLEUuids.Service.DEVICE_INFORMATION)) {
					// Copies the factory to a local so the lock and the create-if-absent check use
					// the same object. Inside the lock the service is created only when the
					// factory slot is still empty, and later readers of the slot get that same
					// instance.
					ServiceFactory factory = mServiceFactory;
					DeviceInformationService service;
					synchronized (factory) {
						if (null == factory.deviceInformationService) {
							factory.deviceInformationService = new DeviceInformationService(factory.communicator);
						}
						service = factory.deviceInformationService;
					}
					mDeviceInformationService = service;
				} else {
					// Clears any service object left over from an earlier connection to a device
					// that had this service. Without this, the public methods would pass their
					// null check on a service the current device lacks.
					mDeviceInformationService = null;
				}
				// CurrentTimeService(0x1805)を生成
				if (hasService(BLEUuids.Service.CURRENT_TIME)) {
					// Follows the same lock-and-create-once pattern as the device information
					// block, using the factory's currentTimeService slot.
					ServiceFactory factory = mServiceFactory;
					CurrentTimeService service;
					synchronized (factory) {
						if (null == factory.currentTimeService) {
							factory.currentTimeService = new CurrentTimeService(factory.communicator);
						}
						service = factory.currentTimeService;
					}
					mCurrentTimeService = service;
				} else {
					// A null here makes ctsSetTime and ctsNotifyTime return makeError(11), and
					// makes their actions report failure.
					mCurrentTimeService = null;
				}
				// BatteryLevelService(0x180F)を生成
				if (hasService(BLEUuids.Service.BATTERY_SERVICE)) {
					// Same pattern for the battery service. Whether mBatteryLevelService ends up
					// null also decides how finishBlsMeasurement behaves.
					ServiceFactory factory = mServiceFactory;
					BatteryLevelService service;
					synchronized (factory) {
						if (null == factory.batteryLevelService) {
							factory.batteryLevelService = new BatteryLevelService(factory.communicator);
						}
						service = factory.batteryLevelService;
					}
					mBatteryLevelService = service;
				} else {
					// With no battery service, finishBlsMeasurement reports a blood-pressure
					// finish without waiting for mBatteryNotifyEnabled.
					mBatteryLevelService = null;
				}
				
				// BloodPressureService (0x1810)を生成
				if (hasService(BLEUuids.Service.BLOOD_PRESSURE)) {
					// Same pattern for blood pressure. If this stays null, finishBlsMeasurement
					// posts nothing, because its first condition fails.
					ServiceFactory factory = mServiceFactory;
					BloodPressureService service;
					synchronized (factory) {
						if (null == factory.bloodPressureService) {
							factory.bloodPressureService = new BloodPressureService(factory.communicator);
						}
						service = factory.bloodPressureService;
					}
					mBloodPressureService = service;
				} else {
					mBloodPressureService = null;
				}
				
				// GlucoseService(0x1808)を生成
				if (hasService(BLEUuids.Service.GLUCOSE)) {
						// The glucose service comes from a factory method instead of the inline
						// lock block. The field only stores whatever that method returns.
						mGlucoseService = mServiceFactory.createGlucoseService();
				} else {
					mGlucoseService = null;
				}
				
				// PulseOximeterServiceを生成
				if (hasService(BLEUuids.Service.PULSE_OXIMETER) || hasService(BLEUuids.Service.IXDADEX_CUSTOM_PULSE_OXIMETER)) {
					// Either service UUID qualifies. Because of the || short circuit, the second
					// lookup runs only when the first UUID is absent.
					mPulseOximeterService = mServiceFactory.createPulseOximeterService();
				} else {
					mPulseOximeterService = null;
				}
			}
		}
	};
	
	/**
	 * Device切断Actionオブジェクト 
	 */
	public final IAction disconnectAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Runs before the factory is dropped so a blood-pressure listener still waiting can
			// get onFinish(true). The callback is posted, so it runs after this action returns.
			finishBlsMeasurement();
			
			// With the factory null, every public request method returns makeError(11) even though
			// the service fields still hold their old objects. The next connectAction then builds
			// a fresh factory and fresh services.
			mServiceFactory = null;
		}
	};
	
	/**
	 * SystemId(0x2A23)読み出しAction
	 */
	public final IAction getSystemIdAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Returns early when the event arguments are not exactly one OHQSystemIdGetListener,
			// leaving all state untouched.
			if(StateMachine.checkEventArgs(new Class[] { OHQSystemIdGetListener.class }, args) == false) {
				return;
			}
			// The stored listener receives the final result. A second request arriving before the
			// first completes overwrites it, so only the latest caller is notified.
			mSystemIdGetListener = (OHQSystemIdGetListener) args[0];
			
			boolean notify = true;
			// Service results are not delivered to the caller directly. They are re-issued as
			// EVT_DIS_ON_GET_SYSTEM_ID with the analyzer and result, to be handled by
			// onGetSystemIdAction.
			OHQSystemIdGetListener listener = new OHQSystemIdGetListener() {

				@Override
				public void onGet(SystemIdAnalyzer stpAnalyzer, boolean result) {
					mDevice.issueEventWithResult("EVT_DIS_ON_GET_SYSTEM_ID", stpAnalyzer, result);
				}

			};
			// Fails when the service is missing or when getSystemId returns false. The null test
			// comes first, so the method is never called on a null service.
			if ((null == mDeviceInformationService) || (false == mDeviceInformationService.getSystemId(listener))) {
				notify = false;
			}

			if (false == notify) {
				// The failure callback is posted rather than called inline, so the caller sees it
				// after this action returns, just as on the success path.
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mSystemIdGetListener) {
							// A failed request reports a null analyzer with result false. Callers
							// must check result before using the analyzer.
							mSystemIdGetListener.onGet(null, false);
							// The listener is cleared after this one callback. A late result then
							// finds it null and logs a warning instead of calling the caller
							// twice.
							mSystemIdGetListener = null;
						} else {
							final String errorTag = "disGetSystemId";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mSystemIdGetListener is null");
						}
					}
				});
			}
		}
	};
    	
	/**
	 * SystemId(0x2A23)読み出し結果通知Action
	 */
	public final IAction onGetSystemIdAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Accepts only a SystemIdAnalyzer and a Boolean, in that order. These are the
			// arguments the wrapper listener in getSystemIdAction issues.
			if(StateMachine.checkEventArgs(new Class[] { SystemIdAnalyzer.class, Boolean.class }, args) == false) {
				return;
			}
			
			final SystemIdAnalyzer stpAnalyzer = (SystemIdAnalyzer)args[0];
			// Unboxes the result before posting, so the Runnable captures a plain final boolean.
			final boolean result = (Boolean)args[1];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(stpAnalyzer, result);
				}

				private void notifyListener(final SystemIdAnalyzer stpAnalyzer, final boolean result) {
					// The listener is null when the request already failed or was answered, or
					// when no request was made. In that case the result is logged and dropped.
					if (null != mSystemIdGetListener) {
						mSystemIdGetListener.onGet(stpAnalyzer, result);
						// System ID reads are one-shot, so the listener is released after its
						// single result.
						mSystemIdGetListener = null;
					} else {
						final String errorTag = "disOnGetSystemId";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mSystemIdGetListener is null");
					}
				}
			});
		}
	};

	/**
	 * CurrentTime(0x2A2B)設定Action
	 */
	public final IAction ctsSetTimeAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires a Time followed by an OHQCurrentTimeSetListener, the order in which
			// ctsSetTime passes them.
			if(StateMachine.checkEventArgs(
					new Class[] { android.text.format.Time.class, OHQCurrentTimeSetListener.class }, args) == false) {
				return;
			}
			// The time object is handed to the service as is. Its contents are not read here.
			android.text.format.Time time = (android.text.format.Time)args[0];
			mCurrentTimeSetListener = (OHQCurrentTimeSetListener) args[1];
			

			boolean notify = true;
			// Wraps the caller's listener so the write result becomes the EVT_CTS_ON_SET_TIME
			// event, handled by onSetTimeAction.
			OHQCurrentTimeSetListener listener = new OHQCurrentTimeSetListener() {

				@Override
				public void onSet(boolean result) {
					mDevice.issueEventWithResult("EVT_CTS_ON_SET_TIME", result);
				}

			};
			// A missing service or a rejected setTime call both lead to a posted onSet(false).
			if ((null == mCurrentTimeService) || (false == mCurrentTimeService.setTime(time, listener))) {
				notify = false;
			}

			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mCurrentTimeSetListener) {
							// This is the only outcome on the failure path. No event is issued, so
							// onSetTimeAction does not run for this request.
							mCurrentTimeSetListener.onSet(false);
							mCurrentTimeSetListener = null;
						} else {
							final String errorTag = "ctsSetTime";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mCurrentTimeSetListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * CurrentTime(0x2A2B)設定結果通知Action
	 */
	public final IAction onSetTimeAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Expects the single Boolean that the wrapper listener in ctsSetTimeAction issues.
			if(StateMachine.checkEventArgs(new Class[] { Boolean.class }, args) == false) {
				return;
			}
			
			final boolean result = (Boolean)args[0];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(result);
				}

				private void notifyListener(final boolean result) {
					if (null != mCurrentTimeSetListener) {
						// Delivers the device's write result once, then clears the listener so the
						// set-time request is complete.
						mCurrentTimeSetListener.onSet(result);
						mCurrentTimeSetListener = null;
					} else {
						final String errorTag = "ctsOnSetTime";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mCurrentTimeSetListener is null");
					}
				}
			});
		}
	};
	
	/**
	 * CurrentTime(0x2A2B)の通知要求アクション.<br>
	 * <br>
	 */
	public final IAction ctsNotifyTimeAction = new IAction() {

		@Override
		public void callback(Object sender, Object... args) {
			// Returns early unless the only argument is an OHQCurrentTimeNotifyListener.
			if(StateMachine.checkEventArgs(new Class[] { OHQCurrentTimeNotifyListener.class }, args) == false) {
				return;
			}
			// Unlike most listeners here, this one stays set after success. It receives both the
			// enable result and each later time notification.
			mCurrentTimeNotifyListener = (OHQCurrentTimeNotifyListener) args[0];
			
			boolean notify = true;
			// The two callbacks are turned into two separate events: enabling goes to
			// onNotifyEnableAction, and each time value goes to onNotifyTimeAction.
			OHQCurrentTimeNotifyListener listener = new OHQCurrentTimeNotifyListener() {

				@Override
				public void onEnable(boolean result) {
					mDevice.issueEventWithResult("EVT_CTS_ON_NOTIFY_ENABLE", result);
				}

				@Override
				public void onGet(CurrentTimeAnalyzer ctsAnalyzer, boolean result) {
					mDevice.issueEventWithResult("EVT_CTS_ON_NOTIFY_TIME", ctsAnalyzer, result);
				}
				
			};
			// Fails when there is no current time service or when notifyTime refuses the request.
			if ((null == mCurrentTimeService) || (false == mCurrentTimeService.notifyTime(listener))) {
				notify = false;
			}

			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mCurrentTimeNotifyListener) {
							// Failure is reported as onEnable(false), and the listener is dropped,
							// because no notifications will follow.
							mCurrentTimeNotifyListener.onEnable(false);
							mCurrentTimeNotifyListener = null;
						} else {
							final String errorTag = "ctsNotifyTime";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mCurrentTimeSetListener is null");
						}
					}
				});
			}
		}
		
	};
	
	/**
	 * CurrentTime(0x2A2B)の通知有効化のレスポンス通知アクション.<br>
	 * <br>
	 */
	public final IAction onNotifyEnableAction = new IAction() {

		@Override
		public void callback(Object sender, Object... args) {
			// Takes only the Boolean enable result that the wrapper in ctsNotifyTimeAction issues.
			if(StateMachine.checkEventArgs(new Class[] { Boolean.class }, args) == false) {
				return;
			}
			
			final boolean result = (Boolean)args[0];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(result);
				}

				private void notifyListener(final boolean result) {
					if (null != mCurrentTimeNotifyListener) {
						// The listener is not cleared here, because onNotifyTimeAction still needs
						// it for the time values that follow a successful enable.
						mCurrentTimeNotifyListener.onEnable(result);
					} else {
						final String errorTag = "ctsOnNotifyEnable";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mCurrentTimeNotifyListener is null");
					}
				}
			});
		}
		
	};
	
	/**
	 * CurrentTime(0x2A2B)の日時情報を取得通知アクション.<br>
	 * <br>
	 */
	public final IAction onNotifyTimeAction = new IAction() {

		@Override
		public void callback(Object sender, Object... args) {
			// Expects a CurrentTimeAnalyzer and a Boolean, in the order the wrapper's onGet issues
			// them.
			if(StateMachine.checkEventArgs(new Class[] { CurrentTimeAnalyzer.class, Boolean.class }, args) == false) {
				return;
			}
			final CurrentTimeAnalyzer ctsAnalyzer = (CurrentTimeAnalyzer) args[0];
			final boolean result = (Boolean)args[1];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(ctsAnalyzer, result);
				}

				private void notifyListener(final CurrentTimeAnalyzer ctsAnalyzer, final boolean result) {
					if (null != mCurrentTimeNotifyListener) {
						// Stays registered after each call, so every notification reaches the same
						// listener until a failed request clears it.
						mCurrentTimeNotifyListener.onGet(ctsAnalyzer, result);
					} else {
						final String errorTag = "ctsOnNotifyTime";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mCurrentTimeNotifyListener is null");
					}
				}
			});
		}
		
	};
	
	/**
	 * Battery Level(0x2A19)を読み出すAction
	 */
	public final IAction basGetBatteryLevelAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires exactly one OHQBatteryLevelListener.
			if(StateMachine.checkEventArgs(
					new Class[] { OHQBatteryLevelListener.class }, args) == false) {
				return;
			}
			// Storing the listener and resetting mBatteryNotifyEnabled together means a new
			// battery request always starts with notify counted as not yet enabled, even in
			// read-only mode.
			mBatteryLevelListener = (OHQBatteryLevelListener) args[0];
			
			// notify設定状態をリセット
			mBatteryNotifyEnabled = false;
			boolean notify = true;
			
			// Re-issues the read result as EVT_BAS_ON_GET_BATTERY_LEVEL.
			// basNotifyBatteryLevelAction issues the same event name, so both paths end in
			// onGetBatteryLevelAction.
			OHQBatteryLevelListener listener = new OHQBatteryLevelListener() {

				@Override
				public void onGet(BatteryLevelAnalyzer basAnalyzer, boolean result) {
					mDevice.issueEventWithResult("EVT_BAS_ON_GET_BATTERY_LEVEL", basAnalyzer, result);
				}
				
			};
			// A missing service or a false return from getBatteryLevel leads to a posted
			// onGet(null, false).
			if ((null == mBatteryLevelService) || (false == mBatteryLevelService.getBatteryLevel(listener))) {
				notify = false;
			}
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mBatteryLevelListener) {
							// Failure reports a null analyzer with false. The flag stays false, so
							// a blood-pressure finish on disconnect is held back while a battery
							// service exists.
							mBatteryLevelListener.onGet(null, false);
							mBatteryLevelListener = null;
						} else {
							final String errorTag = "basGetBatteryLevel";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mBatteryLevelListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * Battery Level(0x2A19)読み出し結果通知Action
	 */
	public final IAction onGetBatteryLevelAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Accepts a BatteryLevelAnalyzer and a Boolean, in the order the request actions'
			// wrappers issue them.
			if(StateMachine.checkEventArgs(new Class[] { BatteryLevelAnalyzer.class, Boolean.class }, args) == false) {
				return;
			}
			
			final BatteryLevelAnalyzer basAnalyzer = (BatteryLevelAnalyzer)args[0];
			final boolean result = (Boolean)args[1];
			
			// Any successful battery result, from a read or a notify, sets mBatteryNotifyEnabled.
			// For example, result true with a battery service present lets finishBlsMeasurement
			// post onFinish(true) at disconnect, while result false leaves it blocked.
			if (true == result) {
				// notify設定完了
				mBatteryNotifyEnabled = true;
			}
			
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(basAnalyzer, result);
				}

				private void notifyListener(final BatteryLevelAnalyzer basAnalyzer, final boolean result) {
					if (null != mBatteryLevelListener) {
						mBatteryLevelListener.onGet(basAnalyzer, result);
						// Cleared after the first result. Further battery values arriving through
						// the same event then find no listener and are only logged.
						mBatteryLevelListener = null;
					} else {
						final String errorTag = "basOnGetBatteryLevel";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mBatteryLevelListener is null");
					}
				}
			});
		}
	};
    
	/**
	 * Battery Level(0x2A19)のnotify要求Action
	 */
	public final IAction basNotifyBatteryLevelAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Returns early unless the single argument is an OHQBatteryLevelListener.
			if(StateMachine.checkEventArgs(new Class[] { OHQBatteryLevelListener.class }, args) == false) {
				return;
			}
			// Shares the mBatteryLevelListener field with basGetBatteryLevelAction. Whichever
			// request runs last owns the listener.
			mBatteryLevelListener = (OHQBatteryLevelListener) args[0];
			
			// notify設定状態をリセット
			mBatteryNotifyEnabled = false;
			
			boolean notify = true;
			
			// Uses the same event name as the read path, so onGetBatteryLevelAction handles notify
			// results and sets the flag on success.
			OHQBatteryLevelListener listener = new OHQBatteryLevelListener() {

				@Override
				public void onGet(BatteryLevelAnalyzer basAnalyzer, boolean result) {
					mDevice.issueEventWithResult("EVT_BAS_ON_GET_BATTERY_LEVEL", basAnalyzer, result);
				}
				
			};
			// Fails when there is no battery service or when notifyBatteryLevel returns false,
			// which leaves the notify flag false.
			if ((null == mBatteryLevelService) || (false == mBatteryLevelService.notifyBatteryLevel(listener))) {
				notify = false;
			}
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mBatteryLevelListener) {
							// Same failure report as the read path: a null analyzer and false,
							// then the listener is released.
							mBatteryLevelListener.onGet(null, false);
							mBatteryLevelListener = null;
						} else {
							final String errorTag = "basNotifyBatteryLevel";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mBatteryLevelListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * Blood Pressure Service(0x1810)読み出しAction
	 */
	public final IAction blsGetMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires exactly one OHQBlsMeasurementListener.
			if(StateMachine.checkEventArgs(new Class[] { OHQBlsMeasurementListener.class }, args) == false) {
				return;
			}
			// This listener can be completed from three places: onBlsFinishMeasurementAction, the
			// failure path below, or finishBlsMeasurement at disconnect. Each of them clears it
			// after onFinish.
			mBlsMeasurementListener = (OHQBlsMeasurementListener) args[0];

			// notify開始
			boolean notify = true;
			// Each measurement record becomes EVT_BLS_ON_GET_MEASUREMENT, and the end of transfer
			// becomes EVT_BLS_ON_FINISH_MEASUREMENT. The feature and measurement analyzers travel
			// together as a pair.
			OHQBlsMeasurementListener listener = new OHQBlsMeasurementListener() {

				@Override
				public void onGet(BloodPressureFeatureAnalyzer stpFeatureAnalyzer,
						BloodPressureMeasurementAnalyzer stpMeasurementAnalyzer) {
					mDevice.issueEventWithResult("EVT_BLS_ON_GET_MEASUREMENT", stpFeatureAnalyzer, stpMeasurementAnalyzer);
				}

				@Override
				public void onFinish(boolean result) {
					mDevice.issueEventWithResult("EVT_BLS_ON_FINISH_MEASUREMENT", result);
				}
				
			};
			// A missing service or a rejected getMeasurement call ends the request immediately
			// with a posted onFinish(false).
			if ((null == mBloodPressureService) || (false == mBloodPressureService.getMeasurement(listener))) {
				notify = false;
			}
			
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mBlsMeasurementListener) {
							// No onGet is made on failure. The caller only sees onFinish(false).
							mBlsMeasurementListener.onFinish(false);
							mBlsMeasurementListener = null;
						} else {
							final String errorTag = "blsGetMeasurement";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mBlsMeasurementListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * Blood Pressure Measurement(0x2A35)読み出し結果通知Action
	 */
	public final IAction onBlsGetMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires a feature analyzer and a measurement analyzer, in that order, matching the
			// wrapper's onGet.
			if(StateMachine.checkEventArgs(new Class[] { BloodPressureFeatureAnalyzer.class, BloodPressureMeasurementAnalyzer.class }, args) == false) {
				return;
			}

			final BloodPressureFeatureAnalyzer stpFeatureAnalyzer = (BloodPressureFeatureAnalyzer)args[0];
			final BloodPressureMeasurementAnalyzer stpMeasurementAnalyzer = (BloodPressureMeasurementAnalyzer)args[1];
			
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(stpFeatureAnalyzer, stpMeasurementAnalyzer);
				}

				private void notifyListener(final BloodPressureFeatureAnalyzer stpFeatureAnalyzer,
						final BloodPressureMeasurementAnalyzer stpMeasurementAnalyzer) {
					if (null != mBlsMeasurementListener) {
						// The listener is kept after onGet, because several records can arrive
						// before the finish callback closes the request.
						mBlsMeasurementListener.onGet(stpFeatureAnalyzer, stpMeasurementAnalyzer);
					} else {
						final String errorTag = "blsOnGetMeasurement";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mBlsMeasurementListener is null");
					}
				}
			});
		}
	};
	
	/**
	 * Blood Pressure Serviceのfinish通知Action
	 */
	public final IAction onBlsFinishMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Takes the single Boolean from the wrapper's onFinish.
			if(StateMachine.checkEventArgs(new Class[] { Boolean.class }, args) == false) {
				return;
			}
			
			final boolean result = (Boolean)args[0];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(result);
				}

				private void notifyListener(final boolean result) {
					if (null != mBlsMeasurementListener) {
						// Ends the request. After this, a finishBlsMeasurement call at disconnect
						// finds the listener null and posts nothing further.
						mBlsMeasurementListener.onFinish(result);
						mBlsMeasurementListener = null;
					} else {
						final String errorTag = "blsOnFinishMeasurement";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mBlsMeasurementListener is null");
					}
				}
			});
		}
	};

	/**
	 * Glucose Serviceのstart Measurement Action
	 */
	public final IAction glsGetMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires an Integer record number followed by the listener, the order
			// glsGetMeasurement passes them.
			if(StateMachine.checkEventArgs(new Class[] { Integer.class, OHQGlsMeasurementListener.class }, args) == false) {
				return;
			}
			// Unboxing is safe here because checkEventArgs has already confirmed an Integer. The
			// value is passed unchanged to the glucose service.
			int procRecordNumber = (Integer)args[0];
			mGlsMeasurementListener = (OHQGlsMeasurementListener) args[1];

			// notify開始
			boolean notify = true;
			// Each record carries three analyzers, covering feature, measurement and measurement
			// context, and the finish is reported on its own event.
			OHQGlsMeasurementListener listener = new OHQGlsMeasurementListener() {

				@Override
				public void onGet(GlucoseFeatureAnalyzer stpFeatureAnalyzer,
						GlucoseMeasurementAnalyzer stpMeasurementAnalyzer,
						GlucoseMeasurementContextAnalyzer stpMeasurementContextAnalyzer) {
					mDevice.issueEventWithResult("EVT_GLS_ON_GET_MEASUREMENT",
							stpFeatureAnalyzer,
							stpMeasurementAnalyzer,
							stpMeasurementContextAnalyzer);
				}

				@Override
				public void onFinish(boolean result) {
					mDevice.issueEventWithResult("EVT_GLS_ON_FINISH_MEASUREMENT", result);
				}
				
			};
			// A null service short-circuits before getMeasurement is called. A false return from
			// it also takes the failure path.
			if ((null == mGlucoseService) || (false == mGlucoseService.getMeasurement(procRecordNumber, listener))) {
				notify = false;
			}
			
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mGlsMeasurementListener) {
							// Failure skips any onGet and closes the request with onFinish(false).
							mGlsMeasurementListener.onFinish(false);
							mGlsMeasurementListener = null;
						} else {
							final String errorTag = "glsGetMeasurement";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mGlsMeasurementListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * 血糖値測定データを取得通知Action.<br>
	 * <br>
	 */
	public final IAction onGlsGetMeasurementAction = new IAction() {

		@Override
		public void callback(Object sender, Object... args) {
			// All three analyzer types must be present, in the order the wrapper issues them.
			if(StateMachine.checkEventArgs(new Class[] { GlucoseFeatureAnalyzer.class,
					GlucoseMeasurementAnalyzer.class, GlucoseMeasurementContextAnalyzer.class }, args) == false) {
				return;
			}

			final GlucoseFeatureAnalyzer stpFeatureAnalyzer = (GlucoseFeatureAnalyzer)args[0];
			final GlucoseMeasurementAnalyzer stpMeasurementAnalyzer = (GlucoseMeasurementAnalyzer)args[1];
			final GlucoseMeasurementContextAnalyzer stpMeasurementContextAnalyzer = (GlucoseMeasurementContextAnalyzer)args[2];
			
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(stpFeatureAnalyzer, stpMeasurementAnalyzer, stpMeasurementContextAnalyzer);
				}

				private void notifyListener(final GlucoseFeatureAnalyzer stpFeatureAnalyzer,
						final GlucoseMeasurementAnalyzer stpMeasurementAnalyzer,
						final GlucoseMeasurementContextAnalyzer stpMeasurementContextAnalyzer) {
					if (null != mGlsMeasurementListener) {
						// Not cleared here, since more records and a finish may follow.
						mGlsMeasurementListener.onGet(stpFeatureAnalyzer, 
								stpMeasurementAnalyzer, stpMeasurementContextAnalyzer);
					} else {
						final String errorTag = "glsOnGetMeasurement";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mGlsMeasurementListener is null");
					}
				}
			});
		}
		
	};
	
	/**
	 * Glucose Serviceのfinish Measurement通知Action
	 */
	public final IAction onGlsFinishMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Accepts the single Boolean from the wrapper's onFinish.
			if(StateMachine.checkEventArgs(new Class[] { Boolean.class }, args) == false) {
				return;
			}
			
			final boolean result = (Boolean)args[0];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(result);
				}

				private void notifyListener(final boolean result) {
					if (null != mGlsMeasurementListener) {
						// The listener is released after the finish, so the next glsGetMeasurement
						// starts with a fresh listener.
						mGlsMeasurementListener.onFinish(result);
						mGlsMeasurementListener = null;
					} else {
						final String errorTag = "glsOnFinishMeasurement";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mGlsMeasurementListener is null");
					}
				}
			});
		}
	};

	/**
	 * Glucose Serviceの残件数取得 Action
	 */
	public final IAction glsGetNumberOfStoredRecordsAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires an Integer record number and a count listener, matching
			// glsGetNumberOfStoredRecords.
			if(StateMachine.checkEventArgs(new Class[] { Integer.class, OHQRacpNumberOfStoredRecordsListener.class }, args) == false) {
				return;
			}
			int procRecordNumber = (Integer)args[0];
			// The pulse oximeter count request writes this same field. Only one stored-record
			// count, glucose or pulse oximeter, can be pending at a time.
			mRacpNumberOfStoredRecordsListener = (OHQRacpNumberOfStoredRecordsListener) args[1];

			boolean notify = true;
			// The count and the success flag travel together as
			// EVT_GLS_ON_GET_NUMBER_OF_STORED_RECORDS to onGlsGetNumberOfStoredRecordsAction.
			OHQRacpNumberOfStoredRecordsListener listener = new OHQRacpNumberOfStoredRecordsListener() {

				@Override
				public void onGet(int numberOfStoredRecords, boolean result) {
					mDevice.issueEventWithResult("EVT_GLS_ON_GET_NUMBER_OF_STORED_RECORDS",
												numberOfStoredRecords, result);
				}
				
			};
			// The record number is passed through unchanged. A missing service or a false return
			// leads to a failure report.
			if ((null == mGlucoseService) || (false == mGlucoseService.getNumberOfStoredRecords(procRecordNumber, listener))) {
				notify = false;
			}
			
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mRacpNumberOfStoredRecordsListener) {
							// Failure reports a count of 0 with false, so callers must check
							// result before trusting the count.
							mRacpNumberOfStoredRecordsListener.onGet(0,false);
							mRacpNumberOfStoredRecordsListener = null;
						} else {
							final String errorTag = "glsGetNumberOfStoredRecords";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mRacpNumberOfStoredRecordsListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * Glucose Measurementの残件数取得通知Action
	 */
	public final IAction onGlsGetNumberOfStoredRecordsAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Expects an Integer count and a Boolean result, in that order.
			if(StateMachine.checkEventArgs(new Class[] { Integer.class, Boolean.class }, args) == false) {
				return;
			}

			final int numberOfStoredRecords = (Integer)args[0];
			final boolean result = (Boolean)args[1];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(numberOfStoredRecords, result);
				}

				private void notifyListener(final int numberOfStoredRecords, final boolean result) {
					if (null != mRacpNumberOfStoredRecordsListener) {
						// Delivers the count once, then clears the shared count listener.
						mRacpNumberOfStoredRecordsListener.onGet(numberOfStoredRecords, result);
						mRacpNumberOfStoredRecordsListener = null;
					} else {
						final String errorTag = "glsOnGetNumberOfStoredRecords";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mRacpNumberOfStoredRecordsListener is null");
					}
				}
			});
		}
	};

	/**
	 * PulseOximeter Serviceのstart Measurement Action
	 */
	public final IAction plxsGetMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Returns early unless the single argument is an OHQPlxsMeasurementListener.
			if(StateMachine.checkEventArgs(new Class[] { OHQPlxsMeasurementListener.class }, args) == false) {
				return;
			}
			// Completed by onPlxsFinishMeasurementAction or by the failure path below. Unlike the
			// blood-pressure listener, nothing in the disconnect path finishes it.
			mPlxsMeasurementListener = (OHQPlxsMeasurementListener) args[0];

			// notify開始
			boolean notify = true;
			// Each spot-check record is issued with its features analyzer, and the end of transfer
			// is issued separately.
			OHQPlxsMeasurementListener listener = new OHQPlxsMeasurementListener() {

				@Override
				public void onGet(PulseOximeterFeaturesAnalyzer stpFeatureAnalyzer,
						PulseOximeterSpotCheckMeasurementAnalyzer stpMeasurementAnalyzer) {
					mDevice.issueEventWithResult("EVT_PLXS_ON_GET_MEASUREMENT",
								stpFeatureAnalyzer,
								stpMeasurementAnalyzer);

				}

				@Override
				public void onFinish(boolean result) {
					mDevice.issueEventWithResult("EVT_PLXS_ON_FINISH_MEASUREMENT", result);
				}
				
			};
			// Fails when neither pulse oximeter service UUID was found at connect, or when
			// getMeasurement returns false.
			if ((null == mPulseOximeterService) || (false == mPulseOximeterService.getMeasurement(listener))) {
				notify = false;
			}
			
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mPlxsMeasurementListener) {
							// The caller only sees onFinish(false). No records are reported.
							mPlxsMeasurementListener.onFinish(false);
							mPlxsMeasurementListener = null;
						} else {
							final String errorTag = "plxsGetMeasurement";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mPlxsMeasurementListener is null");
						}
					}
				});
			}
		}
	};
	
	/**
	 * Pulse Oximeter Measurementデータを取得通知Action.<br>
	 * <br>
	 */
	public final IAction onPlxsGetMeasurementAction = new IAction() {

		@Override
		public void callback(Object sender, Object... args) {
			// Requires the features analyzer, then the spot-check measurement analyzer.
			if(StateMachine.checkEventArgs(new Class[] { PulseOximeterFeaturesAnalyzer.class,
					PulseOximeterSpotCheckMeasurementAnalyzer.class }, args) == false) {
				return;
			}

			final PulseOximeterFeaturesAnalyzer stpFeatureAnalyzer = (PulseOximeterFeaturesAnalyzer)args[0];
			final PulseOximeterSpotCheckMeasurementAnalyzer stpMeasurementAnalyzer = (PulseOximeterSpotCheckMeasurementAnalyzer)args[1];
			
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(stpFeatureAnalyzer, stpMeasurementAnalyzer);
				}

				private void notifyListener(final PulseOximeterFeaturesAnalyzer stpFeatureAnalyzer,
						final PulseOximeterSpotCheckMeasurementAnalyzer stpMeasurementAnalyzer) {
					if (null != mPlxsMeasurementListener) {
						// The listener stays set so that later records and the finish still reach
						// it.
						mPlxsMeasurementListener.onGet(stpFeatureAnalyzer, 
								stpMeasurementAnalyzer);
					} else {
						final String errorTag = "plsOnGetMeasurement";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mPlxsMeasurementListener is null");
					}
				}
			});
		}
		
	};
	
	/**
	 * finish Measurement通知Action
	 */
	public final IAction onPlxsFinishMeasurementAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Takes the single Boolean finish result.
			if(StateMachine.checkEventArgs(new Class[] { Boolean.class }, args) == false) {
				return;
			}
			
			final boolean result = (Boolean)args[0];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(result);
				}

				private void notifyListener(final boolean result) {
					if (null != mPlxsMeasurementListener) {
						// Releases the listener once the transfer has finished.
						mPlxsMeasurementListener.onFinish(result);
						mPlxsMeasurementListener = null;
					} else {
						final String errorTag = "plxsOnFinishMeasurement";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mPlxsMeasurementListener is null");
					}
				}
			});
		}
	};
	/**
	 * 測定データ削除要求で使用されるAction
	 */
	public final IAction plxsDeleteStoredRecordsAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Requires exactly one OHQRacpDeleteStoredRecordsListener.
			if(StateMachine.checkEventArgs(new Class[] { OHQRacpDeleteStoredRecordsListener.class }, args) == false) {
				return;
			}
			// A second delete request before the first completes replaces this listener, so only
			// the latest caller hears a result.
			mRacpDeleteStoredRecordsListener = (OHQRacpDeleteStoredRecordsListener) args[0];

			boolean notify = true;
			// Re-issues the device's answer as EVT_PLXS_ON_DELETE_STORED_RECORDS, which
			// onPlxsDeleteStoredRecordsAction handles.
			OHQRacpDeleteStoredRecordsListener listener = new OHQRacpDeleteStoredRecordsListener() {

				@Override
				public void onDelete(boolean result) {
					mDevice.issueEventWithResult("EVT_PLXS_ON_DELETE_STORED_RECORDS", result);
				}
				
			};
			// A missing service or a rejected deleteStoredRecords call leads to a posted
			// onDelete(false).
			if ((null == mPulseOximeterService) || (false == mPulseOximeterService.deleteStoredRecords(listener))) {
				notify = false;
			}
			
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mRacpDeleteStoredRecordsListener) {
							// Failure is reported once, and the listener is cleared.
							mRacpDeleteStoredRecordsListener.onDelete(false);
							mRacpDeleteStoredRecordsListener = null;
						} else {
							final String errorTag = "plxsDeleteStoredRecords";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mRacpDeleteStoredRecordsListener is null");
						}
					}
				});
			}
		}
	};

	/**
	 * 測定データ削除要求の応答通知Action
	 */
	public final IAction onPlxsDeleteStoredRecordsAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Accepts the single Boolean delete result.
			if(StateMachine.checkEventArgs(new Class[] { Boolean.class }, args) == false) {
				return;
			}

			final boolean result = (Boolean)args[0];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(result);
				}

				private void notifyListener(final boolean result) {
					if (null != mRacpDeleteStoredRecordsListener) {
						// Delivers the device's answer once and clears the listener.
						mRacpDeleteStoredRecordsListener.onDelete(result);
						mRacpDeleteStoredRecordsListener = null;
					} else {
						final String errorTag = "plxsOnDeleteStoredRecords";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mRacpNumberOfStoredRecordsListener is null");
					}
				}
			});
		}
	};
	
	/**
	 * PulseOximeter Serviceの残件数取得 Action
	 */
	public final IAction plxsGetNumberOfStoredRecordsAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Unlike the glucose variant, this takes no record number, only the listener.
			if(StateMachine.checkEventArgs(new Class[] { OHQRacpNumberOfStoredRecordsListener.class }, args) == false) {
				return;
			}
			// Writes the same count-listener field as glsGetNumberOfStoredRecordsAction, so a
			// glucose count still pending loses its listener.
			mRacpNumberOfStoredRecordsListener = (OHQRacpNumberOfStoredRecordsListener) args[0];

			boolean notify = true;
			// Issues EVT_PLXS_ON_GET_NUMBER_OF_STORED_RECORDS with the count and result, handled
			// by onPlxsGetNumberOfStoredRecordsAction.
			OHQRacpNumberOfStoredRecordsListener listener = new OHQRacpNumberOfStoredRecordsListener() {

				@Override
				public void onGet(int numberOfStoredRecords, boolean result) {
					mDevice.issueEventWithResult("EVT_PLXS_ON_GET_NUMBER_OF_STORED_RECORDS",
												numberOfStoredRecords, result);
				}
				
			};
			// A null service short-circuits before getNumberOfStoredRecords is called.
			if ((null == mPulseOximeterService) || (false == mPulseOximeterService.getNumberOfStoredRecords(listener))) {
				notify = false;
			}
			
			if (false == notify) {
				mDevice.mCallbackHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener();
					}
					
					private void notifyListener() {
						if (null != mRacpNumberOfStoredRecordsListener) {
							// Failure reports a count of 0 with false, then releases the listener.
							mRacpNumberOfStoredRecordsListener.onGet(0,false);
							mRacpNumberOfStoredRecordsListener = null;
						} else {
							final String errorTag = "plxsGetNumberOfStoredRecords";
							DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mRacpNumberOfStoredRecordsListener is null");
						}
					}
				});
			}
		}
	};

	/**
	 * Pulse Oximeterの残件数取得通知Action
	 */
	public final IAction onPlxsGetNumberOfStoredRecordsAction = new IAction() {
		@Override
		public void callback(Object sender, Object... args) {
			// Expects an Integer count followed by a Boolean result.
			if(StateMachine.checkEventArgs(new Class[] { Integer.class, Boolean.class }, args) == false) {
				return;
			}

			final int numberOfStoredRecords = (Integer)args[0];
			final boolean result = (Boolean)args[1];
			// onGetコールバックは上流のメソッドコール内でコールさせない。
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyListener(numberOfStoredRecords, result);
				}

				private void notifyListener(final int numberOfStoredRecords, final boolean result) {
					if (null != mRacpNumberOfStoredRecordsListener) {
						// One-shot delivery: the count is reported, then the shared listener is
						// cleared.
						mRacpNumberOfStoredRecordsListener.onGet(numberOfStoredRecords, result);
						mRacpNumberOfStoredRecordsListener = null;
					} else {
						final String errorTag = "plxsOnGetNumberOfStoredRecords";
						DebugLog.w("[OHQ]", logTag, errorTag, DebugLog.eLogKind.M, "mRacpNumberOfStoredRecordsListener is null");
					}
				}
			});
		}
	};
	
//*************************************************************************
//  Implements method
//*************************************************************************
    /**
     * Battery Serviceのバッテリ残量情報を取得.<br>
     * <br>
     * Battery Serviceのバッテリ残量情報を取得する
     * @param 	listener バッテリ残量情報取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo basGetBatteryLevel(OHQBatteryLevelListener listener) {
		// Starts as makeError(0) and stays that way only if the service exists and the event is
		// issued.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		// A null factory means no connectAction has run since construction or disconnect, even if
		// the service field still holds an old object.
		if ((null == mServiceFactory) || (null == mBatteryLevelService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			// makeError(11) is returned without issuing any event, so the listener is never called
			// on this path.
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_BAS_GET_BATTERY_LEVEL", listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// makeError(12) here means issueEventSyncAndNotify returned false. The listener is passed
		// as the only event argument, matching the argument check in basGetBatteryLevelAction.
		return errorInfo;
	}

    /**
     * Battery Serviceのバッテリ残量情報取得/notifyを要求.<br>
     * <br>
     * @param 	listener バッテリ残量情報取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo basNotifyBatteryLevel(OHQBatteryLevelListener listener) {
		// Same checks as basGetBatteryLevel, but it issues EVT_BAS_NOTIFY_BATTERY_LEVEL instead.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mBatteryLevelService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_BAS_NOTIFY_BATTERY_LEVEL", listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// Returns makeError(0), makeError(11) or makeError(12). Battery values arrive later
		// through the listener.
		return errorInfo;
    }

	/**
     * BloodPressure Serviceのmeasurement data取得.<br>
     * <br>
     * BloodPressure Serviceのmeasurement data取得する
     * @param listener 測定データ取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo blsGetMeasurement(OHQBlsMeasurementListener listener) {
		// Same flow for blood pressure. A success code only means the event was issued, not that
		// any measurement will arrive.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mBloodPressureService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_BLS_GET_MEASUREMENT", listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// On success, the listener may receive several onGet calls before onFinish.
		return errorInfo;
    }

    /**
     * Current TimeのNotify要求
     * @param 	listener CurrentTimeのnotify/indicate通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo ctsNotifyTime(OHQCurrentTimeNotifyListener listener) {
		// Checks the factory and the current time service, then issues EVT_CTS_NOTIFY_TIME with
		// the listener.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mCurrentTimeService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
			// Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_CTS_NOTIFY_TIME", listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        
	        }
		}

		// Returns makeError(0), makeError(11) or makeError(12). Enable and time callbacks come
		// later through the listener.
		return errorInfo;
    }
    
    /**
     * Current Time（0x2A2B）に時刻を設定.<br>
     * <br>
     * Current Time（0x2A2B）に時刻を設定する
     * @param 	time 設定する時刻
     * @param 	listener CurrentTime(0x2A2B)の設定結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo ctsSetTime(android.text.format.Time time, OHQCurrentTimeSetListener listener) {

		// Logs the requested time before any checks, so a null time throws NullPointerException
		// here. Month is shifted from Time's 0-based field, so 0 logs as 1. Sunday, which Time
		// gives as weekDay 0, is logged as 7, while Monday to Saturday stay 1 to 6.
		DebugLog.i("[OHQ]", logTag, DebugLog.eLogKind.M,
				time.year, "/",
				time.month+1, "/",
				time.monthDay, " ",
				time.hour, ":",
				time.minute, ":",
				time.second, " ",
				(time.weekDay == Time.SUNDAY) ? 7 : time.weekDay );

		// The status code is set only after logging. The Time object is passed on unchanged as the
		// first event argument.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mCurrentTimeService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			// No event is issued, so ctsSetTimeAction never sees this request.
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_CTS_SET_TIME", time, listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		return errorInfo;
    }

    /**
     * SystemIdを取得.<br>
     * <br>
     * @param 	listener SystemId取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo disGetSystemId(OHQSystemIdGetListener listener) {
		// Same pattern for the system ID read, issuing EVT_DIS_GET_SYSTEM_ID.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mDeviceInformationService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_DIS_GET_SYSTEM_ID", listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// makeError(12) means the event could not be issued, and the listener is then not called.
		return errorInfo;
    }

    /**
     * Glucose Serviceのmeasurement取得.<br>
     * <br>
     * Glucose Serviceのmeasurement取得する
     * @param procRecordNumber 処理対象レコードNo
     * @param listener 測定データ取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo glsGetMeasurement(int procRecordNumber, OHQGlsMeasurementListener listener) {
		// The record number is passed through as the first event argument, ahead of the listener,
		// matching glsGetMeasurementAction's check.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mGlucoseService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_GLS_GET_MEASUREMENT", procRecordNumber, listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// A success code only confirms the event was issued. Records and the finish result arrive
		// through the listener.
		return errorInfo;
    }
    /**
     * Glucose Serviceの残件数取得.<br>
     * <br>
     * Glucose Serviceの残件数取得する
     * @param procRecordNumber 処理対象レコード番号
     * @param listener 残件数取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo glsGetNumberOfStoredRecords(int procRecordNumber, OHQRacpNumberOfStoredRecordsListener listener) {
		// Issues EVT_GLS_GET_NUMBER_OF_STORED_RECORDS with the record number and listener, after
		// the usual factory and service checks.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mGlucoseService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_GLS_GET_NUMBER_OF_STORED_RECORDS", procRecordNumber, listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// Returns makeError(0), makeError(11) or makeError(12). The count arrives later through
		// the listener.
		return errorInfo;
    }

    /**
     * PulseOximeter Serviceのmeasurement取得.<br>
     * <br>
     * PulseOximeter Serviceのmeasurement取得する
     * @param listener 測定データ取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo plxsGetMeasurement(OHQPlxsMeasurementListener listener) {
		// Succeeds only if connectAction found one of the two pulse oximeter UUIDs and the event
		// is issued.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mPulseOximeterService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_PLXS_GET_MEASUREMENT",listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// The result reflects only whether the request was accepted. Records arrive through the
		// listener.
		return errorInfo;
    }

    /**
     * PulseOximeter Serviceの残件数取得.<br>
     * <br>
     * PulseOximeter Serviceの残件数取得する
     * @param listener 残件数取得結果通知コールバック
     * @return  エラーコード
     */
    @Override
	public ErrorInfo plxsGetNumberOfStoredRecords(OHQRacpNumberOfStoredRecordsListener listener) {
		// Passes the listener alone, with no record number, matching
		// plxsGetNumberOfStoredRecordsAction.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mPulseOximeterService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_PLXS_GET_NUMBER_OF_STORED_RECORDS", listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// Returns makeError(0), makeError(11) or makeError(12).
		return errorInfo;
    }

    /**
     * PulseOximeter Serviceの測定データ削除要求.<br>
     * <br>
     * PulseOximeter Serviceの測定データ削除要求する
     * @param listener 完了通知
     * @return  エラーコード
     */
    @Override
	public ErrorInfo plxsDeleteStoredRecords(OHQRacpDeleteStoredRecordsListener listener) {
		// Same factory and pulse oximeter service check before issuing
		// EVT_PLXS_DELETE_STORED_RECORDS.
		ErrorInfo errorInfo = OHQErrorCode.makeError(0);
		
		if ((null == mServiceFactory) || (null == mPulseOximeterService)) {
			DebugLog.e("[OHQ]", "OHQBleStpDevice", DebugLog.eLogKind.M, "not have the service.");
			errorInfo = OHQErrorCode.makeError(11);
		} else {
	        // Event発行
	        if (false == mDevice.issueEventSyncAndNotify("EVT_PLXS_DELETE_STORED_RECORDS",listener)) {
	        	// Event発行失敗
	        	errorInfo = OHQErrorCode.makeError(12);
	        }
		}

		// The delete outcome is reported later through onDelete, not through this return value.
		return errorInfo;
    }

    /**
	 * 血圧測定完了通知を送出すべきかチェックし、通知する。
     */
    public final void finishBlsMeasurement() {
    	/*
		 * Battery Levelがサポートされていて、notify有効
		 * または
		 * Battery Levelがサポートされていない
		 *　の場合は測定完了を通知する。
    	 */
		if ((null != mBloodPressureService) && ((null == mBatteryLevelService) || (mBatteryNotifyEnabled == true))) {
			// Posts only when a blood-pressure service exists. For example: blood pressure present
			// and no battery service posts; blood pressure and battery present with the flag false
			// posts nothing; blood pressure present and the flag true posts; no blood-pressure
			// service never posts.
			mDevice.mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					
					// The check runs on the handler when the Runnable executes, so a listener
					// already finished by onBlsFinishMeasurementAction is not called again.
					if (null != mBlsMeasurementListener) {
						mBlsMeasurementListener.onFinish(true);
						mBlsMeasurementListener = null;
					}
				}
			});
		}
		
    }
	
	/**
	 * Service の存在チェック.<br>
	 * @param uuid チェック対象 service uuid
	 * @return　true:Service uuidが存在、false:Service uuidが存在しない
	 */
	public final boolean hasService(UUID uuid) {
		// Starts true and becomes false only when the lookup finds nothing.
		boolean result = true;
		// Wraps the single UUID in an array because getServices takes a list of UUIDs to look up.
		UUID[] services = {uuid};
		BLEService[] bleSerices = mDevice.mBleDevice.getServices(services);
		// A null result and an empty array are treated the same. Either one logs the UUID at info
		// level and reports the service as absent.
		if ((null == bleSerices) || (bleSerices.length <= 0)) {
			DebugLog.i("[OHQ]", logTag, DebugLog.eLogKind.M,
					"not has service UUID(", uuid.toString(),")."
					);
			result = false;
		}
		return result;
	}
}
