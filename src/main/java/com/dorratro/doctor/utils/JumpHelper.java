/*
 * Every jump overload funnels into jump(Context, Intent, boolean), and every jumpForResult into
 * its four-argument form; those two hold the null checks and the optional finish. The pickers
 * chain dialogs and requests through the activity's fromNetwork: a hospital search, then that
 * hospital's departments, then the career's titles, each step started from the previous step's
 * success callback. Results go back through SelectCallback or ProfessionCallback. The department
 * and title names land in the static pickedDeptName and pickedJobName fields.
 */
package com.dorratro.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.DeptResponse;
import com.dorratro.doctor.entity.ProfessionResponse;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.ui.view.CommonSearchSelectDialog;
import com.dorratro.studio.ui.view.CommonSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen navigation: start an activity (by class or prepared intent, optionally with extras) and
 * optionally finish the one that started it; pick a hospital, department and title, or a
 * profession, with the app's own pickers.
 */
public class JumpHelper {

    public static void jump(Context context, Class<?> target) {
        jump(context, new Intent(context, target), false);
    }

    public static void jump(Context context, Class<?> target, boolean finish) {
        jump(context, new Intent(context, target), finish);
    }

    /**
     * Null extras just start the target without any.
     */
    public static void jump(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        jump(context, intent, false);
    }

    public static void jump(Context context, Intent intent) {
        jump(context, intent, false);
    }

    public static void jump(Context context, Intent intent, boolean finish) {
        // A null context or intent makes the call a no-op, with no finish either.
        if (context == null || intent == null) {
            return;
        }
        // Android refuses to start an activity from an Application or Service context unless it is
        // in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing comes after the start, so the new screen is already requested; a non-Activity
        // context is left running.
        if (finish) {
            finish(context);
        }
    }

    public static void jumpForResult(Activity activity, Class<?> target, int requestCode) {
        jumpForResult(activity, new Intent(activity, target), requestCode, false);
    }

    public static void jumpForResult(Activity activity, Intent intent, int requestCode) {
        jumpForResult(activity, intent, requestCode, false);
    }

    /**
     * Needs an Activity, because the result comes back to it through onActivityResult.
     */
    public static void jumpForResult(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Finishes the activity behind the given context; any other context is left alone.
     */
    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The names of the department and title last picked through jumpSelect: its callback carries
     * their ids only, and the caller's rows show the names. Set just before the callback runs.
     */
    public static String pickedDeptName, pickedJobName;

    /** The choice made in jumpSelect: the title's value, the hospital's id and name, the department's id. */
    public interface SelectCallback {
        void onSelect(String job, String hospId, String hospName, String deptId);
    }

    /** The profession picked in jumpProfession: its name and its id (value). */
    public interface ProfessionCallback {
        void onSelect(String professionName, String professionId);
    }

    /**
     * Picks hospital, department and title in that order with the app's pickers. The hospital is
     * searched by name (ehosp/v2/hosp/list) when the caller hands no department (a hospital picked
     * anew has its department chosen anew) or no hospital; otherwise the handed hospital stands.
     * Then that hospital's departments (the handed one preselected) and the career's titles are
     * listed. The four choices come back together once the title is confirmed; a picker closed
     * before that ends the choice without a callback. key, the certificate list the caller works
     * on, does not change what is asked.
     */
    public static void jumpSelect(BaseActivity activity, String careerId, String hospId, String hospName,
                                  String deptId, String deptName, String key, SelectCallback callback) {
        // Skips the search when a hospital id is given together with a department id or name.
        // hospId "12" with deptName "Cardiology" goes straight to departments, with Cardiology
        // preselected. hospId "12" with both department values empty, or an empty hospId, opens
        // the search.
        if (!TextUtils.isEmpty(hospId) && !(TextUtils.isEmpty(deptId) && TextUtils.isEmpty(deptName))) {
            selectDeptAndJob(activity, careerId, hospId, hospName, deptName, callback);
            return;
        }
        // The last search's hospitals, whose names the dialog lists in the same order.
        List<ProfessionResponse.Data> found = new ArrayList<>();
        // Each typed keyword calls getHostList. The pick lambda below indexes found, so found must
        // line up with the names list the dialog shows.
        new CommonSearchSelectDialog(activity, "选择医院/机构", "搜索医院/机构",
                (keyword, names) -> activity.fromNetwork.getHostList(keyword)
                        .compose(new RxActivityHelper<ProfessionResponse>().ioMain(activity, false))
                        .subscribe(new MySubscribe<ProfessionResponse>(activity, false) {
                            @Override
                            protected void success(ProfessionResponse response) {
                                // found is replaced in the same callback that hands the names on,
                                // so position n in the dialog is always found.get(n) from the
                                // latest successful search.
                                found.clear();
                                found.addAll(response.data);
                                names.callback(namesOf(response.data));
                            }
                        }),
                position -> {
                    ProfessionResponse.Data hospital = found.get(position);
                    // A newly picked hospital passes an empty department name, so the department
                    // list opens with nothing preselected.
                    selectDeptAndJob(activity, careerId, hospital.hosp_id, hospital.name, "", callback);
                }, true).show();
    }

    /**
     * Three steps chained by success callbacks: load the departments of hospId, fetch the career's
     * titles once a department is picked, then run the callback once a title is picked. hospId and
     * hospName pass through unchanged.
     */
    private static void selectDeptAndJob(BaseActivity activity, String careerId, String hospId, String hospName,
                                         String deptName, SelectCallback callback) {
        activity.fromNetwork.getDeptList(hospId)
                .compose(new RxActivityHelper<DeptResponse>().ioMain(activity, false))
                .subscribe(new MySubscribe<DeptResponse>(activity, false) {
                    @Override
                    protected void success(DeptResponse depts) {
                        // Names are collected in depts.data order, so a picked position indexes
                        // straight back into depts.data.
                        List<String> names = new ArrayList<>();
                        for (DeptResponse.Data dept : depts.data) {
                            names.add(dept.name);
                        }
                        new CommonSelectDialog(activity, "选择科室", names, (dialog, position) -> {
                            // The department dialog closes before the titles are fetched; the
                            // title dialog opens only when that fetch succeeds.
                            dialog.dismiss();
                            String deptId = depts.data.get(position).id;
                            activity.fromNetwork.getProfession(careerId)
                                    .compose(new RxActivityHelper<ProfessionResponse>().ioMain(activity, false))
                                    .subscribe(new MySubscribe<ProfessionResponse>(activity, false) {
                                        @Override
                                        protected void success(ProfessionResponse jobs) {
                                            new CommonSelectDialog(activity, "选择职称", namesOf(jobs.data), (jobDialog, job) -> {
                                                jobDialog.dismiss();
                                                // The static names are set just before the callback
                                                // so it can read them; they keep their values until
                                                // the next completed pick overwrites them.
                                                pickedDeptName = depts.data.get(position).name;
                                                pickedJobName = jobs.data.get(job).name;
                                                // The title goes back as its value rather than its
                                                // name, and the department as the id of depts.data
                                                // at the picked position.
                                                callback.onSelect(jobs.data.get(job).value, hospId, hospName, deptId);
                                            }, "").show();
                                        }
                                    });
                        }, deptName == null ? "" : deptName).show();
                    }
                });
    }

    /**
     * Lists the professions (careers) to pick one from; the picked one's name and value come back.
     * requestCode only names the request.
     */
    public static void jumpProfession(BaseActivity activity, String requestCode, List<ProfessionResponse.Data> professions,
                                      ProfessionCallback callback) {
        // namesOf keeps the order of professions, so the picked position maps straight back to its
        // element.
        new CommonSelectDialog(activity, "选择职业", namesOf(professions), (dialog, position) -> {
            dialog.dismiss();
            ProfessionResponse.Data profession = professions.get(position);
            callback.onSelect(profession.name, profession.value);
        }, "").show();
    }

    /**
     * Keeps list order so a dialog position indexes the same element; an empty list gives an empty
     * name list.
     */
    private static List<String> namesOf(List<ProfessionResponse.Data> list) {
        List<String> names = new ArrayList<>();
        for (ProfessionResponse.Data data : list) {
            names.add(data.name);
        }
        return names;
    }
}
