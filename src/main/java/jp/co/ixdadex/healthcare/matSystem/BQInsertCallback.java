/*
 * Result callback for one upload; onError receives an int result code.
 */
package jp.co.ixdadex.healthcare.matSystem;

/**
 * Outcome of one tracking upload: onSuccess when a cached row was sent, onError with the reason
 * code otherwise.
 */
public interface BQInsertCallback {
    void onSuccess();

    void onError(int result);
}
