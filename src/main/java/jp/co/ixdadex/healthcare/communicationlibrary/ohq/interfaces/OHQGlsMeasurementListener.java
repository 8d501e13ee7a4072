/*
 * Receives glucose records from GlucoseService.getMeasurement: each measurement with the feature
 * read first (null if that read failed) and its context when its flags announced one, then one
 * onFinish.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseMeasurementContextAnalyzer;

/**
 * Glucose Service records: one onGet per measurement (context may be null), then onFinish.
 */
public interface OHQGlsMeasurementListener {
    void onGet(GlucoseFeatureAnalyzer feature, GlucoseMeasurementAnalyzer measurement, GlucoseMeasurementContextAnalyzer context);
    void onFinish(boolean result);
}
