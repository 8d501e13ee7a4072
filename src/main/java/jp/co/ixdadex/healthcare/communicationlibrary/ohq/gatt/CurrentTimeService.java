/*
 * Writes or subscribes to the Current Time characteristic through GattOperations. The write
 * reports only success, while the subscription reports enabling once and then each notified time.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import android.text.format.Time;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.CurrentTimeAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeNotifyListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeSetListener;

/** Current Time Service (0x1805). */
public class CurrentTimeService {
    public final GattOperations communicator;

    public CurrentTimeService(GattOperations communicator) {
        this.communicator = communicator;
    }

    /** Writes Current Time (0x2A2B). */
    public boolean setTime(Time time, final OHQCurrentTimeSetListener listener) {
        // CurrentTimeAnalyzer.getTimeData encodes the Time into the characteristic's bytes before
        // the write. The returned boolean is whether the write was started.
        return communicator.writeCharacteristic(BLEUuids.Service.CURRENT_TIME, BLEUuids.Characteristic.CURRENT_TIME,
                CurrentTimeAnalyzer.getTimeData(time), new GattResponseCallback() {
                    @Override
                    public void onResult(byte[] value, boolean success) {
                        // onSet gets only the write's success flag; no value is read back.
                        listener.onSet(success);
                    }
                });
    }

    /** Enables Current Time notifications: onEnable once, then onGet for each notified time. */
    public boolean notifyTime(final OHQCurrentTimeNotifyListener listener) {
        // The first callback reports the enabling step and the second handles each notification.
        // They can be told apart by which listener method they call.
        return communicator.setNotification(BLEUuids.Service.CURRENT_TIME, BLEUuids.Characteristic.CURRENT_TIME, true,
                new GattResponseCallback() {
                    @Override
                    public void onResult(byte[] value, boolean success) {
                        listener.onEnable(success);
                    }
                }, new GattResponseCallback() {
                    @Override
                    public void onResult(byte[] value, boolean success) {
                        // A failed notification, a null value or a value that does not parse all
                        // reach onGet as (null, false).
                        CurrentTimeAnalyzer analyzer = success && value != null ? CurrentTimeAnalyzer.analyze(value) : null;
                        listener.onGet(analyzer, analyzer != null);
                    }
                });
    }
}
