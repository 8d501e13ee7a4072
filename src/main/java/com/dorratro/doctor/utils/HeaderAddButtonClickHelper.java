/*
 * Drives the header buttons of fragments. click shows a dropdown under the anchor view: the first
 * entry adds a patient and an optional second entry starts a scan, while clickScan shows a
 * scan-only menu. Adding a patient either opens the personal workroom QR code screen directly or
 * first asks the server for the latest QR code setting and routes on its answer. Both scan paths
 * request the camera permission first and launch the caller's scanIntent only once it is granted.
 */
package com.dorratro.doctor.utils;

import android.content.Intent;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.prinozo.libcommon.base.RxFragment;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.dorratro.doctor.entity.home.QrcodeLastestSetResponse;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity;
import com.dorratro.studio.ui.activity.doctorqrcode.QrcodeSettingActivity;
import com.dorratro.studio.ui.view.pop.ListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部扫码和加号的帮助类，避免重复写代码
 */
public class HeaderAddButtonClickHelper {

    /**
     * tag decides both the menu contents and the add-patient route; conversationsType is sent as
     * the workroom id on the personal workroom routes, and fromNetwork is used only for the server
     * lookup.
     */
    public static void click(RxFragment rxFragment, NetworkUtil.FromNetwork fromNetwork, View view, Intent scanIntent, String tag, int conversationsType) {
        List<String> list = new ArrayList<>();
        list.add("添加患者");
        // For the team tag the menu holds only the add entry, so position 1 can only be chosen for
        // the other tags.
        if (!"personal_workroom_team".equals(tag)) {
            list.add("扫一扫");
        }
        new ListPopup.Builder(rxFragment.getActivity())
                .setYOffset(-20)
                .setXOffset(-25)
                .setList(list)
                .setOutsideTouchable(true)
                .addOnShowListener(data -> {
                })
                .addOnDismissListener(data -> {
                })
                .setListener((ListPopup.OnListener<String>) (popupWindow, position, data) -> {
                    // Position 0 is always the add entry. For both personal workroom tags the QR
                    // code screen opens at once with type 1 and showSetting false; every other tag
                    // goes through the server lookup first.
                    if (position == 0) {
                        //添加患者
                        if (tag.equals("personal_workroom") || tag.equals("personal_workroom_team")) {
                            Intent intent = new Intent(rxFragment.getActivity(), DepartmentPersonalQrcodeActivity.class);
                            intent.putExtra("workroom_id", conversationsType);
                            intent.putExtra("type", 1);
                            intent.putExtra("showSetting", false);
                            rxFragment.startActivity(intent);
                        } else {
                            qrcodeLastestSet(rxFragment, tag, conversationsType, fromNetwork);
                        }
                    } else if (position == 1) {
                        //扫一扫
                        XXPermissions.with(rxFragment.getActivity())
                                .permission(Permission.CAMERA)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // all is true only when every requested permission, here
                                        // just the camera, was granted; the empty onDenied means a
                                        // refusal leaves the menu action with no effect.
                                        if (all) {
                                            rxFragment.startActivity(scanIntent);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                    }
                                });
                    }
                }).showAsDropDown(view);
    }

    /**
     * Fetches the latest QR code setting and opens a screen based on it; a response without data
     * opens nothing.
     */
    private static void qrcodeLastestSet(RxFragment rxFragment, String tag, int conversationsType, NetworkUtil.FromNetwork fromNetwork) {
        fromNetwork.qrcodeLastestSet()
                .compose(new RxFragmentHelper<QrcodeLastestSetResponse>().ioMain(rxFragment.getActivity(), rxFragment, false))
                .subscribe(new MySubscribe<QrcodeLastestSetResponse>(rxFragment.getActivity(), false) {
                    @Override
                    protected void success(QrcodeLastestSetResponse t) {
                        if (t.getData() == null) {
                            return;
                        }
                        // The personal workroom tags get the same route as in click, using
                        // conversationsType rather than the workroom id from the server.
                        if ("personal_workroom".equals(tag) || "personal_workroom_team".equals(tag)) {
                            Intent intent = new Intent(rxFragment.getActivity(), DepartmentPersonalQrcodeActivity.class);
                            intent.putExtra("workroom_id", conversationsType);
                            intent.putExtra("type", 1);
                            intent.putExtra("showSetting", false);
                            rxFragment.startActivity(intent);
                        } else {
                            // A returned workroom id of -1 opens the setting screen; any other id,
                            // for example 12 with type 3, opens DepartmentPersonalQrcodeActivity
                            // with workroom_id 12 and type 3.
                            if (!(t.getData().getData().getWorkroom_id() != -1)) {
                                Intent intent = new Intent(rxFragment.getActivity(), QrcodeSettingActivity.class);
                                rxFragment.startActivity(intent);
                            } else {
                                // The returned workroom id and type are forwarded as extras, and
                                // showSetting is not set on this route.
                                if (t.getData().getData().getType() == 3) {
                                    Intent intent = new Intent(rxFragment.getActivity(), DepartmentPersonalQrcodeActivity.class);
                                    intent.putExtra("workroom_id", t.getData().getData().getWorkroom_id());
                                    intent.putExtra("type", t.getData().getData().getType());
                                    rxFragment.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(rxFragment.getActivity(), DepartmentPersonalQrcodeActivity.class);
                                    intent.putExtra("workroom_id", t.getData().getData().getWorkroom_id());
                                    intent.putExtra("type", t.getData().getData().getType());
                                    rxFragment.startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * The menu has a single entry, so any selection requests the camera permission and, once it is
     * granted, starts scanIntent from the fragment.
     */
    public static void clickScan(RxFragment rxFragment, View view, Intent scanIntent) {
        List<String> list = new ArrayList<>();
        list.add("扫一扫");
        new ListPopup.Builder(rxFragment.getActivity())
                .setYOffset(-20)
                .setXOffset(0)
                .setList(list)
                .setOutsideTouchable(true)
                .addOnShowListener(data -> {
                })
                .addOnDismissListener(data -> {
                })
                .setListener((ListPopup.OnListener<String>) (popupWindow, position, data) -> {
                    //扫一扫
                    XXPermissions.with(rxFragment.getActivity())
                            .permission(Permission.CAMERA)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        rxFragment.startActivity(scanIntent);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                }
                            });

                }).showAsDropDown(view);

    }
}
