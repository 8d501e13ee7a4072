/*
 * Callback that receives the chosen members' display names and account ids.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import java.util.ArrayList;

interface OnGroupMemberSelectListener {
    void onSelect(ArrayList<String> nameList, ArrayList<String> userIdList);
}
