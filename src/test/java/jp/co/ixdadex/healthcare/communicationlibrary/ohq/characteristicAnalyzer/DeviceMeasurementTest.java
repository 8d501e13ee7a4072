/*
 * Feeds GlucoseMeasurementAnalyzer a hand-built glucose record and a copy cut one byte short,
 * checking the parsed fields in the first case and the null result in the second.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceMeasurementTest {

    // flags 0x03: time offset + concentration/type/location; seq 5; 2024-03-15 08:30:00;
    // offset 0; 120e-5 kg/L (= 120 mg/dL); type 1, sample location 1
    static final byte[] GLUCOSE = {
            0x03, 0x05, 0x00, (byte) 0xE8, 0x07, 0x03, 0x0F, 0x08, 0x1E, 0x00,
            0x00, 0x00, 0x78, (byte) 0xB0, 0x11};

    @Test
    public void glucoseMeasurementRecordIsParsedIntoItsValues() {
        // Analyzed as one whole record; a null result fails the next check.
        GlucoseMeasurementAnalyzer a = GlucoseMeasurementAnalyzer.analyze(GLUCOSE);

        assertNotNull(a);
        assertEquals(5, a.mSequenceNumber);
        assertEquals(2024, a.mTimeStamp.mTime.year);
        // The record's month byte is 3, but Time months count from 0, so it is read back as 2.
        assertEquals(2, a.mTimeStamp.mTime.month);
        assertEquals(15, a.mTimeStamp.mTime.monthDay);
        assertEquals(8, a.mTimeStamp.mTime.hour);
        assertEquals(30, a.mTimeStamp.mTime.minute);
        // The bytes 0x78, 0xB0 form an SFLOAT: low byte 0x78 = 120, and the high nibble 0xB is -5
        // in four-bit two's complement.
        assertEquals(120, a.mGlucoseConcentration.mantissa);
        assertEquals(-5, a.mGlucoseConcentration.exponent);
        assertEquals(1, a.mType);
        assertEquals(1, a.mSampleLocation);
        // Flags 0x03 do not select the sensor status field, so it stays null.
        assertNull(a.mSensorStatusAnnunciation);
    }

    @Test
    public void glucoseRecordCutShortIsRejected() {
        // Dropping the final byte leaves the type and location byte incomplete, so the record is
        // shorter than its flags require and analyze returns null.
        byte[] cut = new byte[GLUCOSE.length - 1];
        System.arraycopy(GLUCOSE, 0, cut, 0, cut.length);

        assertNull(GlucoseMeasurementAnalyzer.analyze(cut));
    }
}
