/*
 * Keeps, per chatLogs key, a list of to-top and cancel-top records sorted by relative time, and
 * tells a listener which record applies at a playback time. add inserts in time order. callByTime
 * finds the latest record at or before the given millisecond, and callByIndex fires onToTopEvent
 * or onCancelTopEvent depending on isToTop. The listener's lastCallToTopData is shared state:
 * matching records are skipped, and callToCancel clears it.
 */
package com.pelrinex.livescenes.playback.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PLVChatPlaybackToTopDataList {

    /**
     * One time-sorted list per chatLogs key, created on first lookup.
     */
    private Map<String, List<PLVChatPlaybackToTopData>> toTopDataListMap = new HashMap<>();

    public void clear() {
        toTopDataListMap.clear();
    }

    public void add(PLVChatPlaybackToTopData data, String chatLogs) {
        List<PLVChatPlaybackToTopData> toTopDataList = getToTopDataList(chatLogs);
        for (int i = 0; i < toTopDataList.size(); i++) {
            // Insert before the first strictly later record, so records with equal time keep
            // insertion order.
            if (toTopDataList.get(i).getRelativeTime() > data.getRelativeTime()) {
                toTopDataList.add(i, data);
                return;
            }

            //相同addToTop信息只保留第一个
            if (toTopDataList.get(i).toString().equals(data.toString())) {
                return;
            }

            // Reached the last record without finding a later one, so append at the end.
            if (i == toTopDataList.size() - 1) {
                toTopDataList.add(data);
                return;
            }
        }

        // Only reached when the list is empty, since the loop returns on its last pass.
        toTopDataList.add(data);
    }

    public void callToCancel(PLVChatPlaybackCallDataExListener ex) {
        // Fires the null cancel only once per delivered record, because the field is cleared
        // first.
        if (ex.lastCallToTopData != null) {
            ex.lastCallToTopData = null;
            ex.onCancelTopEvent(null);
        }
    }

    public void callByTime(int milliSecond, PLVChatPlaybackCallDataExListener callDataListener,String chatLogs) {
        List<PLVChatPlaybackToTopData> toTopDataList = getToTopDataList(chatLogs);
        for (int i = 0; i < toTopDataList.size(); i++) {
            if (toTopDataList.get(i).getRelativeTime() > milliSecond) {
                //第一个元素的抛出时间都比milliSecond大，就cancel
                if (i - 1 >= 0 && toTopDataList.get(i - 1).getRelativeTime() <= milliSecond) {
                    // Example: with times 1000 and 5000, at 3000 ms this runs at i=1 and delivers
                    // index 0; at 500 ms neither check passes.
                    callByIndex(i - 1, callDataListener, chatLogs);
                    return;
                }
            }


            if (i == toTopDataList.size() - 1) {
                // At 6000 ms the last record (5000) applies.
                if (toTopDataList.get(i).getRelativeTime() <= milliSecond) {
                    callByIndex(i, callDataListener, chatLogs);
                    return;
                }
                break;
            }
        }

        // Reached when the list is empty or every record is later than milliSecond.
        callToCancel(callDataListener);
    }

    private List<PLVChatPlaybackToTopData> getToTopDataList(String chatLogs) {
        List<PLVChatPlaybackToTopData> toTopDataList = toTopDataListMap.get(chatLogs);
        if(toTopDataList == null){
            toTopDataList = new ArrayList<>();
            toTopDataListMap.put(chatLogs,toTopDataList);
        }
        return toTopDataList;
    }

    private void callByIndex(int index, PLVChatPlaybackCallDataExListener callDataListener,String chatLogs) {
        PLVChatPlaybackToTopData callData = getCallData(index, callDataListener, chatLogs);
        if (callData == null) {
            return;
        }

        if (callData.isToTop()) {
            callDataListener.onToTopEvent(callData.toTopEvent());
        } else {
            callDataListener.onCancelTopEvent(callData.toCancelTopEvent());
        }
    }

    private PLVChatPlaybackToTopData getCallData(int index, PLVChatPlaybackCallDataExListener callDataListener,String chatLogs) {
        List<PLVChatPlaybackToTopData> toTopDataList = getToTopDataList(chatLogs);
        PLVChatPlaybackToTopData callData;
        if (index >= 0 && index <= toTopDataList.size() - 1) {
            callData = toTopDataList.get(index);
        } else {
            return null;
        }

        //第二次调用相同的初始化数据不再重复调用
        if (callDataListener.lastCallToTopData != null && callDataListener.lastCallToTopData.toString().equals(callData.toString())) {
            // Same record as last time, as on repeated ticks within one interval, so no event
            // fires.
            return null;
        }

        callDataListener.lastCallToTopData = callData;
        return callDataListener.lastCallToTopData;
    }

}
