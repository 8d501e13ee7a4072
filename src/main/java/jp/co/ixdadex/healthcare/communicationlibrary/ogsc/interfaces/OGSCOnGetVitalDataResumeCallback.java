/*
 * A callback pair for a resumable vital-data read. onGetVitalData runs for each data set and
 * onGetVitalDataCompleted closes the read with the resumes to keep.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCResume;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * A vital-data read that resumes where the last one stopped: each data set comes with its user's
 * resume state, its data index and the number of sets so far (delivered and lost); the end brings
 * the resumes to keep for the next read (null when there are none).
 */
public interface OGSCOnGetVitalDataResumeCallback {
    /**
     * total also counts lost sets, so it can exceed the number of sets delivered.
     */
    void onGetVitalData(Bundle dataSet, OGSCResume resume, int dataIndex, int total, ErrorInfo errorInfo);

    void onGetVitalDataCompleted(ArrayList<OGSCResume> resumes, Bundle result, boolean completed, ErrorInfo errorInfo);
}
