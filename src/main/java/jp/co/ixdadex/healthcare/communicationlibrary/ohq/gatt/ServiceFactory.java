/*
 * Makes, on demand and once per connection, the service objects that share one GattCommunicator,
 * so every caller of a create method gets the same instance and the state it holds. The create
 * methods are synchronized, so two threads can't make two instances of a service.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEService;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;

/** The standard-profile service objects of one connection, each made once. */
public class ServiceFactory {
    public final GattCommunicator communicator;
    /** 0 for a registration connect, 1 otherwise. */
    public final int connectMode;
    public DeviceInformationService deviceInformationService;
    public CurrentTimeService currentTimeService;
    public BatteryLevelService batteryLevelService;
    public BloodPressureService bloodPressureService;
    public GlucoseService glucoseService;
    public PulseOximeterService pulseOximeterService;

    public ServiceFactory(GattCommunicator communicator, int connectMode) {
        this.communicator = communicator;
        this.connectMode = connectMode;
    }

    public synchronized GlucoseService createGlucoseService() {
        if (glucoseService == null) {
            glucoseService = new GlucoseService(communicator);
        }
        return glucoseService;
    }

    /** On the standard Pulse Oximeter Service when the device has it, else on the maker's custom one. */
    public synchronized PulseOximeterService createPulseOximeterService() {
        // The choice is fixed on the first call: if the device reports no standard Pulse Oximeter
        // Service at that moment, the custom UUID is kept for the rest of the connection.
        if (pulseOximeterService == null) {
            BLEService[] standard = communicator.device.getServices(new UUID[]{BLEUuids.Service.PULSE_OXIMETER});
            UUID uuid = standard != null && standard.length > 0 ? BLEUuids.Service.PULSE_OXIMETER
                    : BLEUuids.Service.IXDADEX_CUSTOM_PULSE_OXIMETER;
            pulseOximeterService = new PulseOximeterService(communicator, uuid);
        }
        return pulseOximeterService;
    }
}
