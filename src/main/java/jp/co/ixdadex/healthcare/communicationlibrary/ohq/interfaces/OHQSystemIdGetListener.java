/*
 * Receives the parsed System ID; result is true exactly when the analyzer isn't null.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.SystemIdAnalyzer;

/**
 * System ID read from Device Information.
 */
public interface OHQSystemIdGetListener {
    void onGet(SystemIdAnalyzer analyzer, boolean result);
}
