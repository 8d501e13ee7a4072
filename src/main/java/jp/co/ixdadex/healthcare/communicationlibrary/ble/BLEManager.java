/*
 * Runs a process-wide Bluetooth LE controller that passes every request and system event through
 * one lazily built state machine, so scanning, GATT server restarts and queued outgoing
 * connections are handled in a single order. Public calls such as startScan, stopScan and
 * sendNotification, and the broadcast receivers, only package their arguments into named CMD_* or
 * EVT_* events; the IAction, IGuard and ITimeout fields hold the real work and run when the
 * machine fires the matching transition. With Bluetooth on, two regions run side by side. One
 * cycles the radio scan on and off and fans results out to per-listener GattEventDispatcher
 * objects. The other restarts the GATT servers and, while they run, starts the next queued device
 * connection. Timings and limits come from the static defaultParameters bundle, read at the moment
 * they are needed, so setParameter changes apply to later cycles.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.BLELog;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.GattEventDispatcher;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.GattServerManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.Scanner;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnBluetoothStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.ChoicePseudoState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IDoAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Region;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.SinkState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugObject;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ObjectCopy;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.PriorityQueue;

/**
 * Provides BLE API to scan peripheral and connect to it.
 * 
 * <p>To get instance of BLEManager, use getInstance() class method. 
 * 
 * <p>{@link #startScan} searches peripherals. The detected result is returned with {@link BLEOnScanListener}.
 * {@link #stopScan} stops the search.
 * 
 * <p>Connections with peripherals are queued and started one after another through {@link DeviceConnection}.
 */
public class BLEManager {
	/**
	 * Scan power levels, passed unchanged to Scanner.startScan through scanMode; 2 is the default
	 * stored under bleScanMode.
	 */
	public static final int SCAN_MODE_LOW_POWER = 0;
	public static final int SCAN_MODE_MIDDLE_POWER = 1;
	public static final int SCAN_MODE_HIGH_POWER = 2;
	
	
	/**
	 * Singleton slot filled by getInstance(Context); getInstance() only reads it and returns null
	 * until then.
	 */
	public static BLEManager instance;
	
	/**
	 * Receiver of Bluetooth state reports; it is written and read only while holding callbackLock,
	 * and every call to it is posted to handler.
	 */
	public BLEOnBluetoothStateChangeCallback bluetoothStateCallback = null;
	public final Object callbackLock = new Object();
	/**
	 * Handler on the BLEManagerHandler thread created in startHandlerThread; state-callback
	 * runnables are posted here, so the listener runs outside the state-machine actions.
	 */
	public Handler handler;
	
	/** GATTサーバ */
	public GattServerManager gattServerManager = null;
	
	/** スキャナ */
	public Scanner scanner = null;
	/**
	 * Filters used when the radio scan starts; only prepareScanAction copies them from
	 * pendingScanFilters, so a change reaches the scanner after the scan region next leaves
	 * WAIT_SCAN.
	 */
	public List<ScanFilter> scanFilters = null;
	public List<ScanFilter> pendingScanFilters = null;
	/**
	 * Addresses that already have an EVT_FIND_DEVICE event queued; scanCallback adds them and
	 * findDeviceAction removes them after dispatch, so a device has at most one pending discovery
	 * event. Guarded by its own monitor.
	 */
	public final List<String> foundAddresses = new ArrayList<String>();
	/** Connections started since this manager was created (a device's tracking record reads it). */
	public int connectCount = 0;
	/**
	 * Mode the current radio scan was started with; callStartScanAction refreshes it, and
	 * scanRunExpiredGuard compares it to bleScanMode to force a restart when the setting changes.
	 */
	public int scanMode = defaultParameters.getInt("bleScanMode");
	
	
	/**
	 * Caller-supplied starter for one device connection; execNextConnectAction calls connect()
	 * once, when that device leaves the wait queue.
	 */
	public static interface DeviceConnection {
		public abstract void connect();
	}
	
	/** creation time of this manager in milliseconds */
	public final long createdAt;
	/**
	 * Context used for system services and for both receiver registrations.
	 */
	public final Context context;
	
	
	//
	// Static code
	//
	public static Bundle defaultParameters;
	static {
		// Built once in a static initializer and shared by all instances; setParameter passes
		// these keys as the selection for what it merges in.
		final Bundle b = new Bundle();
		b.putInt("bleParallelConnectionLimit", 1);
		b.putInt("bleConnectionLimit", 3);
		// Milliseconds between scan summaries while scanning; reportIntervalTimeout raises
		// anything under 1000 to 1000.
		b.putInt("bleScanReportInterval", 60000);
		// Milliseconds between scanRunExpiredGuard checks in SCAN_RUNNING; zero or less makes
		// runPollingTimeout return -1.
		b.putInt("bleScanRunPollingInterval", 5000);
		// A radio scan counts as expired once it has run longer than this 10000 ms, or, on API 24+
		// with the screen off, longer than the next value: 20 * 60 * 1000 = 1200000 ms.
		b.putInt("bleScanRunTimeout", 10000);
		b.putInt("bleScanRunTimeoutScreenOff", 20 * 60 * 1000);
		// Pause in SCAN_BREAKING before the radio scan starts again; the next key is the matching
		// pause in SERVER_BREAKING. Negatives are clamped to 0.
		b.putInt("bleScanBreakTimeout", 2000);
		b.putInt("bleServerBreakTimeout", 2000);
		// 0 means the scan-break wake lock is acquired without a timeout and held until
		// SCAN_BREAKING exits.
		b.putInt("bleWakeLockForScanTimeout", 0);
		b.putInt("bleScanMode", SCAN_MODE_HIGH_POWER);
		b.putBoolean("bleOsMessageFromBluetooth", false);
		b.putBoolean("bleCTSServerEnabled", false);
		b.putBoolean("bleCANSServerEnabled", false);
		b.putBoolean("bleWakeLockForScan", true);
		defaultParameters = b;
	}
	
	
	/**
	 * The handler thread is started before the receivers are registered, because the bluetooth
	 * state actions post to handler. A null context throws IllegalArgumentException.
	 */
	public BLEManager(final Context context) {
		BLELog.log("BLEManager", DebugLog.eLogKind.S);
		
		if(context == null) {
			throw new IllegalArgumentException("context = " + context);
		}
		this.context = context;
		startHandlerThread();
		this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
			.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BLEManager");
		// Monotonic creation time: System.nanoTime() divided by 1000000 gives milliseconds that
		// measure elapsed time, not wall-clock time.
		this.createdAt = System.nanoTime() / 1000000L;
		// Also creates the scanner and the GATT server manager, so both fields are non-null once
		// construction returns.
		registerReceivers(context);
		
		BLELog.log("BLEManager", DebugLog.eLogKind.E);
	}
	
	
	/**
	 * Gets the instance of {@link BLEManager}. If instance is null return null.
	 * 
	 * @see		#getInstance()
	 * @return	the instance of {@link BLEManager} or null.
	 */
	synchronized public static BLEManager getInstance() {
		return instance;
	}
	
	/**
	 * Gets the instance of BLEManager or create new instance. If singleton instance is null, create instance and return it.
	 * 
	 * @param context	{@link android.content.Context} used to register the broadcast receivers.
	 * @return	the instance of BLEManager
	 * 
	 * @see			#getInstance()
	 * @exception	IllegalArgumentException	null context
	 */
	synchronized public static BLEManager getInstance(final Context context) {
		// Creation happens under the class lock, so concurrent first calls still produce one
		// instance; later calls ignore their context.
		if(instance == null) {
			instance = new BLEManager(context);
		}
		return instance;
	}

	/**
	 * Gets the default values of the parameters specified in the parameterList.<br/>
	 * Specify null if all parameters are required.
	 * 
	 * @param	parameterList	specifies {@link Collection} which is a list of parameter keys
	 * @return	{@link Bundle} object for all parameters specified by the passed keys
	 * @see		#setParameter(Bundle)
	 */
	synchronized public static Bundle getParameter(Collection<String> parameterList) {
		// A null list means every key currently in defaultParameters; the result is built by
		// ObjectCopy.SelectCopy from the chosen keys.
		parameterList = (parameterList != null) ? parameterList : defaultParameters.keySet();
		return ObjectCopy.SelectCopy(defaultParameters, parameterList);
	}
	
	/**
	 * Sets the default values of the parameters specified in the {@link Bundle} object.<br/>
	 * 
	 * @param	parameter	sepecifies the {@link Bundle} object. put value for parameter to {@link Bundle} object.
	 * @see		#getParameter(Collection)
	 */
	synchronized public static void setParameter(Bundle parameter) {
		// Only entries selected by the existing default keys are merged into defaultParameters,
		// while the whole bundle is forwarded unfiltered to BLEDevice.setParameter.
		defaultParameters.putAll(ObjectCopy.SelectCopy(parameter, defaultParameters.keySet()));
		BLEDevice.setParameter(parameter);
	}
	
	/**
	 * Looks the adapter up on every call; returns null when the Bluetooth system service is
	 * unavailable.
	 */
	public final BluetoothAdapter getBluetoothAdapter() {
		final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		return (manager != null) ? manager.getAdapter() : null;
	}


	/**
	 * Gets the BLE status.
	 * 
	 * @return	the BLE status<br/>
	 *			0 : No Bluetooth Support (Android)<br />
	 * 			1 : BT OFF<br />
	 * 			2 : BT ON<br />
	 */
	public int getBluetoothState() {
		final BluetoothAdapter adapter = getBluetoothAdapter();
		if(adapter == null) {
			DebugLog.i("[BLE]", "BLEManager", DebugLog.eLogKind.M, "bluetooth is not available");
			return 0;
		}
		// 0 doubles as "not yet known": the first call with an adapter reads isEnabled once, and
		// afterwards bluetoothOnAction and bluetoothOffAction keep the cached 2 or 1 current. A
		// missing adapter reports 0 without touching the cache.
		if(bluetoothState == 0) {
			final boolean state = adapter.isEnabled();
			bluetoothState = state ? 2 : 1;
		}
		
		return bluetoothState;
	}
	
	/**
	 * Gets a {@link BLEDevice} specified by a MAC address.<br/>
	 *
	 * @param address MAC address assigned to the remote device
	 * @return	{@link BLEDevice} specified by the address<br />
	 * 			If the Bluetooth adapter is not available, Null is returned
	 * @see		#retrieve(String)
	 */
	public BLEDevice getBleDevice(final String address) {
		final BluetoothAdapter adapter = getBluetoothAdapter();
		BluetoothDevice device = null;
		if(adapter == null) {
			DebugLog.w("[BLE]", "BLEManager", DebugLog.eLogKind.M, "bluetoothAdapter is null");
		} else {
			// getRemoteDevice returns a handle for any valid address, even a device never seen;
			// retrieve, by contrast, searches only bonded devices.
			device = adapter.getRemoteDevice(address);
		}
		return (device != null) ? BLEDevice.obtain(device, device.getName(), 0L, this.context) : null;
	}
	
	/**
	 * Create a {@link BLEDevice} specified by a MAC address if device exists in bonded list.<br/>
	 *
	 * @param address MAC address assigned to the remote device
	 * @return	{@link BLEDevice} specified by the address<br />
	 *      	If the device is not bonded or the Bluetooth adapter is not available, Null is returned
	 * @see		#getBleDevice(String)
	 */
	public BLEDevice retrieve(final String address) {
		final BluetoothAdapter adapter = getBluetoothAdapter();
		BluetoothDevice result = null;
		Set<BluetoothDevice> set = null;
		if(adapter == null) {
			DebugLog.w("[BLE]", "BLEManager", DebugLog.eLogKind.M, "bluetoothAdapter is null");
		} else {
			// Only bonded devices are searched, so an unbonded address yields null even with the
			// adapter on.
			set = adapter.getBondedDevices();			
		}
		BLEDevice device = null;
		if(set != null) {
			if(!set.isEmpty()) {
				final Iterator<BluetoothDevice> i = set.iterator();
				while(i.hasNext()) {
					BluetoothDevice d = i.next();
					// Exact, case-sensitive string comparison; an address written in a different
					// letter case is not matched.
					if(d.getAddress().equals(address)) {
						result = d;
						break;
					}
				}
			}
		}
		if(result != null) {
			device = BLEDevice.obtain(result, result.getName(), 0L, this.context);
		}
		return device;
	}
	
	/**
	 * Sends value to all devices subscribed.
	 * 
	 * @param serviceUUID		UUID of service
	 * @param characteristicUUID	UUID of characteristic
	 * @param value				set of bytes
	 * 
	 * @see		#sendNotification(UUID, UUID, byte[], BLEDevice)
	 */
	public void sendNotification(
		final UUID serviceUUID, final UUID characteristicUUID, final byte[] value
	) {
		sendNotification(serviceUUID, characteristicUUID, value, null);
	}
	
	/**
	 * Sends value to the specified device.
	 * 
	 * @param serviceUUID		UUID of service
	 * @param characteristicUUID	UUID of characteristic
	 * @param value				set of bytes
	 * @param device			if null, send value to all devices subscribed
	 * 							if specified, send value to this device
	 * 
	 * @see		#sendNotification(UUID, UUID, byte[])
	 */
	public void sendNotification(
		final UUID serviceUUID, final UUID characteristicUUID, final byte[] value, final BLEDevice device
	) {
		// Only the underlying BluetoothDevice is passed on; the four slots must keep this order
		// for the type check in sendNotificationAction.
		final Object[] args = {
			serviceUUID, characteristicUUID, value, (device != null) ? device.bluetoothDevice : null
		};
		// Asynchronous: only SERVER_RUNNING handles CMD_SEND_NOTIFICATION, so nothing is sent in
		// other states, and the caller gets no result beyond the logging in eventResultCallback.
		getStateMachine().issueEventAsync("CMD_SEND_NOTIFICATION", eventResultCallback, args);
	}
	
	/**
	 * Set the callback interface for receving Bluetooth Chip State.
	 * 
	 * @param callback	callback interface
	 */
	public void setOnBluetoothStateChangeCallback(final BLEOnBluetoothStateChangeCallback callback) {
		final Object[] args = {callback};
		// Handled in both BLUETOOTH_OFF and BLUETOOTH_ON, so the callback can be set whatever the
		// adapter state.
		getStateMachine().issueEventAsync("CMD_SET_BLUETOOTH_STATE_CALLBACK", eventResultCallback, args);
	}
	
	public void setScanFilters(final List<ScanFilter> filters) {
		// Only stored; the filters take effect when prepareScanAction next copies them at the
		// start of a scan session.
		this.pendingScanFilters = filters;
	}
	
	/**
	 * Starts advertising scan with specified service UUID.
	 * 
	 * @param serviceUUIDs		advertise data service UUID (Services that are held by the device).
	 * 							Can be specified by listing the UUIDs in this String array.
	 * @param localNames		advertise data local name filter.
	 * 							Can be specified by listing the names in this String array.
	 * @param timeout			scan time in seconds
	 * @param listener			if scan result is detected, there is report to this listener
	 * @return					if scan sequence starts perfectly, return success
	 * 
	 * @see		#stopScan(BLEOnScanListener)
	 */
	public ErrorInfo startScan(
		final String serviceUUIDs[], final String localNames[], final int timeout,
		final BLEOnScanListener listener
	) {
		DebugLog.i(
			"[BLE]", "BLEManager", DebugLog.eLogKind.S, serviceUUIDs, "," ,localNames , "," , timeout
		);
		
		// With no adapter, error code 1 is returned before any event is issued.
		if((getBluetoothAdapter() != null) == false) {
			DebugLog.e("[BLE]", "BLEManager", DebugLog.eLogKind.M, "bluetooth unsupported");
			return BLEErrorCode.makeError(1);
		}
		
		// A negative timeout or a null listener gives error code 4; a timeout of 0 is allowed and
		// passed on as 0 ms.
		if(timeout < 0 || listener == null) {
			DebugLog.e("[BLE]", "BLEManager", DebugLog.eLogKind.M, "illegal argument");
			return BLEErrorCode.makeError(4);
		}

		// Seconds become milliseconds here, so 30 becomes 30000; the slot order must match the
		// casts in startScanAction.
		final Object[] args = {serviceUUIDs, localNames, timeout * 1000, listener};
		// Issued synchronously so the caller learns the outcome; any result other than SUCCESS
		// maps to error code 2.
		final EIssueEventResult result = getStateMachine().issueEventSync("CMD_START_SCAN", args);
		final boolean success = (result == EIssueEventResult.SUCCESS);
		// The synchronous call takes no result callback, so the outcome is logged here by hand.
		eventResultCallback.callback("CMD_START_SCAN", result);
		final ErrorInfo info = success ?
			BLEErrorCode.makeError(0) : BLEErrorCode.makeError(2);
		DebugLog.i("[BLE]", "BLEManager", DebugLog.eLogKind.E, info);
		return info;
	}
	
	/**
	 * Stop BLEScan（handle listener）
	 * @param listener BLEScan designated by this listener stop
	 * 
	 * @see		#startScan(String[], String[], int, BLEOnScanListener)
	 */
	public void stopScan(final BLEOnScanListener listener) {
		final Object[] args = {listener};
		// Handled in BLUETOOTH_OFF, WAIT_SCAN and SCANNING, so a listener's scan can be stopped in
		// any of those states.
		getStateMachine().issueEventAsync("CMD_STOP_SCAN", eventResultCallback, args);
	}
	
	public void transitToConnected(final BLEDevice device) {
		final Object[] args = {device};
		// Moves the device from the connecting slot to connectedDevices and then tries the next
		// queued connection; see transitToConnectedAction.
		getStateMachine().issueEventAsync("CMD_TRANSIT_DEVICE", eventResultCallback, args);
	}
	
	
	/**
	 * Besides the two receivers, picks the scanner by API level (LegacyScanner below 21,
	 * LollipopScanner from 21), wired to scanCallback, and builds the GATT server manager.
	 */
	public final void registerReceivers(final Context context) {
		IntentFilter intentFilter;
		//Bluetooth state monitoring
		intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// System-wide registration for adapter state changes; finalize unregisters this receiver.
		context.registerReceiver(this.bluetoothStateReceiver, intentFilter);
		
		
		intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_DEVICE_DISCONNECTED");
		intentFilter.addAction("ACTION_DEVICE_CONNECTING");
		intentFilter.addAction("ACTION_DEVICE_CONNECTED");
		// Device connection progress arrives as in-process broadcasts with these plain action
		// strings, registered through LocalBroadcastManager instead of the context.
		LocalBroadcastManager.getInstance(this.context).registerReceiver(deviceStateReceiver, intentFilter);
		
		final Scanner.ScanCallback2 callback = scanCallback;
		final Scanner createdScanner;
		synchronized(Scanner.class) {
			final DebugObject scannerDebug = Scanner.debugObject;
			createdScanner = (Build.VERSION.SDK_INT < 21) ?
				new Scanner.LegacyScanner(callback) : new Scanner.LollipopScanner(callback);
		}
		scanner = createdScanner;
		
		gattServerManager = new GattServerManager(context);
	}
	
	
	public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
			// Integer.MIN_VALUE marks an intent without EXTRA_STATE, which falls to the default
			// branch.
			final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
			DebugLog.i("[BLE]", "BLEManager", "mBluetoothStateReceiver:onReceive", DebugLog.eLogKind.M, state);
			switch(state) {
			// TURNING_OFF already counts as off, so the off transition starts before the adapter
			// finishes turning off; TURNING_ON waits for STATE_ON.
			case BluetoothAdapter.STATE_OFF:
			case BluetoothAdapter.STATE_TURNING_OFF:
				issueEvent(BLEManager.this, "EVT_BLUETOOTH_OFF", new Object[0]);
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				break;
			case BluetoothAdapter.STATE_ON:
				issueEvent(BLEManager.this, "EVT_BLUETOOTH_ON", new Object[0]);
				break;
			default:
				DebugLog.e("[BLE]", "BLEManager", "mBluetoothStateReceiver:onReceive", DebugLog.eLogKind.M, "Bluetooth STATE_CHANGED: UNKNOWN");
				break;
			}
		}
	};
	
	/**
	 * Connections in progress according to the local broadcasts; reset when BLUETOOTH_ON is
	 * entered and never left negative.
	 */
	public int deviceConnectingCount = 0;
	/**
	 * Set when the last in-progress connection disconnects; serverBreakGuard reads it to move
	 * SERVER_RUNNING to SERVER_BREAKING. A new connecting event or a server start clears it.
	 */
	public boolean serverBreakRequested = false;
	/**
	 * SERVER_RUNNING state object, kept so isServerRunning can ask whether it is current; null
	 * until getStateMachine builds the machine.
	 */
	public State serverRunningState = null;
	
	
	public final BroadcastReceiver deviceStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
			final String action = intent.getAction();
	        // Each local action maps to the EVT_ event with the same suffix; other actions are
	        // dropped.
	        switch (action) {
	        case "ACTION_DEVICE_CONNECTING":
	        	issueEvent(BLEManager.this, "EVT_DEVICE_CONNECTING", new Object[0]);
	        	break;
	        case "ACTION_DEVICE_CONNECTED":
	        	issueEvent(BLEManager.this, "EVT_DEVICE_CONNECTED", new Object[0]);
        		break;
        	case "ACTION_DEVICE_DISCONNECTED":
        		issueEvent(BLEManager.this, "EVT_DEVICE_DISCONNECTED", new Object[0]);
        		break;
        	default:
        		break;
	        }			
		}
	};
	
	
	/**
	 * Events from the receivers go through here, which builds the state machine on first use.
	 */
	public static void issueEvent(final BLEManager manager, final Object eventName, final Object[] args) {
		manager.getStateMachine().issueEventAsync(eventName, manager.eventResultCallback, args);
	}
	
	
	/**
	 * 0 = not yet known, 1 = off, 2 = on; see getBluetoothState.
	 */
	public int bluetoothState = 0;
	
	
	/**
	 * elapsedRealtime of the last successful radio scan start; 0 before any start.
	 */
	public long scanStartTime = 0L;
	
	
	public final Scanner.ScanCallback2 scanCallback = new BleManagerScanSink() {
		@Override
		public void onDeviceFound(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			if(device == null) {
				DebugLog.w("[BLE]", "BLEManager", "mDeviceFoundCallback", DebugLog.eLogKind.M, "scan device is null");
				return;
			}
			// The check and the add happen under one lock, so two callbacks for the same address
			// cannot both queue an event.
			synchronized(foundAddresses) {
				if(foundAddresses.contains(device.getAddress())) {
					return;
				}
				foundAddresses.add(device.getAddress());
			}
			
			// The record is copied so the event owns its bytes; a null or zero-length record is
			// passed as null.
			final byte[] scanRecordCopy = ((scanRecord != null) && (scanRecord.length > 0)) ?
				Arrays.copyOf(scanRecord, scanRecord.length) : null;
			
			final Object[] args = {device, rssi, scanRecordCopy};
			// Only SCANNING handles EVT_FIND_DEVICE, and no result callback is attached.
			getStateMachine().issueEventAsync("EVT_FIND_DEVICE", null, args);
		}
	};
	
	
	public DebugObject debugObject = new DebugObject();
	
	/**
	 * Takes connectedDevices, then connectingLock through isConnectingDevice; keep that order when
	 * adding code that takes both locks.
	 */
	public final boolean isDeviceRegistered(final BLEDevice device) {
		synchronized(this.connectedDevices) {
			return (this.waitQueue.contains(device) || isConnectingDevice(device) || this.connectedDevices.contains(device));	
		}
	}
	
	public final boolean isConnectingDevice(final BLEDevice device) {
		synchronized(this.connectingLock) {
			return ((device != null) && device.equals(this.connectingDevice));	
		}
	}
	
	public final boolean hasConnectingDevice() {
		synchronized(this.connectingLock) {
			return (this.connectingDevice != null);	
		}
	}
	
	/**
	 * Example: with bleConnectionLimit 3, the limit is reached once connectedDevices holds 3
	 * devices; the connecting device is not counted.
	 */
	synchronized public boolean isConnectionLimitReached() {
		synchronized(this.connectedDevices) {
			return (defaultParameters.getInt("bleConnectionLimit") <= this.connectedDevices.size());
		}
	}
	
	/**
	 * Devices waiting to connect, added with the Priority given in CMD_ADD_DEVICE;
	 * deviceConnections holds the matching starter for each.
	 */
	public final PriorityQueue<BLEDevice> waitQueue = new PriorityQueue<BLEDevice>();
	/**
	 * At most one device is connecting at a time; execNextConnectAction fills this slot, and
	 * transitToConnectedAction or removeDeviceAction empties it.
	 */
	public BLEDevice connectingDevice = null;
	public final Object connectingLock = new Object();
	public final HashMap<BLEDevice, DeviceConnection> deviceConnections =
		new HashMap<BLEDevice, DeviceConnection>();
	public final ArrayList<BLEDevice> connectedDevices = new ArrayList<BLEDevice>();
	
	
	/**
	 * EVT_DEVICE_CONNECTED events counted since Bluetooth last came on.
	 */
	public int connectedCount = 0;

	/**
	 * Partial wake lock created in the constructor; acquired and released only by the
	 * SCAN_BREAKING entry and exit actions.
	 */
	public final PowerManager.WakeLock wakeLock;
	
	public StateMachine stateMachine = null;
	/**
	 * Built once on first use under the instance lock and activated at the end; the constructor
	 * never calls this, so the first event or request creates the machine.
	 */
	public final synchronized StateMachine getStateMachine() {
		if(this.stateMachine == null) {
			this.stateMachine = new StateMachine("BLEManager");
			
			/*
			 * TopState
			 */
			final ChoicePseudoState topState = new ChoicePseudoState(this.stateMachine, "BRANCH_BLUETOOTH_STATE");
			
			final State state_btOff = new State(this.stateMachine, this.bluetoothOffAction, null, null, "BLUETOOTH_OFF");
			// Entering BLUETOOTH_ON reports state 2 and resets the connection counters; leaving it
			// closes both GATT servers through stopServerAction.
			final State state_btOn = new State(this.stateMachine, this.bluetoothOnAction, null, stopServerAction, "BLUETOOTH_ON")
				.addEntry(this.resetCountersAction);
			/* Scan Region */
			final Region r10 = state_btOn.addRegion();
			final State state_waitScan = new State(r10, null, null, prepareScanAction, "WAIT_SCAN");
			final State state_scanning = new State(r10, null, null, stopAllScanAction, "SCANNING");
			/* Server Region */
			final Region r11 = state_btOn.addRegion();
			final State state_waitRandom = new State(r11, null, null, null, "WAIT_RANDOM");
			final State state_serverStartup = new State(r11, null, startServerAction, null, "SERVER_STARTUP");
			final State state_serverRunning = new State(r11, execNextConnectAction, null, null, "SERVER_RUNNING");
			final State state_serverBreaking = new State(r11, stopServerAction, null, null, "SERVER_BREAKING");
			this.serverRunningState = state_serverRunning;
			
			/* Scan Region (Sub Machine) */
			final Region rScan = state_scanning.addRegion();
			final State state_scanRunning = new State(rScan, this.callStartScanAction, null, this.callStopScanAction, "SCAN_RUNNING");
			final State state_scanBreaking = new State(rScan, this.acquireWakeLockAction, null, this.releaseWakeLockAction, "SCAN_BREAKING");
			final SinkState finalState_scan = new SinkState(rScan, "END_SCANNING");
			
			
			// >>> TopState
			topState.setTransaction(
				this.bluetoothOnGuard, state_btOn, null, null, // true
				state_btOff, null, null // false
			);
			// <<< TopState
			
			// >>> state_btOff
			// regionally avaiable transactions
			state_btOff.setTransaction("EVT_BLUETOOTH_ON", null, state_btOn, null, null);
			// Device removal, the state callback and stop-scan still work while off; removal here
			// does not try to start a next connection.
			state_btOff.setTransaction("CMD_REMOVE_DEVICE", null, null, this.removeDeviceAction, null);
			state_btOff.setTransaction("CMD_SET_BLUETOOTH_STATE_CALLBACK", null, null, this.setStateCallbackAction, null);
			state_btOff.setTransaction("CMD_STOP_SCAN", null, null, this.stopScanAction, null);
			// <<< state_btOff
			
			
			// >>> state_btOn
			// transaction to state_btOff
			state_btOn.setTransaction("EVT_BLUETOOTH_OFF", null, state_btOff, null, null);
			state_btOn.setTransaction("CMD_SET_BLUETOOTH_STATE_CALLBACK", null, null, this.setStateCallbackAction, null);
			// regionally avaiable transactions
			// device state
			state_btOn.setTransaction("EVT_DEVICE_CONNECTING", null, null, this.connectingAction, null);
			state_btOn.setTransaction("EVT_DEVICE_DISCONNECTED", null, null, this.disconnectedAction, null);
			state_btOn.setTransaction("EVT_DEVICE_CONNECTED", null, null, this.connectedAction, null);
			// control waitQueue
			state_btOn.setTransaction("CMD_ADD_DEVICE", null, null, this.addDeviceAction, null)
				.addAction(this.execNextConnectAction);
			state_btOn.setTransaction("CMD_REMOVE_DEVICE", null, null, this.removeDeviceAction, null)
				.addAction(this.execNextConnectAction);
			state_btOn.setTransaction("CMD_TRANSIT_DEVICE", null, null, this.transitToConnectedAction, null).addAction(this.execNextConnectAction);
			// <<< state_btOn
			
			
			
			// >>> state_serverRunning
			state_serverRunning.setTransaction("CMD_SEND_NOTIFICATION", null, null, this.sendNotificationAction, null);
			// Transition with a guard and no event: leaves SERVER_RUNNING for SERVER_BREAKING when
			// serverBreakRequested is true, which happens after the last connecting device
			// disconnects.
			state_serverRunning.setTransaction(
				this.serverBreakGuard, state_serverBreaking, null, null // true
			);
			// <<< state_serverRunning

			// >>> state_serverStartup
			state_serverStartup.setTransaction(null, state_serverRunning, null, null);
			// <<< state_serverStartup
			
			
			// >>> state_waitScan
			// transaction to state_scanning
			state_waitScan.setTransaction("CMD_START_SCAN", null, state_scanning, this.startScanAction, null);
			
			// regionally avaiable transactions
			state_waitScan.setTransaction("CMD_STOP_SCAN", null, null, this.stopScanAction, null);
			// <<< state_waitScan
			
			
			// >>> state_scanning
			// auto transaction to state_waitScan
			state_scanning.setTransaction(null, state_waitScan, this.reportScanAction, null);
			// regionally avaiable transactions
			state_scanning.setTransaction("EVT_SCAN_TIMEOUT", null, null, this.scanTimeoutAction, null);
			state_scanning.setTransaction("EVT_FIND_DEVICE", null, null, this.findDeviceAction, null);
			// internal transaction
			state_scanning.setTransaction("CMD_START_SCAN", null, null, this.startScanAction, null);
			state_scanning.setTransaction("CMD_STOP_SCAN", null, null, this.stopScanAction, null);
			// <<< state_scanning
			
			
			
			// >>> Scan Sub Machine
			// >> state_scanRunning
			// automatic transaction to finalState_scan
			state_scanRunning.setTransaction(
				this.noScanActiveGuard, finalState_scan, null, null // true
			);
			// <<< state_scanRunning
			
			// >> state_scanBreaking
			// automatic transaction to finalState_scan
			state_scanBreaking.setTransaction(
				this.noScanActiveGuard, finalState_scan, null, null // true
			);
			// <<< state_scanBreaking
			// <<< Scan Sub Machine
			
			
			// >>>> Timeout Transactions
			state_scanning.setTransaction(null, null,
				this.reportScanAction, this.reportIntervalTimeout, this.reportIntervalTimeout, this.eventResultCallback, "TIMEOUT_SCAN_REPORT");
			
			// Every runPollingTimeout the guard checks the scan's age. With 5000 ms polls and a
			// 10000 ms limit, polls at 5 s and 10 s keep the scan running (10000 is not greater
			// than 10000), and the 15 s poll breaks it.
			state_scanRunning.setTransaction(
				this.scanRunExpiredGuard, state_scanBreaking, // true
				null, this.runPollingTimeout, this.runPollingTimeout, "TIMEOUT_RUN_SCAN"
			);
			
			// After bleScanBreakTimeout (2000 ms by default) the radio scan restarts by
			// re-entering SCAN_RUNNING.
			state_scanBreaking.setTransaction(null, state_scanRunning, null, this.scanBreakTimeout, null, "TIMEOUT_BREAK_SCAN");
			
			// After bleServerBreakTimeout (2000 ms by default) the servers are started again.
			state_serverBreaking.setTransaction(null, state_serverStartup, null, this.serverBreakTimeout, null, this.eventResultCallback, "TIMEOUT_BREAK_SERVER");
			
			// Random delay of 1000 to 1999 ms before the first server start.
			state_waitRandom.setTransaction(null, state_serverStartup, null, this.randomTimeout, null, this.eventResultCallback, "TIMEOUT_RANDOM_1_2_SEC");
			// <<<< Timeout Transactions		
			
			this.stateMachine.active();
		}
		return this.stateMachine;
	}
	
	
	/** Clears the found addresses and applies {@link #pendingScanFilters} */
	public final IAction prepareScanAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// Clearing here lets devices seen in a previous session be reported again.
			synchronized(foundAddresses) {
				foundAddresses.clear();
			}
			// Filters set with setScanFilters during a session are applied only here, at the next
			// session start.
			scanFilters = pendingScanFilters;
		}
	};
	
	
	/**
	 * Starts a scan for the listener. Event arguments:
	 * <pre>
	 * [0]: advertise data service UUIDs (String[])
	 * [1]: advertise data local names (String[])
	 * [2]: scan time in milliseconds (Integer)
	 * [3]: BLEOnScanListener
	 * </pre>
	 * A running scan of the same listener is stopped and replaced.
	 */
	public final IAction startScanAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// The slot order matches the array built in startScan.
			final String serviceUUIDs[] = (String[]) args[0];
			final String localNames[] = (String[]) args[1];
			final int timeout = (Integer) args[2];
			final BLEOnScanListener listener = (BLEOnScanListener) args[3];
			// When this dispatcher's timeout expires, it is turned into an EVT_SCAN_TIMEOUT event,
			// so scanTimeoutAction handles it on the state machine and not directly inside the
			// dispatcher callback.
			final GattEventDispatcher.ScanEventListener el = new BleManagerTimeoutTarget() {
				@Override
				public void onScanTimeout(BLEOnScanListener l, GattEventDispatcher d) {
					getStateMachine().issueEventAsync("EVT_SCAN_TIMEOUT", null, new Object[] {l, d});
				}
			};
			
			// The dispatcher map is shared static state; noScanActiveGuard and reportScanAction
			// take the same class lock, so replacing and starting a dispatcher happens as one step
			// for them.
			synchronized(GattEventDispatcher.class) {
				final Map<BLEOnScanListener, GattEventDispatcher> map = GattEventDispatcher.dispatchers;
				// One dispatcher per listener: an existing one is stopped before its replacement
				// starts, so starting twice with the same listener restarts its timeout.
				GattEventDispatcher d = map.remove(listener);
				if(d != null) {
					d.stop();
				}
				d = new GattEventDispatcher(listener, serviceUUIDs, localNames);
				d.start(timeout, el);
				map.put(listener, d);
			}
		}
	};
	
	// Cancel search.
	public final IAction stopScanAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			BLEOnScanListener listener = null;
			// A missing or mismatched argument leaves listener null when it is passed to
			// GattEventDispatcher.stopScan.
			if(StateMachine.checkEventArgs(new Class<?>[] {BLEOnScanListener.class}, args)) {
				listener = (BLEOnScanListener) args[0];
			}
			GattEventDispatcher.stopScan(listener, 14);
		}
	};
	
	/** Cancel all scans. */
	public final IAction stopAllScanAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// Runs as SCANNING's exit action, so every remaining dispatcher is stopped whenever
			// SCANNING is left, including when Bluetooth goes off.
			GattEventDispatcher.stopScan(null, 2);
		}
	};
	
	
	/**
	 * Do-action of SERVER_STARTUP; each 500 ms wait can end early through status, and the isStop
	 * check then skips the second server.
	 */
	public final IDoAction startServerAction = new IDoAction() {
		@Override
		public void callback(final IDoAction.Status status, final Object event, final Object... args) {
			// A fresh start clears any earlier break request, so SERVER_RUNNING is not left again
			// at once.
			serverBreakRequested = false;
			
			// bleCTSServerEnabled gates startServers(1) and bleCANSServerEnabled gates
			// startServers(2); both are false by default, so by default no server starts and the
			// region still reaches SERVER_RUNNING.
			if(defaultParameters.getBoolean("bleCTSServerEnabled")) {
				gattServerManager.startServers(1);
				status.waitStop(500L);
			}
			if(status.isStop()) {
				return;
			}
			
			if(defaultParameters.getBoolean("bleCANSServerEnabled")) {
				gattServerManager.startServers(2);
				status.waitStop(500L);
			}
		}
	};
	
	
	public final IAction stopServerAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			// Each server is closed and set to null under its own lock, so code holding that lock
			// sees either the open server or null.
			final GattServerManager server = gattServerManager;
			synchronized(server.ctsLock) {
				server.closeServer(server.ctsServer);
				server.ctsServer = null;
			}
			synchronized(server.cansLock) {
				server.closeServer(server.cansServer);
				server.cansServer = null;
			}
			// The subscriber list is emptied together with the servers it belongs to.
			synchronized(server.notifyDevices) {
				server.notifyDevices.clear();
			}
		}
	};
	
	
	/** Notifies a characteristic value to one device or to every connected subscriber */
	public final IAction sendNotificationAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			// Requires the argument types built by sendNotification; otherwise nothing is sent.
			if(!StateMachine.checkEventArgs(new Class<?>[] {UUID.class, UUID.class, byte[].class, BluetoothDevice.class}, args)) {
				return;
			}
			
			final UUID serviceUUID = (UUID) args[0];
			final UUID characteristicUUID = (UUID) args[1];
			final byte[] value = (byte[]) args[2];
			final BluetoothDevice device = (BluetoothDevice) args[3];
			final GattServerManager server = gattServerManager;
			if(serviceUUID == null || characteristicUUID == null || value == null) {
				DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M, "argument is null");
				return;
			}
			
			BluetoothGattService service = null;
			// The service is looked up only on cansServer; if that server is closed, service stays
			// null and the characteristic check below returns.
			synchronized(server.cansLock) {
				final BluetoothGattServer gattServer = server.cansServer;
				if(gattServer == null) {
					DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M, "GattServer is stopped");
				} else {
					service = gattServer.getService(serviceUUID);
				}
			}
			final BluetoothGattCharacteristic characteristic =
				(service != null) ? service.getCharacteristic(characteristicUUID) : null;
			if(characteristic == null) {
				DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M, "BluetoothGattCharacteristic is null");
				return;
			}
			
			final BluetoothGattDescriptor descriptor =
				characteristic.getDescriptor(BLEUuids.Descriptor.CLIENT_CHARACTERISTIC_CONFIGURATION);
			if(descriptor == null) {
				DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M, "BluetoothGattDescriptor is null");
				return;
			}
			// nothing to send while notifications are disabled
			if(Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
				return;
			}
			
			final BluetoothManager bluetoothManager =
				(BluetoothManager) server.context.getSystemService(Context.BLUETOOTH_SERVICE);
			if(bluetoothManager == null) {
				DebugLog.e("[BLE]", "BLEGattServer", DebugLog.eLogKind.M, "bluetoothManager is null");
				return;
			}
			
			// The value is set on the shared characteristic before notifying, so every recipient
			// gets the same bytes.
			characteristic.setValue(value);
			if(device != null) {
				try {
					synchronized(server.cansLock) {
						// confirm=false sends a notification rather than an indication; a server
						// closed in the meantime surfaces as NullPointerException and is logged.
						server.cansServer.notifyCharacteristicChanged(device, characteristic, false);
					}
				} catch(IllegalArgumentException | NullPointerException e) {
					BLELog.logError("BLEGattServer", DebugLog.eLogKind.M, e, new Object[] {e.getMessage()});
				}
			} else {
				synchronized(server.notifyDevices) {
					if(!server.notifyDevices.isEmpty()) {
						for(final BluetoothDevice subscriber : server.notifyDevices) {
							// Subscribers no longer connected to the GATT server are skipped but
							// stay in notifyDevices.
							if(bluetoothManager.getConnectionState(subscriber, BluetoothProfile.GATT_SERVER) == BluetoothProfile.STATE_CONNECTED) {
								try {
									synchronized(server.cansLock) {
										server.cansServer.notifyCharacteristicChanged(subscriber, characteristic, false);
									}
								} catch(IllegalArgumentException | NullPointerException e) {
									BLELog.logError("BLEGattServer", DebugLog.eLogKind.M, e, new Object[] {e.getMessage()});
								}
							}
						}
					}
				}
			}
		}
	};
	
	
	public final IAction setStateCallbackAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			// The new callback immediately receives the cached bluetoothState on the handler
			// thread.
			synchronized(callbackLock) {
				bluetoothStateCallback = (BLEOnBluetoothStateChangeCallback) args[0];	
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized(callbackLock) {
						if(bluetoothStateCallback != null) {
							bluetoothStateCallback.onBluetoothStateChange(bluetoothState);	
						}	
					}
				}
			});
		}
	};
	
	
	public final IAction bluetoothOnAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// The cache is updated before the post, so getBluetoothState already returns 2 before
			// the callback runs.
			bluetoothState = 2;
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized(callbackLock) {
						if(bluetoothStateCallback != null) {
							bluetoothStateCallback.onBluetoothStateChange(2);
						}
					}
				}
			});
		}
	};
	
	public final IAction bluetoothOffAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			bluetoothState = 1;
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized(callbackLock) {
						if(bluetoothStateCallback != null) {
							bluetoothStateCallback.onBluetoothStateChange(1);
						}	
					}
				}
			});
		}
	};
	
	public final IAction resetCountersAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// Both counters restart from zero on each entry to BLUETOOTH_ON, dropping counts from
			// before the adapter went off.
			deviceConnectingCount = 0;
			connectedCount = 0;
		}
	};
	
	public final IAction connectingAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			++deviceConnectingCount;
			// A new connection attempt cancels any pending server break.
			serverBreakRequested = false;
		}
	};
	
	public final IAction disconnectedAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// Example: with two connecting, one disconnect gives 1 and no break; the second gives
			// 0 and requests a break; an extra disconnect would give -1, which is clamped back to
			// 0 without a request.
			--deviceConnectingCount;
			if(deviceConnectingCount == 0) {
				serverBreakRequested = true;
			} else if(deviceConnectingCount < 0) {
				deviceConnectingCount = 0;
			}
		}
	};
	
	public final IAction connectedAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			++connectedCount;
		}
	};
	
	
	public final IAction addDeviceAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// Expects device, priority and starter, in that order; execNextConnectAction does not
			// start a device whose stored starter is null.
			if(!StateMachine.checkEventArgs(new Class<?>[] {BLEDevice.class, PriorityQueue.Priority.class, DeviceConnection.class}, args)) {
				return;
			}
			
			final BLEDevice device = (BLEDevice) args[0];
			final PriorityQueue.Priority priority = (PriorityQueue.Priority) args[1];
			final DeviceConnection connection = (DeviceConnection) args[2];
			if(device != null) {
				// Duplicates are ignored: a device already waiting, connecting or connected keeps
				// its first priority and starter.
				if(!isDeviceRegistered(device)) {
					waitQueue.add(device, priority);
					deviceConnections.put(device, connection);
				}	
			}
		}
	};
	
	public final IAction removeDeviceAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			if(!StateMachine.checkEventArgs(new Class<?>[] {BLEDevice.class}, args)) {
				return;
			}
			
			final BLEDevice device = (BLEDevice) args[0];
			if(device == null) {
				DebugLog.e("[BLE]", "BLEManager", "removeConnectionDevice", DebugLog.eLogKind.M, "device is null");
				return;
			}
			// Removed from every collection so the device can be added again later; clearing the
			// connecting slot frees it for the next connection.
			waitQueue.remove(device);
			deviceConnections.remove(device);
			connectedDevices.remove(device);
			if(isConnectingDevice(device)) {
				connectingDevice = null;
			}
		}
	};
	
	
	public final IAction transitToConnectedAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			if(!StateMachine.checkEventArgs(new Class<?>[] {BLEDevice.class}, args)) {
				return;
			}
			
			final BLEDevice device = (BLEDevice) args[0];
			if(device == null) {
				DebugLog.e("[BLE]", "BLEManager", "transitToConnected", DebugLog.eLogKind.M, "device is null");
				return;
			}
			
			// Only the device in the connecting slot can become connected; any other device is
			// ignored.
			if(isConnectingDevice(device)) {
				connectedDevices.add(connectingDevice);
				connectingDevice = null;
			}
		}
	};
	
	public final IAction execNextConnectAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			// A connection starts only when the queue is non-empty, no device is connecting, fewer
			// than bleConnectionLimit devices are connected, the head has a starter, and
			// SERVER_RUNNING is current.
			if(waitQueue.isEmpty() || hasConnectingDevice() || isConnectionLimitReached() || (deviceConnections.get(waitQueue.peek()) == null) || !isServerRunning(BLEManager.this)) {
				DebugLog.i("[BLE]", "BLEManager", "execNextConnect", DebugLog.eLogKind.M, "connected:", connectedDevices, ", connecting:", connectingDevice, ", wait:", waitQueue, ", serverRunning:", isServerRunning(BLEManager.this));
				return;
			}
			// poll removes the head, so the device moves from the queue into the connecting slot
			// before its starter runs.
			connectingDevice = waitQueue.poll();
			connectCount++;
			// connectCount counts every start, including devices later removed before they
			// connect.
			deviceConnections.get(connectingDevice).connect();
			DebugLog.i("[BLE]", "BLEManager", "execNextConnect", DebugLog.eLogKind.M, "connected:", connectedDevices, ", connecting:", connectingDevice, ", wait:", waitQueue, ", serverRunning:", isServerRunning(BLEManager.this));
		}
	};
	
	
	public final IGuard bluetoothOnGuard = new IGuard() {
		@Override
		public boolean callback(Object event, Object... args) {
			// Uses the cached state, so the answer is true only if the adapter was on when first
			// read or a later EVT_BLUETOOTH_ON was handled.
			final boolean answer = (getBluetoothState() == 2);
			return answer;
		}
	};
	
	public final IGuard serverBreakGuard = new IGuard() {
		@Override
		public boolean callback(Object event, Object... args) {
			final boolean answer = serverBreakRequested;
			return answer;
		}
	};
	
	public final IGuard noScanActiveGuard = new IGuard() {
		@Override
		public boolean callback(Object event, Object... args) {
			boolean hasScannings;
			synchronized(GattEventDispatcher.class) {
				// The size is read under the class lock that startScanAction also takes.
				hasScannings = (GattEventDispatcher.dispatchers.size() != 0);
			}
			
			final boolean answer = !hasScannings;
			return answer;
		}
	};
	
	public final IGuard scanRunExpiredGuard = new IGuard() {
		@Override
		public boolean callback(Object event, Object... args) {
			boolean expired;
			
			do {
				// A changed bleScanMode expires the scan at once, so the new mode takes effect
				// after the break.
				if(scanMode != defaultParameters.getInt("bleScanMode")) {
					expired = true;
					break;
				}
				
				final long currentTimestamp = SystemClock.elapsedRealtime();
				final long elapsedTime = currentTimestamp - scanStartTime;
				
				final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				int timeout;
				// Example: on API 24+ with the screen off the limit is 1200000 ms; otherwise it is
				// 10000 ms.
				if(Build.VERSION.SDK_INT >= 24 && !pm.isScreenOn()) {
					timeout = defaultParameters.getInt("bleScanRunTimeoutScreenOff");
				} else {
					timeout = defaultParameters.getInt("bleScanRunTimeout");
				}
				// Strictly greater: a scan exactly at the limit keeps running.
				expired = (elapsedTime > timeout);
			} while(false);
			
			return expired;
		}
	};
	
	public final IAction callStartScanAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			do {
				try {
					// The mode used is remembered so scanRunExpiredGuard can detect a later
					// change.
					scanMode = defaultParameters.getInt("bleScanMode");
					scanner.startScan(getBluetoothAdapter(), scanFilters, scanMode);
				} catch(IllegalStateException e) {
					DebugLog.w("[BLE]", "BLEManager", "callStartScan", DebugLog.eLogKind.M, e.getMessage());
					// After IllegalStateException, scanStartTime keeps its old value, so the next
					// poll measures from the previous start, or from 0, which makes the age large.
					break;
				}
				scanStartTime = SystemClock.elapsedRealtime();
			} while(false);
		}
	};
	
	public final IAction callStopScanAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			try {
				// Errors from stopping are logged and otherwise ignored, so the exit action
				// finishes normally.
				scanner.stopScan(getBluetoothAdapter());
			} catch(IllegalStateException e) {
				DebugLog.w("[BLE]", "BLEManager", "callStopScan", DebugLog.eLogKind.M, e.getMessage());
			}
		}
	};
	
	
	public final IAction acquireWakeLockAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			do {
				// bleWakeLockForScan false skips locking; a positive bleWakeLockForScanTimeout
				// also makes the lock end by itself after that many milliseconds.
				if(!defaultParameters.getBoolean("bleWakeLockForScan")) {
					break;
				}
				
				final int timeout = defaultParameters.getInt("bleWakeLockForScanTimeout");
				if(timeout > 0) {
					wakeLock.acquire(timeout);
				} else {
					wakeLock.acquire();
				}
			} while(false);
		}
	};
	
	public final IAction releaseWakeLockAction = new IAction() {
		@Override
		public void callback(final Object event, final Object... args) {
			// Checked with isHeld because the lock may never have been acquired or may already
			// have timed out.
			if(wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	};
	
	
	public final IAction reportScanAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			synchronized(GattEventDispatcher.class) {
				// Counts are keyed by advertiser address and read under the class lock. Example:
				// addresses A with 3 and B with 5 give "A/3, B/5, <<Adv:8/Device:2>>".
				final Collection<String> advertisers = GattEventDispatcher.addressCounts.keySet();
				int sumCount = 0;
				final StringBuilder strbuf = new StringBuilder();
				for(final String address : advertisers) {
					final int count = GattEventDispatcher.addressCounts.getInt(address, 0);
					sumCount += count;
					strbuf.append(address);
					strbuf.append("/");
					strbuf.append(count);
					strbuf.append(", ");
				}
				strbuf.append("<<Adv:");
				strbuf.append(sumCount);
				strbuf.append("/Device:");
				strbuf.append(advertisers.size());
				strbuf.append(">>");
				// Clearing makes each report cover only the time since the previous one.
				GattEventDispatcher.addressCounts.clear();
				DebugLog.i("[BLE]", "BLEScanObject", DebugLog.eLogKind.M, strbuf.toString());
			}
		}
	};
	
	
	public final IAction scanTimeoutAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			do {
				if(!StateMachine.checkEventArgs(new Class<?>[] {BLEOnScanListener.class, GattEventDispatcher.class}, args)) {
					break;
				}
				// Hands the listener and its dispatcher back to GattEventDispatcher on the
				// state-machine path.
				GattEventDispatcher.notifyTimeout((BLEOnScanListener) args[0], (GattEventDispatcher) args[1], 17);
			} while(false);
		}
	};
	
	
	public final IAction findDeviceAction = new IAction() {
		@Override
		public void callback(Object event, Object... args) {
			do {
				if(!StateMachine.checkEventArgs(new Class<?>[] {BluetoothDevice.class, Integer.class, byte[].class}, args)) {
					break;
				}
				
				final BluetoothDevice device = (BluetoothDevice) args[0];
				final int rssi = (Integer) args[1];
				final byte[] scanRecord = (byte[]) args[2];
				
				final DebugObject d1 = Scanner.debugObject;
				final Bundle data = new Bundle();
				// Parses the advertising record as a run of structures: one length byte, one type
				// byte, then length-1 data bytes.
				if(scanRecord != null) {
					final int length = scanRecord.length;
					{
						int i = 0;
						final ArrayList<String> solItems = new ArrayList<String>();
						while(i < length) {
							// A Java byte is signed, so length bytes of 0x80 and above become
							// negative and end parsing, as does a 0 terminator.
							final int len = scanRecord[i];
							if(len <= 0) {
								break;
							}
							// A structure that would run past the record end stops parsing.
							// Example: record length 10, i 5, len 6 gives 5+6+1 = 12 > 10.
							if(i + len + 1 > length) {
								break;
							}
							final int type = scanRecord[i + 1] & 0xFF;
							final int idx = i + 2;
							switch(type) {
							case 0xFF:
								/* Get the manufacturer specific data */
								if(!data.containsKey("MSD")) {
									// Only the first structure of this type is kept; its data
									// starts after the type byte and spans len-1 bytes.
									data.putByteArray("MSD", Arrays.copyOfRange(scanRecord, idx, idx + len - 1));
								}
								break;
							
							case 0x09:
								// Only the first structure of this type is stored, decoded as
								// UTF-8.
								if(!data.containsKey("localName")) {
									try {
										final String name = new String(scanRecord, idx, len - 1, "UTF-8");
										data.putString("localName", name);
									} catch(UnsupportedEncodingException e) {
										BLELog.logException("BLEScanner", DebugLog.eLogKind.M, e, new Object[] {e.getMessage()});
									}
								}
								break;
							
							case 0x06:
							case 0x07:
								// Only a single 128-bit UUID (exactly 16 data bytes) is read; the
								// bytes are reversed and then read as two longs, the first long
								// becoming the most significant half.
								if(len - 1 == 16) {
									final ByteBuffer bb = ByteBuffer.wrap(DataConvert.reverseByteArray(Arrays.copyOfRange(scanRecord, idx, idx + len - 1)));
									solItems.add(new UUID(bb.getLong(), bb.getLong()).toString());
									data.putStringArray("serviceUUIDs", Arrays.asList(solItems.toArray()).toArray(new String[solItems.size()]));
								}
								break;
							
							case 0x02:
							case 0x03:
								// 16-bit lists need an even data length; an odd one is skipped
								// whole.
								if((len - 1) % 2 != 0) {
									break;
								}
								
								// Each 2-byte entry is reversed and placed into the base UUID
								// pattern; for data bytes 0D 18, the hex text of 18 0D fills the
								// part after the leading 0000.
								for(int j = 0, j0 = idx; j < (len - 1) / 2; ++j, j0 += 2) {
									solItems.add(String.format(Locale.US, "0000%s-0000-1000-8000-00805f9b34fb", DataConvert.byteToHexString(DataConvert.reverseByteArray(Arrays.copyOfRange(scanRecord, j0, j0 + 2)))));
									// solItems is shared by every UUID structure in the record, so
									// serviceUUIDs is rewritten each time with everything
									// collected so far.
									data.putStringArray("serviceUUIDs", Arrays.asList(solItems.toArray()).toArray(new String[solItems.size()]));
								}
								break;
							
							default:
								break;
							}
							// Skips the length byte and the len bytes that follow it.
							i += len + 1;
						}
					}
				}
				
				try {
					// The parsed fields travel in data, alongside the raw record.
					GattEventDispatcher.onDeviceFound(device, rssi, scanRecord, data, BLEManager.this.context);
					
					// remove device address
					synchronized(foundAddresses) {
						// Removing the address after dispatch lets the device's next advertisement
						// queue a new event; if onDeviceFound throws NullPointerException, the
						// address stays until prepareScanAction clears it.
						foundAddresses.remove(device.getAddress());
					}
				} catch(NullPointerException e) {
					DebugLog.w("[BLE]", "BLEManager", "findDevice", DebugLog.eLogKind.M, e, new Object[] {e.getMessage()});
				}
			} while(false);
		}
	};
	
	
	public final Random random = new Random();
	
	public final ITimeout reportIntervalTimeout = new ITimeout() {
		@Override
		public int get() {
			// Never below 1000 ms: a setting of 500 yields 1000.
			return Math.max(defaultParameters.getInt("bleScanReportInterval"), 1000);
		}
	};
	
	public final ITimeout runPollingTimeout = new ITimeout() {
		@Override
		public int get() {
			final int interval = defaultParameters.getInt("bleScanRunPollingInterval");
			return (interval <= 0) ? -1 : interval;
		}
	};
	
	public final ITimeout scanBreakTimeout = new ITimeout() {
		@Override
		public int get() {
			return Math.max(defaultParameters.getInt("bleScanBreakTimeout"), 0);
		}
	};
	
	public final ITimeout serverBreakTimeout = new ITimeout() {
		@Override
		public int get() {
			return Math.max(defaultParameters.getInt("bleServerBreakTimeout"), 0);
		}
	};
	
	/** random delay of 1 to 2 seconds */
	public final ITimeout randomTimeout = new ITimeout() {
		@Override
		public int get() {
			// nextInt(1000) gives 0 to 999, so the delay is 1000 to 1999 ms.
			return 1000 + random.nextInt(1000);
		}
	};
	
	
	public final IIssueEventResult eventResultCallback = new IIssueEventResult() {
		@Override
		public void callback(final Object event, final EIssueEventResult result) {
			final String funcName = "eventCallback";
			// Only logs: SUCCESS is shown as "change" and any other result as "keep", each with
			// the machine and the event.
			if(result == EIssueEventResult.SUCCESS) {
				DebugLog.i("[BLE]", "BLEManager", funcName, DebugLog.eLogKind.M, "change:", stateMachine, "/", event);
			} else {
				DebugLog.i("[BLE]", "BLEManager", funcName, DebugLog.eLogKind.M, "keep:", stateMachine, "/", event);
			}
		}
	};
	
	
	public final void startHandlerThread() {
		// The thread is started but never quit in this class, so its looper keeps running for the
		// rest of the process.
		final HandlerThread thread = new HandlerThread("BLEManagerHandler");
		thread.start();
		handler = new Handler(thread.getLooper());
	}
	
	
	@Override
	public void finalize() throws Throwable {
		try {
			context.unregisterReceiver(bluetoothStateReceiver);
		} finally {
			super.finalize();
		}
	}
	
	
	/**
	 * False before the machine is built; the result is autoboxed from the primitive test.
	 */
	public static Boolean isServerRunning(final BLEManager manager) {
		final State state = manager.serverRunningState;
		return (state != null) && state.isCurrentState();
	}
	
	/**
	 * Returns its argument so it can be used inline; serverBreakGuard sees the new value the next
	 * time it is evaluated.
	 */
	public static boolean setServerBreakRequested(final BLEManager manager, final boolean requested) {
		manager.serverBreakRequested = requested;
		return requested;
	}
	
}
