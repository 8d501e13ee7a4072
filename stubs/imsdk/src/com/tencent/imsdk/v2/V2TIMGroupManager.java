// Stand-in for the Tencent IM SDK (not served): in-memory IM, groups known from the messages sent to them and from those joined.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    /** One result per id: 0 for a group the store knows, 10010 (dismissed or absent) otherwise. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            boolean known;
            synchronized (V2TIMStore.class) {
                known = V2TIMStore.groupMembers.containsKey(id);
            }
            results.add(known ? new V2TIMGroupInfoResult(0, "") : new V2TIMGroupInfoResult(10010, "group not found"));
        }
        callback.onSuccess(results);
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        // filter and nextSeq are ignored, and every member comes back in one page with nextSeq 0,
        // while the real SDK pages the list.
        List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
        synchronized (V2TIMStore.class) {
            Set<String> ids = V2TIMStore.groupMembers.get(groupID);
            if (ids == null) {
                callback.onError(10010, "group not found");
                return;
            }
            for (String id : ids) {
                members.add(new V2TIMGroupMemberFullInfo(id));
            }
        }
        callback.onSuccess(new V2TIMGroupMemberInfoResult(members, 0));
    }
}
