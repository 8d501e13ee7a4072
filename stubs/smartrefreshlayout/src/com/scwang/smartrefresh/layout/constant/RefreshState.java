// Stand-in for SmartRefreshLayout 1.x (not served): the layout's state; header states refresh, footer states load more.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only three of the library's many states exist in this stub.
 */
public enum RefreshState {
    None(false, false),
    Refreshing(true, false),
    Loading(false, true);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isOpening;

    RefreshState(boolean header, boolean footer) {
        isHeader = header;
        isFooter = footer;
        isOpening = header || footer;
    }
}
