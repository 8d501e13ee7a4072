/*
 * A mutable record filled in during one session and flattened by toTrackingString into a BQRecord,
 * field by field, under fixed names.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCEquipmentParameterSet1;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCEquipmentParameterSet2;
import jp.co.ixdadex.healthcare.matSystem.BQRecord;

/** What one OGSC session did, turned into the "ogsc" tracking record when it ends. */
public class CommunicationTrackingData {
    public String version;
    public OGSCEquipmentParameterSet1 parameterSet1;
    public OGSCEquipmentParameterSet2 parameterSet2;
    public String parameterFileName;
    public boolean disconnectRequested;
    public long errorCode;
    public String customDimension01;

    /** The tracking record; unset names (null) are left out. */
    public BQRecord toTrackingString() {
        BQRecord record = new BQRecord();
        // Each optional field is written only when set. putField takes the value first and the
        // name second.
        if (version != null) {
            record.putField(version, "version");
        }
        if (parameterSet1 != null) {
            // The parameter sets are recorded by their enum constant name, for example
            // "PATTERN_0".
            record.putField(parameterSet1.name(), "parameterSet1");
        }
        if (parameterSet2 != null) {
            record.putField(parameterSet2.name(), "parameterSet2");
        }
        if (parameterFileName != null) {
            record.putField(parameterFileName, "parameterFileName");
        }
        // disconnectRequested and errorCode are always written, including false and 0.
        record.putField(disconnectRequested, "disconnectRequested");
        // Written as 0x followed by 16 upper-case hex digits, so 0x0300000002 becomes
        // "0x0000000300000002" and 0 becomes "0x0000000000000000".
        record.putField(String.format("0x%016X", errorCode), "errorCode");
        if (customDimension01 != null) {
            record.putField(customDimension01, "customDimension01");
        }
        return record;
    }
}
