/*
 * Receives stored blood-pressure records one at a time with the service's feature data, then one
 * onFinish telling whether the whole transfer succeeded.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureMeasurementAnalyzer;

/**
 * Blood Pressure Service records: one onGet per measurement, then onFinish.
 */
public interface OHQBlsMeasurementListener {
    void onGet(BloodPressureFeatureAnalyzer feature, BloodPressureMeasurementAnalyzer measurement);
    void onFinish(boolean result);
}
