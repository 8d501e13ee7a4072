/*
 * Routes a badge count to the single BadgeUtils method that matches the device brand reported by
 * BrandUtil. The brands are checked in a fixed order, so only the first match is used. A count of
 * 0 goes through the clearing path, which calls the same methods with 0.
 */
package com.dorratro.doctor.badge;

import android.content.Context;

import com.dorratro.doctor.utils.BrandUtil;

public class BadgeManage {
    /**
     * 1.添加角标(0表示清除角标)
     */
    public static void addBadgerNum(Context context, int num) {
        // Zero is not passed on as a count here but handed to badgerRemoveAll; on a device that
        // matches none of the brand checks, both paths do nothing.
        if (num == 0) {
            badgerRemoveAll(context);
        } else {
            if (BrandUtil.isBrandHuawei()) {
                BadgeUtils.setHuaweiBadge(context, num);
            } else if (BrandUtil.isBrandVivo()) {
                BadgeUtils.setVivoBadge(context, num);
            } else if (BrandUtil.isBrandXiaoMi()) {
                BadgeUtils.setNotificationBadgeForXiaoMi(context, num);
            } else if (BrandUtil.isBrandOppo()) {
                BadgeUtils.setNotificationBadgeForOPPO(context, num);
            }
        }
    }

    // 2.清除所有角标
    public static void badgerRemoveAll(Context context) {
        if (BrandUtil.isBrandHuawei()) {
            BadgeUtils.setHuaweiBadge(context, 0);
        } else if (BrandUtil.isBrandVivo()) {
            BadgeUtils.setVivoBadge(context, 0);
        } else if (BrandUtil.isBrandXiaoMi()) {
            BadgeUtils.setNotificationBadgeForXiaoMi(context, 0);
        } else if (BrandUtil.isBrandOppo()) {
            BadgeUtils.setNotificationBadgeForOPPO(context, 0);
        }
    }
}
