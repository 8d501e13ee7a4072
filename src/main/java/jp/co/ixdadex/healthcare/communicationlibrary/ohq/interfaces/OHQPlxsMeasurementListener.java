/*
 * Receives spot-check records from PulseOximeterService.getMeasurement, each with the features
 * read first (null if that read failed), then one onFinish, true also when no records were found.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.PulseOximeterFeaturesAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.PulseOximeterSpotCheckMeasurementAnalyzer;

/**
 * Pulse Oximeter spot-check records: one onGet per measurement, then onFinish.
 */
public interface OHQPlxsMeasurementListener {
    void onGet(PulseOximeterFeaturesAnalyzer features, PulseOximeterSpotCheckMeasurementAnalyzer measurement);
    void onFinish(boolean result);
}
