/*
 * Wraps a shared BLEManager so health devices can be scanned for, looked up and reported to
 * OHQ-level listeners, and adjusts scanning as the screen turns on and off. A single instance,
 * built lazily by getInstance, sets service-UUID scan filters, starts a handler thread and a
 * screen state machine, and listens for screen broadcasts. The state machine drives a partial wake
 * lock and the scan mode that applyScanMode derives from the static defaultParameters bundle.
 * startScan wraps each OHQ listener in a BLE listener that hands results to the handler thread and
 * filters them against manufacturer-specific-data rules built with MsdOrFilterBuilder.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.bluetooth.le.ScanFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.os.PowerManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnBluetoothStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.OHQAppDetector;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt.OHQTraceLog;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant.OHQErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnBluetoothStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.ChoicePseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Region;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ObjectCopy;

/**
 * Bluetooth低エネルギーの接続機器の管理
 */
public class OHQBleManager {

	
	/**
	 * Set once by getInstance and read by the static setParameter, which reapplies the scan mode
	 * only after an instance exists.
	 */
	public static OHQBleManager				instance			= null;

	
	public DebugObject					debugObject			= new DebugObject();

	
	public final Context						context;

	
	public OHQOnBluetoothStateChangeCallback	bluetoothStateCallback	= null;

	
	/**
	 * Guards bluetoothStateCallback so that replacing it in setOnBluetoothStateChangeCallback
	 * cannot interleave with a callback that bleStateCallback is delivering.
	 */
	public final Object						callbackLock		= new Object();

	
	/**
	 * Registered with BLEManager by setOnBluetoothStateChangeCallback; it converts each raw state
	 * with convertBluetoothState and forwards it under callbackLock, doing nothing while no OHQ
	 * callback is set.
	 */
	public final BLEOnBluetoothStateChangeCallback bleStateCallback = new BLEOnBluetoothStateChangeCallback() {

		
		public void onBluetoothStateChange(int state) {
			final int ohqState = convertBluetoothState(state);
			synchronized (callbackLock) {
				if (bluetoothStateCallback != null) {
					DebugLog.i("[OHQ]", "OHQBleManager",
							"callback.onBluetoothStateChange", DebugLog.eLogKind.S, Integer.valueOf(ohqState));
					bluetoothStateCallback.onBluetoothStateChange(ohqState);
					DebugLog.i("[OHQ]", "OHQBleManager",
							"callback.onBluetoothStateChange", DebugLog.eLogKind.E);
				}
			}
		}

	};

	/** BLE管理クラス */
	public final BLEManager					bleManager;

	/**
	 * Maps each caller's listener to the BLE listener that wraps it, so a repeated startScan with
	 * the same listener reuses its wrapper and stopScan can find it; access is synchronized on the
	 * map itself.
	 */
	public final HashMap<OHQOnScanListener, BLEOnScanListener> scanListeners =
			new HashMap<OHQOnScanListener, BLEOnScanListener>();

	/** ハンドラ */
	public final Handler						handler;

	/**
	 * Partial wake lock held by the SHALLOW screen-off state so the CPU stays awake for a while
	 * after the screen turns off.
	 */
	public final PowerManager.WakeLock			wakeLock;

	/**
	 * BLEManagerのBluetooth状態をOHQの状態値に変換する
	 *
	 * @param state state
	 * @return result
	 */
	public final int convertBluetoothState(final int state) {

		// States 1 and 2 pass through unchanged; any other value, such as 3, is logged as an error
		// and reported as 0.
		int newState = 0;

		if (state == 2) {
			newState = 2;
		} else if (state == 1) {
			newState = 1;
		} else {
			DebugLog.e("[OHQ]", "OHQBleManager",
					DebugLog.eLogKind.M, "Other state : " + state);
		}

		return newState;
	}

	/**
	 * コンストラクタ
	 *
	 * @param arg BLEデバイスの情報取得に必要なcontext
	 */
	public OHQBleManager(Context arg) {
		OHQTraceLog.log("OHQBleManager", DebugLog.eLogKind.S);
		
		// The context is needed for system services, broadcast registration and device wrapping,
		// so a null context fails at once rather than later.
		if (null == arg) {
			throw new IllegalArgumentException("context = null");
		}

		context = arg;
		
		// The wake lock is created before the state machine is built, because the SHALLOW state's
		// actions use it.
		final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OHQBleManager");


		// BLEManager
		bleManager = BLEManager.getInstance(context);
		// Filters go to the BLEManager here, so they are in place before any scan starts through
		// this class.
		bleManager.setScanFilters(createScanFilters());

		// ハンドラースレッド
		final HandlerThread thread = new HandlerThread("OHQBLEManagerHandler");
		// The thread is started before its looper is read, and every scan result is later posted
		// to this handler.
		thread.start();
		handler = new Handler(thread.getLooper());

		// アプリケーション管理
		OHQAppDetector.initialize(context);

		// 通知受信サービス
		OHQNotificationService.initialize(context);

		// Builds and activates the state machine before the receiver is registered, so the first
		// screen broadcast already has a machine to receive it.
		getStateMachine();

		registerScreenReceiver(context);
	}

	/**
	 * Turns screen broadcasts into asynchronous EVT_SCREEN_OFF and EVT_SCREEN_ON events; the issue
	 * result is ignored through eventResultCallback.
	 */
	public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);

			final String action = intent.getAction();
			// Only the two screen actions are in the filter, so any other action falls through
			// without issuing an event.
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				getStateMachine().issueEventAsync("EVT_SCREEN_OFF", eventResultCallback);
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				getStateMachine().issueEventAsync("EVT_SCREEN_ON", eventResultCallback);
			}
		}
	};

	/**
	 * Registers screenReceiver for both screen actions on the given context.
	 */
	public final void registerScreenReceiver(Context context) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		context.registerReceiver(screenReceiver, filter);
	}

	/**
	 * OHQBleManagerのインスタンスを取得
	 *
	 * @param arg BLEデバイスの情報取得に必要なcontext
	 * @return result
	 */
	public static synchronized OHQBleManager getInstance(Context arg) {

		// The method is static synchronized, so concurrent first calls build only one manager;
		// later calls ignore their argument and return the existing instance.
		if (null == instance) {
        // インスタンス生成
			instance = new OHQBleManager(arg);
		}

		return instance;
	}

	/**
	 * BLEフィルターパラメータを作成
	 *
	 * @return result
	 */
	public final List<ScanFilter> createScanFilters() {
		List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();

		// ScanFilter exists only from API 21, so older devices get an empty list; on newer devices
		// the seven single-UUID filters match an advertisement that carries any one of the
		// services.
		if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
			ParcelUuid uuidParcel;

			uuidParcel = new ParcelUuid(BLEUuids.Service.IXDADEX_WELLNESS_LINK);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());

			// Short UUIDs
			uuidParcel = new ParcelUuid(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());

			uuidParcel = new ParcelUuid(BLEUuids.Service.GLUCOSE);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());

			uuidParcel = new ParcelUuid(BLEUuids.Service.BLOOD_PRESSURE);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());

			uuidParcel = new ParcelUuid(BLEUuids.Service.WEIGHT_SCALE);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());

			uuidParcel = new ParcelUuid(BLEUuids.Service.HEALTH_THERMOMETER);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());

			uuidParcel = new ParcelUuid(BLEUuids.Service.IXDADEX_CUSTOM_PULSE_OXIMETER);
			scanFilters.add(new ScanFilter.Builder().setServiceUuid(uuidParcel).build());
		}

		return scanFilters;
	}

	/**
	 * 端末のBluetooth機能の有効状態を取得する
	 *
	 * @return Bluetooth状態
	 */
	public int getBluetoothState() {

		// Asks the BLEManager for its current state and maps it the same way callbacks are mapped.
		return convertBluetoothState(bleManager.getBluetoothState());
	}

	/** BLEスキャンモード（低電力優先） */
	public static final int BLE_SCAN_MODE_LOW_POWER    = 0;

	/** BLEスキャンモード（バランス） */
	public static final int BLE_SCAN_MODE_MIDDLE_POWER = 1;

	/** BLEスキャンモード（高速優先） */
	public static final int BLE_SCAN_MODE_HIGH_POWER   = 2;

	/** BLEスキャンモード（自動） */
	public static final int BLE_SCAN_MODE_AUTO         = 3;

	/**
	 * Guard for the initial choice state: true sends the machine to SCREEN_ON, false to
	 * SCREEN_OFF.
	 */
	public final IGuard isScreenOnGuard = new IGuard() {

		@Override
		public boolean callback(Object targetObject, Object... objects) {
			final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			return powerManager.isScreenOn();
		}
	};

	public final ITimeout shallowScreenOffTimeout = new ITimeout() {

		@Override
		public int get() {
			// Negative configured values are clamped to 0; the default of 60000 is returned as is.
			return Math.max(defaultParameters.getInt("ohqShallowScreenOffTimeout"), 0);
		}
	};

	public final IAction acquireWakeLockAction = new IAction() {

		@Override
		public void callback(Object targetObject, Object... objects) {

			// With the default 60000 the lock is taken for 120000 ms, so it lapses by itself if
			// the DEEP transition never releases it; a value of 0 or below takes it without any
			// timeout.
			final int timeout = defaultParameters.getInt("ohqShallowScreenOffTimeout");
			if (timeout > 0) {

				// タイムアウトの2倍の時間だけ保持する
				wakeLock.acquire(timeout * 2L);
			} else {
				wakeLock.acquire();
			}
		}
	};

	public final IAction releaseWakeLockAction = new IAction() {

		@Override
		public void callback(Object targetObject, Object... objects) {

			// A timed lock may already have lapsed, and releasing a lock that is not held throws,
			// so release happens only while it is held.
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	};

	/**
	 * Recomputes the scan mode on entering SCREEN_ON, on entering DEEP and on the choice branch to
	 * SCREEN_OFF, so the AUTO mode follows the current screen state.
	 */
	public final IAction updateScanModeAction = new IAction() {

		@Override
		public void callback(Object targetObject, Object... objects) {
			applyScanMode();
		}
	};

	public StateMachine stateMachine = null;

	/**
	 * Synchronized and lazy, so the machine is built once whether the constructor or a broadcast
	 * reaches it first.
	 */
	public final synchronized StateMachine getStateMachine() {

		if (null == stateMachine) {
			stateMachine = new StateMachine("OHQBleManager");

			// The choice state picks the first real state from the screen state when the machine
			// starts, not from the first broadcast.
			final ChoicePseudoState branchScreenState = new ChoicePseudoState(stateMachine, "BRANCH_SCREEN_STATE");
			final State screenOnState = new State(stateMachine, updateScanModeAction, null, null, "SCREEN_ON");
			final State screenOffState = new State(stateMachine, null, null, null, "SCREEN_OFF");

			final Region screenOffRegion = screenOffState.addRegion();
			// SHALLOW, with the acquire and release actions, and DEEP, with the scan-mode action,
			// sit in a region inside SCREEN_OFF.
			final State shallowState = new State(screenOffRegion, acquireWakeLockAction, null, releaseWakeLockAction, "SHALLOW");
			final State deepState = new State(screenOffRegion, updateScanModeAction, null, null, "DEEP");

			branchScreenState.setTransaction(isScreenOnGuard, screenOnState, null, null,
					screenOffState, updateScanModeAction, null);

			screenOnState.setTransaction("EVT_SCREEN_OFF", null, screenOffState, null, null);
			screenOffState.setTransaction("EVT_SCREEN_ON", null, screenOnState, null, null);

			// After shallowScreenOffTimeout elapses in SHALLOW the machine moves to DEEP; with the
			// default that is 60000 ms after the screen goes off.
			shallowState.setTransaction(null, deepState, null, shallowScreenOffTimeout,
					null, eventResultCallback, null);

			// Activated only after every state and transition is wired.
			stateMachine.active();
		}

		return stateMachine;
	}

	/**
	 * Shared no-op result handler for all asynchronous events and the timeout transition.
	 */
	public final IIssueEventResult eventResultCallback = new IIssueEventResult() {

		@Override
		public void callback(Object targetObject, EIssueEventResult eRet) {
			// 結果は使用しない
		}
	};

	public final void applyScanMode() {

		// Read from the static defaults, so a later setParameter changes the result of the next
		// call.
		final int mode = defaultParameters.getInt("ohqDeviceScanMode");

		final Bundle bundle = new Bundle();
		// HIGH_POWER is the fallback, so any unknown mode value scans at high power.
		int mappedMode = BLE_SCAN_MODE_HIGH_POWER;

		switch (mode) {
		case BLE_SCAN_MODE_LOW_POWER:
		case BLE_SCAN_MODE_MIDDLE_POWER:
			mappedMode = mode;
			break;
		// AUTO resolves from the live screen state: screen off gives LOW_POWER (0), screen on
		// keeps HIGH_POWER (2).
		case BLE_SCAN_MODE_AUTO:
			final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (!powerManager.isScreenOn()) {
				mappedMode = BLE_SCAN_MODE_LOW_POWER;
			}
			break;
		case BLE_SCAN_MODE_HIGH_POWER:
			break;
		}

		// The mapped value is handed to BLEManager under the key bleScanMode, so the underlying
		// scanner picks it up there.
		bundle.putInt("bleScanMode", mappedMode);
		BLEManager.setParameter(bundle);
	}

	public void setScanFilterWithServiceUUIDs(String[] serviceUUIDs) {
	}

	public ErrorInfo startScan(String[] names, String[] hardwareAddresses, int scanMode, OHQOnScanListener scanListener) {
		return startScan(names, hardwareAddresses, (Bundle) null, scanMode, scanListener);
	}

	public ErrorInfo startScan(String[] names, String[] hardwareAddresses, Bundle adMatchRule, int scanMode,
			OHQOnScanListener scanListener) {
		// A single rule is wrapped in a one-element array; a null rule stays null, which later
		// means no filtering.
		final Bundle[] adMatchRules = (adMatchRule != null) ? new Bundle[] { adMatchRule } : null;
		return startScan(names, hardwareAddresses, adMatchRules, scanMode, scanListener);
	}

	/**
	 * スキャンされたデバイスの広告データがすべてのフィルター条件に合うか判定する
	 * @param manager 判定に使うOHQBleManager
	 * @param bleFilters フィルター条件のリスト
	 * @param bulletinBoard 広告データ
	 * @return boolean すべて合えばtrue
	 */
	public static boolean matchesAllFilters(OHQBleManager manager, List<Bundle> bleFilters, Bundle bulletinBoard) {

		// Rules combine with AND: one failing rule rejects the advertisement, while a null or
		// empty list accepts everything.
		if (bleFilters != null) {
			for (final Bundle filter : bleFilters) {
				if (!manager.matchesFilter(filter, bulletinBoard)) {
					return false;
				}
			}
		}

		return true;
	}

	public ErrorInfo startScan(String[] names, String[] hardwareAddresses, Bundle[] adMatchRules, int scanMode,
			final OHQOnScanListener scanListener) {
		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.S, names, ",", hardwareAddresses, ",", adMatchRules, ",", scanMode, ",", scanListener);
		ErrorInfo result = null;

		// Returns error code 8 without touching the BLE layer when no listener is given.
		if (scanListener == null) {
			DebugLog.e("[OHQ]",
					"OHQBleManager", DebugLog.eLogKind.M, "scanListener is null");
			return OHQErrorCode.makeError(8);
		}

		// The rules are deep-copied so later edits to the caller's bundles do not change a scan
		// already running.
		final List<Bundle> bleFilters =
				(adMatchRules == null) ? null : ObjectCopy.deepCopy(Arrays.asList(adMatchRules));

		synchronized (scanListeners) {
			// A listener that is already registered reuses its wrapper, so its duplicate tracking
			// carries over to the new scan.
			BLEOnScanListener bleScanListener = scanListeners.get(scanListener);
			if (bleScanListener == null) {
				bleScanListener = new BLEOnScanListener() {

					// Holds devices whose result is still queued on the handler; a device in this
					// list has its next result dropped until the queued one has run.
					private final List<BLEDevice> foundDevices = new ArrayList<BLEDevice>();

					public void onScan(final BLEDevice device, final int rssi,
							final Bundle broadcastData, final ErrorInfo errorInfo) {

						synchronized (foundDevices) {
							if (device != null) {
								if (foundDevices.contains(device)) {
									device.getAddress();
									return;
								} else {
									foundDevices.add(device);
								}
							}
						}	// synchronized (foundDevices)

						// Delivery, filtering and parsing run on the handler thread, off the BLE
						// callback thread.
						handler.post(new Runnable() {

							public void run() {
								synchronized (scanListeners) {
									// A failed result unregisters the caller's listener, so a
									// later stopScan finds no wrapper for it.
									if (null != errorInfo && !errorInfo.isSuccess()) {
										scanListeners.remove(scanListener);
									}
									final OHQBleDevice convertedDevice =
											OHQBleDevice.getInstance(device, OHQBleManager.this.context);
									// A wrapped device whose state is 4 is skipped; a null wrapped
									// device is delivered without applying the rules.
									if (null != convertedDevice && convertedDevice.getDeviceState() == 4) {
										convertedDevice.getDeviceAddress();
									} else if (null == convertedDevice
											|| matchesAllFilters(OHQBleManager.this, bleFilters, broadcastData)) {
										// Adds the parsed MSD values to the broadcast bundle under
										// parseMsd before the caller sees it, so the caller reads
										// the same bundle the BLE layer passed in.
										if (broadcastData != null) {
											final Bundle parseMsd = parseAdvertisementData(OHQBleManager.this, broadcastData);
											broadcastData.putBundle("parseMsd", parseMsd);
										}
										if (null != convertedDevice) {
										    convertedDevice.getDeviceAddress();
										}
										scanListener.onScan(convertedDevice, rssi, broadcastData, errorInfo);
									}

								}

								// Removing the device reopens delivery for it, so each device has
								// at most one result queued at a time.
								synchronized (foundDevices) {
									if (device != null) {
										foundDevices.remove(device);
									}
								}
							}
						});
					}
				};
			}
			// Runs inside the scanListeners lock, so a concurrent stopScan cannot look up the map
			// between the start and the registration.
			result = bleManager.startScan(names, hardwareAddresses, scanMode, bleScanListener);

			// The wrapper is stored only when the start succeeds, so a failed start leaves no
			// mapping behind.
			if (result.isSuccess()) {
				scanListeners.put(scanListener, bleScanListener);
			}
		}	// synchronized (scanListeners)

		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.E, result);

		return result;
	}

	public void stopScan(final OHQOnScanListener scanListener) {

		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.S, scanListener);

		if (null != scanListener) {
			synchronized (scanListeners) {
				BLEOnScanListener bleScanListener = scanListeners.get(scanListener);
				// With no stored wrapper, a fresh one that forwards results with a null device is
				// created just to have a listener to pass to stopScan.
				if (null == bleScanListener) {
					DebugLog.w("[OHQ]",
							"OHQBleManager", DebugLog.eLogKind.M, "scan is not running.");
					bleScanListener = new BLEOnScanListener() {
						@Override
						public void onScan(final BLEDevice device, final int rssi,
								final Bundle broadcastData, final ErrorInfo errorInfo) {

							handler.post(new Runnable() {
								@Override
								public void run() {
									scanListener.onScan(null, rssi, broadcastData, errorInfo);
								}
							});
						}
					};
				}
				bleManager.stopScan(bleScanListener);
			}	//	synchronized (scanListeners)

		} else {
			// A null listener is passed on to BLEManager as null.
			bleManager.stopScan(null);
		}
		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.E);
	}

	public OHQDevice getOhqBleDevice(String address) {
		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.S, address);

		OHQDevice oHQBleDevice = null;
		// Returns null and logs when BLEManager knows no device at the address; otherwise the BLE
		// device is wrapped for this context.
		final BLEDevice device = bleManager.getBleDevice(address);
		if (null != device) {

			oHQBleDevice = OHQBleDevice.getInstance(device, context);
		} else {
			DebugLog.i("[OHQ]", "OHQBleManager",
					DebugLog.eLogKind.M, "not found the device :" + address);
		}

		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.E, oHQBleDevice);

		return oHQBleDevice;
	}

	public OHQDevice retrieve(String address) {
		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.S, address);

		// Same wrapping as getOhqBleDevice, but the device comes from BLEManager.retrieve, and
		// null is returned quietly when nothing is found.
		final BLEDevice bleDevice = bleManager.retrieve(address);
		OHQBleDevice oHQBleDevice = null;
		if (null != bleDevice) {
			oHQBleDevice = OHQBleDevice.getInstance(bleDevice, context);
		}

		DebugLog.i("[OHQ]", "OHQBleManager",
				DebugLog.eLogKind.E, oHQBleDevice);

		return oHQBleDevice;
	}

	public void setOnBluetoothStateChangeCallback(OHQOnBluetoothStateChangeCallback callback) {
		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.S, callback);

		// The new callback may be null, which stops delivery while bleStateCallback stays
		// registered.
		synchronized (callbackLock) {
			bluetoothStateCallback = callback;
		}
		// Registration with BLEManager happens on every call, so state changes flow only after
		// this method has run once.
		bleManager.setOnBluetoothStateChangeCallback(bleStateCallback);
		DebugLog.i("[OHQ]",
				"OHQBleManager", DebugLog.eLogKind.E);
	}

	/**
	 * MSDフィルター条件を組み立てるビルダー
	 */
	public static class MsdOrFilterBuilder {
		/**
		 * Each setter writes one key into this bundle; build returns the same instance, so later
		 * setter calls also change a bundle already built.
		 */
		public final Bundle bundle = new Bundle();

		/** コンストラクタ */
		public MsdOrFilterBuilder() {
		}

		/**
		 * 非シーケンス番号（ユーザ別）フィルタをセットする
		 *
		 * @param userNo			ユーザ番号
		 * @param sequenceNo		シーケンス番号
		 * @return					MsdOrFilterBuilderオブジェクト
		 */
		public MsdOrFilterBuilder notEqualSequenceNoFilter(int userNo, int sequenceNo) {

			// Out-of-range values are logged and ignored, and the builder is returned unchanged.
			if (userNo < 1 || userNo > 4) {
				DebugLog.w("[OHQ]","OHQBleManager", DebugLog.eLogKind.M,
						"userNo(", Integer.valueOf(userNo), ") is out of range");
				return this;
			}

			// Sequence numbers must fit an unsigned 16-bit value, 0 to 65535.
			if (sequenceNo < 0 || sequenceNo > 0xFFFF) {
				DebugLog.w("[OHQ]","OHQBleManager", DebugLog.eLogKind.M,
						"sequenceNo(", Integer.valueOf(sequenceNo), ") is out of range");
				return this;
			}

			// The user number is part of the key, as in NOT_EQUAL_SEQUENCE_NO_3 for user 3, which
			// matchesFilter rebuilds with the same prefix.
			final String key = "NOT_EQUAL_SEQUENCE_NO_" + userNo;

			synchronized (bundle) {
				bundle.putInt(key, sequenceNo);
			}

			return this;
		}

		/**
		 * サービスUUIDフィルタをセットする
		 *
		 * @param b			サービスUUIDモード
		 * @return			MsdOrFilterBuilderオブジェクト
		 */
		public MsdOrFilterBuilder serviceUuidMode(Boolean b) {

			synchronized (bundle) {
				bundle.putBoolean("SERVICE_UUID_MODE", b);
			}

			return this;
		}

		/**
		 * 無効時刻フィルタをセットする
		 *
		 * @param b			無効時刻情報
		 * @return			MsdOrFilterBuilderオブジェクト
		 */
		public MsdOrFilterBuilder invalidTime(Boolean b) {

			synchronized (bundle) {
				bundle.putBoolean("INVALID_TIME", b);
			}

			return this;
		}

		/**
		 * ペアリングフラグフィルタをセットする
		 * @param b			ペアリングフラグ状態
		 * @return			MsdOrFilterBuilderオブジェクト
		 */
		public MsdOrFilterBuilder pairingMode(Boolean b) {

			synchronized (bundle) {
				bundle.putBoolean("PAIRING_MODE", b);
			}

			return this;
		}

		/**
		 * ストリーミングモードフィルタをセットする
		 *
		 * @param b			ストリーミングモード
		 * @return			MsdOrFilterBuilderオブジェクト
		 */
		public MsdOrFilterBuilder streamingMode(Boolean b) {

			synchronized (bundle) {
				bundle.putBoolean("STREAMING_MODE", b);
			}

			return this;
		}

		/**
		 * 強制転送モードフィルタをセットする
		 *
		 * @param b			可否
		 * @return			MsdOrFilterBuilderオブジェクト
		 */
		public MsdOrFilterBuilder forcedTransfer(Boolean b) {

			synchronized (bundle) {
				bundle.putBoolean("FORCED_TRANSFER", b);
			}

			return this;
		}

		/**
		 * Bundleを取得する
		 *
		 * @return	Bundleオブジェクト
		 */
		public Bundle build() {

			synchronized (bundle) {
				return bundle;
			}
		}
	}

	/**
	 * Shared by every instance and by the static getParameter and setParameter; setParameter
	 * changes it in place.
	 */
	public static final Bundle defaultParameters;

	static {

		// Defaults are scan mode AUTO (3) and a SHALLOW screen-off timeout of 60000, which the
		// wake-lock action treats as milliseconds.
		Bundle defParam = new Bundle();
		defParam.putInt("ohqDeviceScanMode", BLE_SCAN_MODE_AUTO);
		defParam.putInt("ohqShallowScreenOffTimeout", 60000);

		defaultParameters = defParam;
	}

	/** パラメータ取得/設定インターフェース */
	public static synchronized Bundle getParameter(Collection<String> keyList) {

		final Bundle bundle = BLEManager.getParameter(keyList);

		// A null key list selects every default key.
		final Collection<String> keys = keyList == null ? defaultParameters.keySet() : keyList;
		final Bundle param = ObjectCopy.SelectCopy(defaultParameters, keys);

		// OHQ values are added after BLEManager's, so they win on any key both bundles hold.
		bundle.putAll(param);

		DebugLog.i("[OHQ]","OHQBleManager", DebugLog.eLogKind.M, defaultParameters);

		return bundle;
	}

	public static synchronized void setParameter(final Bundle param) {
		DebugLog.i("[OHQ]", "OHQBleManager", DebugLog.eLogKind.S);

		// BLEManager receives the whole bundle, while only keys already in defaultParameters are
		// copied here; unknown keys are never added locally.
		BLEManager.setParameter(param);

		defaultParameters.putAll(ObjectCopy.SelectCopy(param, defaultParameters.keySet()));

		// A running instance reapplies the scan mode at once; before getInstance is called the new
		// values take effect when the instance is built.
		if (instance != null) {
			instance.applyScanMode();
		}

		DebugLog.i("[OHQ]", "OHQBleManager", DebugLog.eLogKind.E);
	}

	/** パラメータ取得/設定インターフェース(end) */

	/**
	 * 広告データのMSDを解析して各状態を取り出す
	 *
	 * @param manager OHQBleManager
	 * @param bundle 広告データ
	 * @return 解析結果
	 */
	public static Bundle parseAdvertisementData(OHQBleManager manager, final Bundle bundle) {

		Bundle localBundle = new Bundle();

		// Reads the MSD bytes from the parseDatas bundle; a missing bundle or an MSD of three
		// bytes or fewer yields an empty result.
		final Bundle adParse = bundle.getBundle("parseDatas");
		final byte[] msd = (adParse == null) ? null : adParse.getByteArray("MSD");
		if (msd != null && msd.length > 3) {
			try {

				final int companyId = DataConvert.byteToUint16
						(Arrays.copyOfRange(msd, 0, 2), DataConvert.DataConvertByteOrder.LITTLE_ENDIAN);
				// Byte 2 is the MSD type; only type 0x03 under company identifier 0x020E is
				// decoded.
				final int msdType = msd[2];

				if (companyId == 0x020E && msdType == 0x03) {

					// Byte 3 holds the flags; for 0x2D this gives user count 1, invalid time true,
					// pairing true and guidance mode 2.
					final int userRegisterCount = msd[3] & 0x03;
					final boolean invalidTime = (msd[3] & 0x04) != 0;
					final boolean pairingMode = (msd[3] & 0x08) != 0;
					final int guidanceMode = (msd[3] >> 4) & 0x03;

					// Byte 4 is read unsigned; when the MSD is exactly four bytes the read throws
					// and the catch below clears the bundle.
					final long resultIdentifierNum = msd[4] & 0xFF;

					localBundle.putInt("USER_REGISTER_COUNT",
							userRegisterCount);
					localBundle.putBoolean("INVALID_TIME",
							invalidTime);
					localBundle.putBoolean("PAIRING_MODE",
							pairingMode);
					localBundle.putInt("GUIDANCE_MODE",
							guidanceMode);
					localBundle.putLong("RESULT_IDENTIFIER_NUM",
							resultIdentifierNum);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// Any partial result is cleared, so a decode error returns an empty bundle rather
				// than half the values.
				localBundle.clear();
			} catch (IllegalArgumentException e) {
				localBundle.clear();
			} catch (NullPointerException e) {
				localBundle.clear();
			}
		}

		return localBundle;
	}

	public final boolean matchesFilter(final Bundle filter, final Bundle bundle) {
		boolean result = false;

		final byte[] msd;

		// Missing advertisement data, missing parsed data, a null MSD or an empty or null filter
		// all count as a match.
		if (bundle == null) {
			DebugLog.w("[OHQ]","OHQBleManager", DebugLog.eLogKind.M,
                    "advertisementData is null.");
			return true;
		}

		final Bundle adDataParse = bundle.getBundle("parseDatas");

		if (adDataParse == null) {
			DebugLog.w("[OHQ]","OHQBleManager", DebugLog.eLogKind.M,
					"adDataParse is null.");
			return true;
		}

		msd = adDataParse.getByteArray("MSD");

		if (filter != null && filter.size() > 0 && msd != null) {
			final int companyId = DataConvert.byteToUint16
					(Arrays.copyOfRange(msd, 0, 2), DataConvert.DataConvertByteOrder.LITTLE_ENDIAN);
			// Under company identifier 0x020E an MSD shorter than four bytes has no flag byte, so
			// it is accepted.
			if (companyId == 0x020E && msd.length < 4) {

				DebugLog.w("[OHQ]","OHQBleManager", DebugLog.eLogKind.M,
						"MSD length is too short : " + msd.length);
				result = true;
			} else if (companyId == 0x020E) {

				final int msdType = msd[2];
				final int msdB9 = msd[3];

				// For types 0x01, 0x02 and 0x06 the checks combine with OR: the first check that
				// passes makes the result true.
				if (msdType == 0x01 || msdType == 0x02 || msdType == 0x06) {

					// 広告中のシーケンス番号が0より大きく、フィルターの値と異なるユーザがあれば一致
					final int userMaxCount = (msdB9 & 3) + 1;
					for (int index = 0; index < userMaxCount; index ++) {
						String key = "NOT_EQUAL_SEQUENCE_NO_" + (index + 1);
						if (!filter.containsKey(key)) {
							continue;
						}
						// A user whose two sequence bytes would lie past the MSD ends the loop;
						// for user index 1 the MSD needs at least nine bytes.
						if (6 + index * 3 > msd.length) {
							break;
						}
						final int sequenceNo = filter.getInt(key);
						final int advertisedSequenceNo = DataConvert.byteToUint16
								(Arrays.copyOfRange(msd, 4 + index * 3, 6 + index * 3), DataConvert.DataConvertByteOrder.LITTLE_ENDIAN);
						if (advertisedSequenceNo > 0 && advertisedSequenceNo != sequenceNo) {
							result = true;
							break;
						}
					}

					// Each flag key present in the filter matches when its value equals the
					// corresponding bit of byte 3, bits 0x04 to 0x40 in order.
					if (!result) {
						result = filter.containsKey("INVALID_TIME") ?
								(filter.getBoolean("INVALID_TIME") == ((msdB9 & 0x04) != 0)) : false;
					}

					if (!result) {
						result = filter.containsKey("PAIRING_MODE") ?
								(filter.getBoolean("PAIRING_MODE") == ((msdB9 & 0x08) != 0)) : false;
					}

					if (!result) {
						result = filter.containsKey("STREAMING_MODE") ?
								(filter.getBoolean("STREAMING_MODE") == ((msdB9 & 0x10) != 0)) : false;
					}

					if (!result) {
						result = filter.containsKey("SERVICE_UUID_MODE") ?
								(filter.getBoolean("SERVICE_UUID_MODE") == ((msdB9 & 0x20) != 0)) : false;
					}

					if (!result) {
						result = filter.containsKey("FORCED_TRANSFER") ?
								(filter.getBoolean("FORCED_TRANSFER") == ((msdB9 & 0x40) != 0)) : false;
					}

				} else if (msdType == 0x03) {

                    // sequenceNo key presence, invalidTime, pairingMode, streamingMode, serviceUuidMode, forcedTransfer
					final ArrayList<String> checkList = new ArrayList<String>(
							Collections.singletonList("NOT_EQUAL_SEQUENCE_NO"));
					// For type 0x03 the sequence check depends on the filter's keys alone: a
					// non-empty selection for the NOT_EQUAL_SEQUENCE_NO prefix makes the result
					// true.
					final boolean found = !ObjectCopy.selectCopyWithStart(
							new ArrayList<String>(filter.keySet()), checkList).isEmpty();
					result = found;

					if (!result) {
						result = filter.containsKey("INVALID_TIME") ?
								(filter.getBoolean("INVALID_TIME") == ((msdB9 & 0x04) != 0)) : false;
					}

					if (!result) {
						result = filter.containsKey("PAIRING_MODE") ?
								(filter.getBoolean("PAIRING_MODE") == ((msdB9 & 0x08) != 0)) : false;
					}

					// For type 0x03 the streaming, service-UUID and forced-transfer keys match
					// only when the filter asks for false; byte 3 is not consulted for them.
					if (!result) {
						result = filter.containsKey("STREAMING_MODE") ?
								!filter.getBoolean("STREAMING_MODE") : false;
					}

					if (!result) {
						result = filter.containsKey("SERVICE_UUID_MODE") ?
								!filter.getBoolean("SERVICE_UUID_MODE") : false;
					}

					if (!result) {
						result = filter.containsKey("FORCED_TRANSFER") ?
								!filter.getBoolean("FORCED_TRANSFER") : false;
					}

				} else {
					// Other MSD types under 0x020E are accepted.
					result = true;
				}
			} else if (companyId == 0x004C) {

				// Advertisements with company identifier 0x004C are always rejected whenever the
				// filter is non-empty.
				result = false;
			} else {
				// Any other company identifier is accepted.
				result = true;
			}
		} else {
			result = true;
		}

		return result;
	}
}
