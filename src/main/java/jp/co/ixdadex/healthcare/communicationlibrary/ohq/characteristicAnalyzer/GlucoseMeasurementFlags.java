/*
 * Splits a Glucose Measurement flags value into separate 0-or-1 fields, one per bit.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

/**
 * Flags octet of Glucose Measurement: bit 0 time offset present, bit 1 concentration, type and
 * sample location present, bit 2 unit (0 kg/L, 1 mol/L), bit 3 sensor status annunciation
 * present, bit 4 context information follows.
 */
public class GlucoseMeasurementFlags {
    public int mTimeOffsetPresentBit;
    public int mGlucoseConcentrationTypeAndSampleLocationPresentBit;
    public int mGlucoseConcentrationUnitsBit;
    public int mSensorStatusAnnunciationPresentBit;
    public int mContextInformationFollowsBit;

    /**
     * Example: flags 0x13 give time offset 1, concentration 1, units 0, sensor status 0 and
     * context 1. Bits above 4 are dropped.
     */
    public GlucoseMeasurementFlags(int flags) {
        mTimeOffsetPresentBit = flags & 0x01;
        mGlucoseConcentrationTypeAndSampleLocationPresentBit = (flags >> 1) & 0x01;
        mGlucoseConcentrationUnitsBit = (flags >> 2) & 0x01;
        mSensorStatusAnnunciationPresentBit = (flags >> 3) & 0x01;
        mContextInformationFollowsBit = (flags >> 4) & 0x01;
    }
}
