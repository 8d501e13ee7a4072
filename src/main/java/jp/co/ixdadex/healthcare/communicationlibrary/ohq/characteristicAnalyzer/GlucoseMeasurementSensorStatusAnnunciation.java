/*
 * Splits a Glucose Measurement Sensor Status Annunciation value into separate 0-or-1 fields for
 * bits 0 to 11, keeping the raw value alongside.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

/**
 * Sensor Status Annunciation of Glucose Measurement, one flag per bit.
 */
public class GlucoseMeasurementSensorStatusAnnunciation {
    public int mValue;
    public int mDeviceBatteryLowBit;
    public int mSensorMalfunctionBit;
    public int mSampleSizeInsufficientBit;
    public int mStripInsertionErrorBit;
    public int mStripTypeIncorrectBit;
    public int mSensorResultHigherBit;
    public int mSensorResultLowerBit;
    public int mSensorTemperatureTooHighBit;
    public int mSensorTemperatureTooLowBit;
    public int mSensorReadInterruptedBit;
    public int mGeneralDeviceFaultBit;
    public int mTimeFaultBit;

    public GlucoseMeasurementSensorStatusAnnunciation(int value) {
        // The raw value is kept whole, so bits above 11 can still be read from mValue even though
        // no field holds them.
        mValue = value;
        // Each field shifts its bit down to position 0 and masks it, so each field is always 0 or
        // 1.
        mDeviceBatteryLowBit = value & 0x01;
        mSensorMalfunctionBit = (value >> 1) & 0x01;
        mSampleSizeInsufficientBit = (value >> 2) & 0x01;
        mStripInsertionErrorBit = (value >> 3) & 0x01;
        mStripTypeIncorrectBit = (value >> 4) & 0x01;
        mSensorResultHigherBit = (value >> 5) & 0x01;
        mSensorResultLowerBit = (value >> 6) & 0x01;
        mSensorTemperatureTooHighBit = (value >> 7) & 0x01;
        // Example: value 0x0201 sets mDeviceBatteryLowBit (bit 0) and mSensorReadInterruptedBit
        // (bit 9), and every other bit field is 0.
        mSensorTemperatureTooLowBit = (value >> 8) & 0x01;
        mSensorReadInterruptedBit = (value >> 9) & 0x01;
        mGeneralDeviceFaultBit = (value >> 10) & 0x01;
        mTimeFaultBit = (value >> 11) & 0x01;
    }
}
