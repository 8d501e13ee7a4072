/*
 * Holds the group selection in static state that every activity instance shares, and it works in
 * one of two modes. Normally sSelectedItems lists the picked items, matched by group_id. After
 * setAllSelected(true), every group counts as selected except the ids in sExcludedGroupIds, so
 * pages not yet loaded are covered too. Any reset or mode switch empties both lists, and items
 * without a group_id are never selected.
 */
package com.dorratro.studio.ui.activity.groupmessage;

import android.text.TextUtils;

import com.dorratro.doctor.entity.ImGroupListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊选择数据管理类
 */
public class GroupConvSelectData {
    /**
     * Only consulted when select-all is off; callers read its size and ids directly.
     */
    public static List<ImGroupListResponse.ImGroupItem> sSelectedItems = new ArrayList<>();
    /**
     * Group ids unticked while select-all is on; updateSelection adds each id at most once.
     */
    private static final List<String> sExcludedGroupIds = new ArrayList<>();
    private static boolean sAllSelected = false;

    /**
     * 重置选择数据
     */
    public static void resetSelection() {
        sAllSelected = false;
        sSelectedItems.clear();
        sExcludedGroupIds.clear();
    }

    /**
     * 设置全选状态
     */
    public static void setAllSelected(boolean allSelected) {
        sAllSelected = allSelected;
        sSelectedItems.clear();
        sExcludedGroupIds.clear();
    }

    /**
     * 获取全选状态
     */
    public static boolean isAllSelected() {
        return sAllSelected;
    }

    /**
     * 是否有选中项
     */
    public static boolean hasSelection() {
        // In select-all mode this stays true even if every loaded row has been excluded.
        return sAllSelected || !sSelectedItems.isEmpty();
    }

    /**
     * 判断项目是否被选中
     */
    public static boolean isSelected(ImGroupListResponse.ImGroupItem item) {
        if (item == null || TextUtils.isEmpty(item.group_id)) {
            return false;
        }
        if (sAllSelected) {
            return !sExcludedGroupIds.contains(item.group_id);
        }
        return containItem(item) != null;
    }

    /**
     * 更新选择状态
     */
    public static void updateSelection(ImGroupListResponse.ImGroupItem item, boolean selected) {
        if (item == null || TextUtils.isEmpty(item.group_id)) {
            return;
        }
        // Ticking drops the id from the exclusions and unticking adds it; sSelectedItems is left
        // untouched in this mode.
        if (sAllSelected) {
            if (selected) {
                sExcludedGroupIds.remove(item.group_id);
            } else if (!sExcludedGroupIds.contains(item.group_id)) {
                sExcludedGroupIds.add(item.group_id);
            }
            return;
        }
        if (selected) {
            // Matching is by group_id, so the same group loaded twice is stored once.
            if (containItem(item) == null) {
                sSelectedItems.add(item);
            }
        } else {
            ImGroupListResponse.ImGroupItem existItem = containItem(item);
            if (existItem != null) {
                // Removes the stored entry found by id, because item may be a different object for
                // the same group.
                sSelectedItems.remove(existItem);
            }
        }
    }

    /**
     * 查找选中列表中是否包含该项
     */
    public static ImGroupListResponse.ImGroupItem containItem(ImGroupListResponse.ImGroupItem item) {
        if (item == null) return null;
        for (ImGroupListResponse.ImGroupItem selectedItem : sSelectedItems) {
            if (TextUtils.equals(selectedItem.group_id, item.group_id)) {
                return selectedItem;
            }
        }
        return null;
    }

    /**
     * 获取排除群聊ID列表
     */
    public static List<String> getExcludedGroupIds() {
        // Returns a copy, so callers cannot change the exclusions.
        return new ArrayList<>(sExcludedGroupIds);
    }
}
