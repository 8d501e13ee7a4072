/*
 * Holds a user's order-status snapshot, which is created through the constructor and then
 * refreshed in place with updateData.
 */
package com.jalravo.imres.order;

public class OrderStatus {
    public String user_id;
    public String user_account;
    public int status;  // status 为0 则根据is_show 退出当前订单
    public boolean is_show;  // is_show 为true 则显示订单 否则收起订单
    public String message;  // message 为空 或者为空字符串需要显示
    public boolean membership_flag;
    public String status_color;

    public OrderStatus() {
    }

    /**
     * Parameters run message, status_color, membership_flag, which differs from the field order;
     * because message and status_color are both strings, swapping them still compiles.
     */
    public OrderStatus(String user_id, String user_account, int status, boolean is_show, String message, String status_color, boolean membership_flag) {
        this.user_id = user_id;
        this.user_account = user_account;
        this.status = status;
        this.is_show = is_show;
        this.membership_flag = membership_flag;
        this.message = message;
        this.status_color = status_color;
    }

    /**
     * Overwrites every field on the same object, so any code holding this reference sees the new
     * values without reassignment.
     */
    public void updateData(String user_id, String user_account, int status, boolean is_show, String message, String status_color, boolean membership_flag) {
        this.user_id = user_id;
        this.user_account = user_account;
        this.status = status;
        this.is_show = is_show;
        this.message = message;
        this.membership_flag = membership_flag;
        this.status_color = status_color;
    }

    /**
     * Leaves out membership_flag, so log output does not show it.
     */
    @Override
    public String toString() {
        return "OrderStatus{" +
                "user_id='" + user_id + '\'' +
                ", user_account='" + user_account + '\'' +
                ", status=" + status +
                ", is_show=" + is_show +
                ", message='" + message + '\'' +
                ", status_color='" + status_color + '\'' +
                '}';
    }
}
