// Stand-in for GrowingIO SDK 2.x (not served): VdsAgent analytics hooks; each is called after the app's own action and records nothing.
package com.growingio.android.sdk.autoburry;

public final class VdsAgent {
    private VdsAgent() {}

    /**
     * Each hook has an empty body and records nothing. The GrowingIO SDK's injected hooks, by
     * contrast, feed the calls for clicks, dialogs, web views, fragments, notifications and the
     * rest into its automatic event collection, so these stubs yield no analytics data.
     */
    public static void onClick(Object listener, Object view) {}
    public static void onClick(Object listener, Object dialog, Object which) {}
    public static void lambdaOnClick(Object view) {}
    public static void lambdaOnDialogClick(Object dialog, Object which) {}
    public static void lambdaOnItemClick(Object parent, Object view, Object position, Object id) {}
    public static void onItemClick(Object listener, Object parent, Object view, Object position, Object id) {}
    public static void onCheckedChanged(Object listener, Object group, Object checked) {}
    public static void onStopTrackingTouch(Object listener, Object seekBar) {}
    public static void onSetViewVisibility(Object view, Object visibility) {}
    public static void showDialog(Object dialog) {}
    public static void showDialogFragment(Object fragment, Object manager, Object tag) {}
    public static void showToast(Object toast) {}
    public static void showAtLocation(Object popup, Object parent, Object gravity, Object x, Object y) {}
    public static void showAsDropDown(Object popup, Object anchor) {}
    public static void showAsDropDown(Object popup, Object anchor, Object x, Object y) {}
    public static void loadUrl(Object webView, Object url) {}
    public static void loadDataWithBaseURL(Object webView, Object baseUrl, Object data, Object mimeType, Object encoding, Object historyUrl) {}
    public static void setWebChromeClient(Object webView, Object client) {}
    public static void onProgressChangedStart(Object webView, Object progress) {}
    public static void onProgressChangedEnd(Object webView, Object progress) {}
    public static void onFragmentTransactionAdd(Object transaction, Object fragmentOrId, Object tagOrFragment, Object result) {}
    public static void onFragmentShow(Object transaction, Object fragment, Object result) {}
    public static void onFragmentResume(Object fragment) {}
    public static void onFragmentPause(Object fragment) {}
    public static void onFragmentHiddenChanged(Object fragment, Object hidden) {}
    public static void setFragmentUserVisibleHint(Object fragment, Object visible) {}
    public static void onNewIntent(Object activity, Object intent) {}
    public static void onBroadcastReceiver(Object receiver, Object context, Object intent) {}
    public static void onServiceStartCommand(Object service, Object intent, Object flags, Object startId) {}
    public static void onNotify(Object manager, Object id, Object notification) {}
    public static void onPendingIntentGetServiceBefore(Object context, Object requestCode, Object intent, Object flags) {}
    public static void onPendingIntentGetServiceAfter(Object context, Object requestCode, Object intent, Object flags, Object pendingIntent) {}
    public static void onPendingIntentGetActivityShortBefore(Object context, Object requestCode, Object intent, Object flags) {}
    public static void onPendingIntentGetActivityShortAfter(Object context, Object requestCode, Object intent, Object flags, Object pendingIntent) {}
}
