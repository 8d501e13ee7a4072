/*
 * Turns a jump request from the web page into navigation. Action 0 parses the JSON into an H5Jump
 * and opens another web page. Action 3 parses it into a JumpPage and opens one of four native
 * screens, chosen by page name. Before a web page opens, either all web pages or only the top one
 * may be closed first; before a native page, all of them may be. Any other action value does
 * nothing. Each branch catches every exception and only prints it, so a malformed payload ends the
 * jump without any message to the user.
 */
package com.dorratro.doctor.activity.dswebview.jump;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.studio.ui.activity.PatientFileActivity;
import com.dorratro.studio.ui.activity.ProfessionAuthActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity;

/**
 * 跳转内容的处理
 **/
public class JumpHandler {

    /**
     * 跳转内容的处理
     *
     * @param action   0 是H5页面；3 是原生页面
     */
    public static void jump(DsWebViewActivity activity, int action, JsonObject jsonObj, String data) {
        if (action == 0) {
            try {
                H5Jump h5 = new Gson().fromJson(jsonObj, H5Jump.class);
                // An empty or absent url skips the whole branch, including the closing steps, so
                // no page is closed unless a new one opens.
                if (!TextUtils.isEmpty(h5.url)) {
                    // clearPrev wins over closeCurrent: when both are true, only dismissAll runs.
                    if (h5.clearPrev) {
                        DsWebViewActivity.dismissAll();
                    } else if (h5.closeCurrent) {
                        DsWebViewActivity.dismissTop();
                    }
                    // The closing calls above run before the new page is started.
                    DsWebViewActivity.jump(activity, h5.url, h5.title, h5.fullScreen);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (action == 3) {
            try {
                JumpPage nativePage = new Gson().fromJson(jsonObj, JumpPage.class);
                // This closing runs before the page name is checked, so web pages can close even
                // when the name matches none of the screens below.
                if (nativePage.clearPrev) {
                    DsWebViewActivity.dismissAll();
                }
                // Names match without regard to case. A missing page name, or missing params for
                // the first three screens, throws and is caught below after any clearPrev closing
                // has already happened.
                if (nativePage.page.equalsIgnoreCase("visitPatientFile")) {//患者档案
                    Intent it = new Intent(activity, PatientFileActivity.class);
                    // patientId is an int, so an id absent from the JSON stays 0 and is still
                    // passed.
                    it.putExtra("id", nativePage.params.patientId);
                    JumpHelper.jump(activity, it, false);
                } else if (nativePage.page.equalsIgnoreCase("launchLive")) {//发起直播/恢复直播
                    activity.startLive(nativePage.params.channelId, nativePage.params.channelPass, nativePage.params.nick);
                } else if (nativePage.page.equalsIgnoreCase("vipPatientsList")) {//会员患者列表
                    SaasNotifySelectPatientActivity.Companion.start(activity, nativePage.params.workroomId, nativePage.params.workroomType,
                            true, "会员患者", 0,
                            "", "membership_patients", 100, "personal_workroom");
                } else if (nativePage.page.equalsIgnoreCase("professionalCertification")) {//去做认证
                    // This screen needs nothing from params.
                    ProfessionAuthActivity.Companion.start(activity, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
