/*
 * Builds the workbench shortcut grids as ordered lists of WorkbenchShortcutInfo, each holding an
 * id constant, a display label and an icon resource. chooseDoctor returns the doctor set and
 * includes the ID_FUWUQUN entry only when showGroup is true. chooseTeam returns a shorter, fixed
 * team set that reuses two of the doctor entries. Each call creates new objects, so changing a
 * returned list does not affect later calls. An entry is identified by its id constant, not by its
 * place in the list.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchShortcutHelper {
    /**
     * The ids are distinct values from 0 to 11 and are not list indexes: in chooseDoctor(false),
     * ID_WODEZHIBO (4) ends up at index 3.
     */
    public static final int ID_WODETUANDUI = 0;
    public static final int ID_ZAIXIANWENZHEN = 1;
    public static final int ID_FUWUBAO = 2;
    public static final int ID_FUWUQUN = 3;
    public static final int ID_WODEZHIBO = 4;
    public static final int ID_WODEDONGTAI = 5;
    public static final int ID_WODEHUIYUAN = 6;
    public static final int ID_GENGDUOGENGJU = 7;

    //团队角色工具
    public static final int ID_BIAOQIANGUANLI = 8;
    public static final int ID_TONGZHIGONGGAO = 9;
    public static final int ID_WODECHUCHUANG = 10;
    public static final int ID_RIZHOUYUEBAO = 11;

    /**
     * Returns eight entries when showGroup is true and seven when it is false, always in the same
     * order, with ID_GENGDUOGENGJU last.
     */
    public static List<WorkbenchShortcutInfo> chooseDoctor(boolean showGroup) {
        List<WorkbenchShortcutInfo> info = new ArrayList<>();
        {
            // Each braced block scopes its own ii, so every entry is a separate object added
            // exactly once.
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_WODETUANDUI;
            ii.name = "我的团队";
            ii.drawable = R.mipmap.icon_doctor_workbench_tuandui;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_ZAIXIANWENZHEN;
            ii.name = "在线问诊";
            ii.drawable = R.mipmap.icon_doctor_workbench_wenzhen;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_FUWUBAO;
            ii.name = "服务包";
            ii.drawable = R.mipmap.icon_doctor_workbench_fuwubao;
            info.add(ii);
        }
        // The only conditional entry; leaving it out moves every later entry up one index.
        if (showGroup) {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_FUWUQUN;
            ii.name = "服务群";
            ii.drawable = R.mipmap.icon_doctor_workbench_fuwuqun;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_WODEZHIBO;
            ii.name = "我的直播";
            ii.drawable = R.mipmap.icon_doctor_workbench_zhibo;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_WODEDONGTAI;
            ii.name = "我的动态";
            ii.drawable = R.mipmap.icon_doctor_workbench_dongtai;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_WODEHUIYUAN;
            ii.name = "我的会员";
            ii.drawable = R.mipmap.icon_doctor_workbench_huiyuan;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_GENGDUOGENGJU;
            ii.name = "更多工具";
            ii.drawable = R.mipmap.icon_doctor_workbench_more;
            info.add(ii);
        }

        return info;
    }

    /**
     * Five entries: ID_WODEZHIBO and ID_WODEDONGTAI with the same labels and icons as in
     * chooseDoctor, then ID_BIAOQIANGUANLI, ID_TONGZHIGONGGAO and ID_RIZHOUYUEBAO. It takes no
     * argument, so the list never varies.
     */
    public static List<WorkbenchShortcutInfo> chooseTeam() {
        List<WorkbenchShortcutInfo> info = new ArrayList<>();
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_WODEZHIBO;
            ii.name = "我的直播";
            ii.drawable = R.mipmap.icon_doctor_workbench_zhibo;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_WODEDONGTAI;
            ii.name = "我的动态";
            ii.drawable = R.mipmap.icon_doctor_workbench_dongtai;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_BIAOQIANGUANLI;
            ii.name = "标签管理";
            ii.drawable = R.mipmap.icon_doctor_workbench_biaoqian;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_TONGZHIGONGGAO;
            ii.name = "通知公告";
            ii.drawable = R.mipmap.icon_doctor_workbench_tongzhi;
            info.add(ii);
        }
        {
            WorkbenchShortcutInfo ii = new WorkbenchShortcutInfo();
            ii.id = ID_RIZHOUYUEBAO;
            ii.name = "日周月报";
            // Unlike the other entries, this icon comes from R.drawable rather than R.mipmap; both
            // are int resource ids stored in the same drawable field.
            ii.drawable = R.drawable.bg_icon_report;
            info.add(ii);
        }
        return info;
    }


}
