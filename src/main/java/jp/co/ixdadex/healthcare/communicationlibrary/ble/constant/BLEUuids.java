/*
 * Gives every GATT attribute the library looks up a fixed UUID, computed once when its nested
 * class is first used. Standard attributes go through sig and vendor attributes through vendor,
 * and both return the same UUID for the same input on every run. BLEService and BLECharacteristic
 * match these constants against device UUIDs as strings, ignoring case. The nested Service,
 * Characteristic and Descriptor classes only group the constants by kind.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.constant;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * GATT UUIDs the library uses. Standard services, characteristics and descriptors carry their
 * Bluetooth SIG assigned numbers on the base UUID; the vendor (IXDADEX_*) attributes are the
 * library's own name-derived placeholders.
 */
public class BLEUuids {

    /**
     * Puts the number into the first group of the base UUID, padded to eight lower-case hex
     * digits: sig(0x180A) gives 0000180a-0000-1000-8000-00805f9b34fb.
     */
    public static UUID sig(int assignedNumber) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", assignedNumber));
    }

    public static UUID vendor(String name) {
        // nameUUIDFromBytes hashes the prefixed UTF-8 bytes with MD5 into a version 3 UUID, so a
        // name always maps to the same UUID, and changing the prefix or a name changes it.
        return UUID.nameUUIDFromBytes(("ixdadex:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Service UUIDs: the standard ones through sig, the four vendor ones through vendor.
     */
    public static class Service {
        public static final UUID GENERIC_ACCESS = sig(0x1800);
        public static final UUID CURRENT_TIME = sig(0x1805);
        public static final UUID GLUCOSE = sig(0x1808);
        public static final UUID HEALTH_THERMOMETER = sig(0x1809);
        public static final UUID DEVICE_INFORMATION = sig(0x180A);
        public static final UUID BATTERY_SERVICE = sig(0x180F);
        public static final UUID BLOOD_PRESSURE = sig(0x1810);
        public static final UUID WEIGHT_SCALE = sig(0x181D);
        public static final UUID PULSE_OXIMETER = sig(0x1822);
        /**
         * Each name is hashed on its own, so the SHORT variant is a separate UUID with nothing in
         * common with WELLNESS_LINK's.
         */
        public static final UUID IXDADEX_WELLNESS_LINK = vendor("WELLNESS_LINK");
        public static final UUID IXDADEX_WELLNESS_LINK_SHORT = vendor("WELLNESS_LINK_SHORT");
        public static final UUID IXDADEX_CUSTOM_ALERT_NOTIFICATION = vendor("CUSTOM_ALERT_NOTIFICATION");
        public static final UUID IXDADEX_CUSTOM_PULSE_OXIMETER = vendor("CUSTOM_PULSE_OXIMETER");
    }

    /**
     * Listed by service group rather than by number (BATTERY_LEVEL 0x2A19 comes after PNP_ID
     * 0x2A50); the order has no effect.
     */
    public static class Characteristic {
        public static final UUID DEVICE_NAME = sig(0x2A00);
        public static final UUID SYSTEM_ID = sig(0x2A23);
        public static final UUID MODEL_NUMBER_STRING = sig(0x2A24);
        public static final UUID SERIAL_NUMBER_STRING = sig(0x2A25);
        public static final UUID FIRMWARE_REVISION_STRING = sig(0x2A26);
        public static final UUID HARDWARE_REVISION_STRING = sig(0x2A27);
        public static final UUID SOFTWARE_REVISION_STRING = sig(0x2A28);
        public static final UUID MANUFACTURER_NAME_STRING = sig(0x2A29);
        public static final UUID IEEE_REGULATORY_CERTIFICATION_DATA_LIST = sig(0x2A2A);
        public static final UUID CURRENT_TIME = sig(0x2A2B);
        public static final UUID PNP_ID = sig(0x2A50);
        public static final UUID BATTERY_LEVEL = sig(0x2A19);
        public static final UUID GLUCOSE_MEASUREMENT = sig(0x2A18);
        public static final UUID GLUCOSE_MEASUREMENT_CONTEXT = sig(0x2A34);
        public static final UUID GLUCOSE_FEATURE = sig(0x2A51);
        public static final UUID BLOOD_PRESSURE_MEASUREMENT = sig(0x2A35);
        public static final UUID BLOOD_PRESSURE_FEATURE = sig(0x2A49);
        public static final UUID RECORD_ACCESS_CONTROL_POINT = sig(0x2A52);
        public static final UUID PLX_SPOT_CHECK_MEASUREMENT = sig(0x2A5E);
        public static final UUID PLX_FEATURES = sig(0x2A60);
        /**
         * Vendor characteristics; every _HR name is hashed as its own string, so it shares nothing
         * with its counterpart without _HR.
         */
        public static final UUID IXDADEX_SYSTEM_COM = vendor("SYSTEM_COM");
        public static final UUID IXDADEX_STREAM_COM = vendor("STREAM_COM");
        public static final UUID IXDADEX_STREAM_COM_HR = vendor("STREAM_COM_HR");
        public static final UUID IXDADEX_BLOCK_COM_IN_01 = vendor("BLOCK_COM_IN_01");
        public static final UUID IXDADEX_BLOCK_COM_IN_01_HR = vendor("BLOCK_COM_IN_01_HR");
        public static final UUID IXDADEX_BLOCK_COM_IN_02 = vendor("BLOCK_COM_IN_02");
        public static final UUID IXDADEX_BLOCK_COM_IN_03 = vendor("BLOCK_COM_IN_03");
        public static final UUID IXDADEX_BLOCK_COM_IN_04 = vendor("BLOCK_COM_IN_04");
        public static final UUID IXDADEX_BLOCK_COM_OUT_01 = vendor("BLOCK_COM_OUT_01");
        public static final UUID IXDADEX_BLOCK_COM_OUT_01_HR = vendor("BLOCK_COM_OUT_01_HR");
        public static final UUID IXDADEX_BLOCK_COM_OUT_02 = vendor("BLOCK_COM_OUT_02");
        public static final UUID IXDADEX_BLOCK_COM_OUT_03 = vendor("BLOCK_COM_OUT_03");
        public static final UUID IXDADEX_BLOCK_COM_OUT_04 = vendor("BLOCK_COM_OUT_04");
        public static final UUID IXDADEX_CUSTOM_NEW_ALERT = vendor("CUSTOM_NEW_ALERT");
    }

    public static class Descriptor {
        /**
         * The standard descriptor that a client writes to switch a characteristic's notifications
         * or indications on or off.
         */
        public static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = sig(0x2902);
    }
}
