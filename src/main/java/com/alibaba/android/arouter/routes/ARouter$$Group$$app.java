/*
 * Registers the app group's four activity routes with ARouter by filling the map passed to
 * loadInto. Each route path is mapped to a RouteMeta that names the activity class, the path in
 * lowercase and the group "app".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorratro.studio.ui.activity.AboutActivity;
import com.dorratro.studio.ui.activity.PatientFileActivity;
import com.dorratro.studio.ui.activity.commonlanguage.ManageCommonLanageActivity;
import com.dorratro.studio.ui.activity.groupmanager.GroupServiceTimeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group argument "app" matches the first segment of every key in this method.
        atlas.put("/app/activity/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/activity/aboutactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/activity/GroupServiceTimeActivity", RouteMeta.build(RouteType.ACTIVITY, GroupServiceTimeActivity.class, "/app/activity/groupservicetimeactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/activity/ManageCommonLanageActivity", RouteMeta.build(RouteType.ACTIVITY, ManageCommonLanageActivity.class, "/app/activity/managecommonlanageactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/activity/PatientFileActivity", RouteMeta.build(RouteType.ACTIVITY, PatientFileActivity.class, "/app/activity/patientfileactivity", "app", null, -1, Integer.MIN_VALUE));
    }
}
