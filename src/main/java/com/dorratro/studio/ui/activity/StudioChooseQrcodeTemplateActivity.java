/*
 * Lets the user set three linked choices: a type, then a project within that type, then whether
 * added patients join management automatically or manually. getData loads the settings with
 * qrcodeInfo and restores the server's current choice into isChooseType, isChooseProject and the
 * three labels. onClick opens a SimpleDialog for the type, a SelectProjectDialog for the project,
 * or a bottom PopupWindow for the join mode. Each confirmed change ends in submitCode, which saves
 * the choice with docSetQrcode and posts a refresh event. The label text also serves as state:
 * chooseIn and submitCode both read tv_in to work out the join mode.
 */
package com.dorratro.studio.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.studio.model.QrcodeInfo;
import com.dorratro.studio.ui.view.SelectProjectDialog;
import com.dorratro.studio.ui.view.SimpleDialog;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.simple.eventbus.EventBus;

public class StudioChooseQrcodeTemplateActivity extends BaseNewActivity {

    @BindView(R.id.iv_in_right)
    ImageView iv_in;
    @BindView(R.id.iv_project)
    ImageView iv_project;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_in)
    TextView tv_in;
    /**
     * This popup is built on the first call to chooseIn and reused afterwards. The five widgets
     * declared below it are looked up inside the popup's layout.
     */
    private PopupWindow popwindow2;
    private CommonShapeButton btn_confirm;
    private ImageView iv_mmc;
    private ImageView iv_ihech;
    /**
     * The tag on each option holds "1" when that option is selected and "0" when it is not.
     * csr_mmc stands for automatic joining and csr_ihech for manual joining.
     */
    private CommonShapeRelativeLayout csr_mmc;
    private CommonShapeRelativeLayout csr_ihech;
    /**
     * This is an index into data.info; -1 means no type is chosen yet. The project row and the
     * join-mode row both refuse to open until it is set.
     */
    private int isChooseType = -1;//选择哪个类型
    /**
     * This is an index into the chosen type's project list; -1 means no project is chosen.
     */
    private int isChooseProject = -1;//在类型因下选择哪个项目
    /**
     * Holds the whole server reply. Both dialogs may replace it, or one of its entries, with their
     * edited copy.
     */
    private QrcodeInfo.DataBean data;
    private TextView tvManual;
    private TextView tvAuto;
    private TranslateAnimation animation;
    private SimpleDialog simpleDialog;
    private View view;

    @Override
    protected void onListen() {
    }

    @Override
    protected void initEventAndData() {
        getData();
    }

    private void getData() {
        fromNetwork.qrcodeInfo()
                .compose(new RxActivityHelper<QrcodeInfo>().ioMain(this, false))
                .subscribe(new MySubscribe<QrcodeInfo>(this, false) {
                    @Override
                    protected void success(QrcodeInfo info) {
                        data = info.data;
                        //判断是否是选中了
                        List<QrcodeInfo.DataBean.InfoBean> data = info.data.info;
                        // The type flagged is_selected becomes isChooseType. If several types are
                        // flagged, the last one wins.
                        for (int i = 0; i < data.size(); i++) {
                            QrcodeInfo.DataBean.InfoBean infoBean = data.get(i);
                            if (infoBean.is_selected) {
                                isChooseType = i;
                                tv_type.setText(infoBean.name);
                                for (int j = 0; j < infoBean.project.size(); j++) {
                                    QrcodeInfo.DataBean.InfoBean.ProjectBean bean = infoBean.project.get(j);
                                    // A project counts as chosen when it is flagged or when it is
                                    // the only one. For example, a type with one unflagged project
                                    // still gets index 0 and is marked selected.
                                    if (bean.is_selected || infoBean.project.size() == 1) {
                                        isChooseProject = j;
                                        StudioChooseQrcodeTemplateActivity.this.data.info.get(i).project.get(j).is_selected = true;
                                        tv_project.setText(bean.project_name);
                                    }
                                }
                                // join_group 1 maps to automatic and 0 to manual. Any other value
                                // leaves "请选择", which submitCode sends as "-1".
                                tv_in.setText(infoBean.join_group == 1 ? "自动加入管理"
                                        : infoBean.join_group == 0 ? "手动加入管理" : "请选择");
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_choose_qrcode_template;
    }

    @OnClick({R.id.ll_type, R.id.ll_project, R.id.ll_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                if (data != null && data.info != null && data.info.size() > 0) {
                    chooseTypeByDialog();
                } else {
                    Toasty.normal(this, "暂无可选择类型").show();
                }
                break;
            case R.id.ll_project:
                if (isChooseType == -1) {
                    Toasty.normal(this, "请先选择关注类型").show();
                } else {
                    // setProjectAndIn writes "暂无可选择项目" for a type that has no projects, so this
                    // label text blocks the dialog as well.
                    if (!tv_project.getText().toString().equals("暂无可选择项目")
                            && data.info.get(isChooseType).project != null
                            && data.info.get(isChooseType).project.size() != 0) {
                        chooseProjectDialog();
                    } else {
                        Toasty.normal(this, "暂无可选择项目").show();
                    }
                }
                break;
            case R.id.ll_in:
                if (isChooseType == -1) {
                    Toasty.normal(this, "请先选择关注类型").show();
                } else {
                    // A concrete project is required because chooseIn fills its text with that
                    // project's show_join_group_name.
                    if (tv_project.getText().toString().equals("暂无可选择项目") || isChooseProject == -1) {
                        Toasty.normal(this, "暂无可选择项目").show();
                    } else {
                        // Dims the window behind the popup. The popup's dismiss listener sets the
                        // alpha back to 1.
                        backgroundAlpha(0.5f);
                        chooseIn(data.info.get(isChooseType).project.get(isChooseProject).show_join_group_name);
                    }
                }
                break;
        }
    }

    private void chooseProjectDialog() {
        // A new dialog is built on each click from the currently chosen type entry.
        SelectProjectDialog dialog = new SelectProjectDialog(this, R.layout.layout_dialog_choose_project,
                new int[]{R.id.rl_cancel, R.id.btn_confirm},data.info.get(isChooseType));
        dialog.setOnCenterItemClickListener((dialogs, view) -> {
            int id = view.getId();
            if (id == R.id.btn_confirm) {
                QrcodeInfo.DataBean.InfoBean type = dialogs.getData();
                // The type entry returned by the dialog replaces the stored one, so its project
                // flags become the ones kept in data.
                data.info.set(isChooseType,type);
                isChooseProject = dialogs.getSelect();
                tv_project.setText(type.project.get(dialogs.getSelect()).project_name);
                // Changing the project resets the join mode. submitCode therefore sends "-1" for
                // it until a mode is chosen again.
                tv_in.setText("请选择");
                submitCode();
            }
        });
        dialog.show();
    }


    //选择类型
    private void chooseTypeByDialog() {
        // The dialog is created once, with the data held at that moment, and then reused on later
        // clicks.
        if (simpleDialog == null) {
            simpleDialog = new SimpleDialog(this, R.layout.layout_popwindow_choose_type,
                    new int[]{R.id.rl_cancel, R.id.btn_confirm}, data);
            simpleDialog.setOnCenterItemClickListener((dialog, view) -> {
                int id = view.getId();
                if (id == R.id.rl_cancel) {
                    dialog.dismiss();
                } else if (id == R.id.btn_confirm) {
                    dialog.dismiss();
                    // Confirming replaces the whole data object with the dialog's version before
                    // the chosen index is read from it.
                    data = dialog.getData();
                    isChooseType = dialog.getSelectPos();
                    tv_type.setText(data.info.get(isChooseType).name);
                    setProjectAndIn(data.info.get(isChooseType).project);
                    submitCode();
                }
            });
        }
        simpleDialog.show();
    }

    /**
     * Sets the project and join-mode rows to match the newly chosen type's project list. With 0
     * projects, both rows are greyed out and isChooseProject is -1. With 1 project, index 0 is
     * picked automatically. With several, the user must pick one in the project dialog.
     */
    private void setProjectAndIn(List<QrcodeInfo.DataBean.InfoBean.ProjectBean> project) {
        if (project == null || project.size() == 0) {
            isChooseProject = -1;
            tv_project.setText("暂无可选择项目");
            tv_project.setTextColor(Color.parseColor("#CCCCCC"));
            iv_project.setVisibility(View.INVISIBLE);

            tv_in.setText("暂无加入管理项目");
            iv_in.setVisibility(View.INVISIBLE);
            tv_in.setTextColor(Color.parseColor("#CCCCCC"));
        } else if (project.size() == 1) {
            data.info.get(isChooseType).project.get(0).is_selected = true;
            isChooseProject = 0;
            tv_project.setText(project.get(0).project_name);
            tv_project.setTextColor(Color.parseColor("#666666"));
            iv_project.setVisibility(View.VISIBLE);

            tv_in.setText("请选择");
            iv_in.setVisibility(View.VISIBLE);
            tv_in.setTextColor(Color.parseColor("#666666"));
        } else {
            // The first project is flagged selected while isChooseProject stays -1, so the project
            // row still shows "请选择" until the dialog is confirmed.
            data.info.get(isChooseType).project.get(0).is_selected = true;
            isChooseProject = -1;
            tv_project.setText("请选择");
            tv_project.setTextColor(Color.parseColor("#666666"));
            iv_project.setVisibility(View.VISIBLE);

            tv_in.setText("请选择");
            iv_in.setVisibility(View.VISIBLE);
            tv_in.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Shows the bottom popup for picking the join mode. type is the group name inserted into both
     * description texts.
     */
    private void chooseIn(String type) {
        if (popwindow2 == null) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_choose_in, null);
            popwindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.rl_cancel).setOnClickListener(view -> {
                if ((popwindow2 != null) && (popwindow2.isShowing())) {
                    popwindow2.dismiss();
                }
            });
            csr_mmc = view.findViewById(R.id.csr_mmc);
            csr_ihech = view.findViewById(R.id.csr_ihech);
            iv_mmc = view.findViewById(R.id.iv_mmc);
            iv_ihech = view.findViewById(R.id.iv_ihech);
            btn_confirm = view.findViewById(R.id.btn_confirm);
            tvManual = view.findViewById(R.id.tv_manual);
            tvAuto = view.findViewById(R.id.tv_auto);
            popwindow2.setBackgroundDrawable(new BitmapDrawable());
            //设置几个参数，点击外部消失
            popwindow2.setFocusable(true);
            popwindow2.setOutsideTouchable(true);
            // Slides the content up from one parent height below its place (y 1.0) to its resting
            // place (y 0) over 200 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        popwindow2.showAtLocation(rl_content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
        tvManual.setText("添加的患者先绑定为个人患者，需要再次选择，才能入组为" + type + "患者");
        tvAuto.setText("扫码添加的所有患者都自动入组为" + type + "，无需再次选择");
        String trim = tv_in.getText().toString();
        // The tags are restored from tv_in only when both are "0", that is, when no option is
        // still held from an earlier opening. Example: tv_in reads "手动加入管理", so equals is false;
        // csr_ihech gets "1", csr_mmc gets "0", and confirm is enabled.
        if (!trim.equals("请选择") && csr_mmc.getTag().equals("0") && csr_ihech.getTag().equals("0")) {
            boolean equals = trim.equals("自动加入管理");
            iv_ihech.setImageResource(equals ? R.mipmap.group_invite_unselected : R.mipmap.warning_hook_selected);
            iv_mmc.setImageResource(!equals ? R.mipmap.group_invite_unselected : R.mipmap.warning_hook_selected);
            btn_confirm.setGradientColor(Color.parseColor("#FF8100"), Color.parseColor("#FD9A57"));
            btn_confirm.redraw();
            btn_confirm.setEnabled(true);
            csr_ihech.setTag(equals ? "0" : "1");
            csr_mmc.setTag(!equals ? "0" : "1");
        } else if (trim.equals("请选择")) {
            iv_ihech.setImageResource(R.mipmap.group_invite_unselected);
            iv_mmc.setImageResource(R.mipmap.group_invite_unselected);
            btn_confirm.setGradientColor(Color.parseColor("#CACACA"), Color.parseColor("#CACACA"));
            btn_confirm.redraw();
            btn_confirm.setEnabled(false);
            csr_ihech.setTag("0");
            csr_mmc.setTag("0");
        }
        // These listeners are set again on every opening and replace the earlier ones. Clicking
        // the selected option deselects it and disables confirm. Clicking the other option selects
        // it alone and enables confirm.
        csr_mmc.setOnClickListener(view -> {
            if (csr_mmc.getTag().equals("1")) {
                csr_mmc.setTag("0");
                iv_mmc.setImageResource(R.mipmap.group_invite_unselected);
                btn_confirm.setGradientColor(Color.parseColor("#CACACA"), Color.parseColor("#CACACA"));
                btn_confirm.redraw();
                btn_confirm.setEnabled(false);
            } else {
                iv_mmc.setImageResource(R.mipmap.warning_hook_selected);
                iv_ihech.setImageResource(R.mipmap.group_invite_unselected);
                btn_confirm.setGradientColor(Color.parseColor("#FF8100"), Color.parseColor("#FD9A57"));
                btn_confirm.redraw();
                btn_confirm.setEnabled(true);
                csr_ihech.setTag("0");
                csr_mmc.setTag("1");
            }
        });
        csr_ihech.setOnClickListener(view -> {
            if (csr_ihech.getTag().equals("1")) {
                csr_ihech.setTag("0");
                iv_ihech.setImageResource(R.mipmap.group_invite_unselected);
                btn_confirm.setGradientColor(Color.parseColor("#CACACA"), Color.parseColor("#CACACA"));
                btn_confirm.redraw();
                btn_confirm.setEnabled(false);
            } else {
                iv_ihech.setImageResource(R.mipmap.warning_hook_selected);
                iv_mmc.setImageResource(R.mipmap.group_invite_unselected);
                btn_confirm.setGradientColor(Color.parseColor("#FF8100"), Color.parseColor("#FD9A57"));
                btn_confirm.redraw();
                btn_confirm.setEnabled(true);
                csr_ihech.setTag("1");
                csr_mmc.setTag("0");
            }
        });
        popwindow2.setOnDismissListener(() -> backgroundAlpha(1f));
        btn_confirm.setOnClickListener(view -> {
            popwindow2.dismiss();
            // Confirm is enabled only while one option is selected. csr_mmc at "1" therefore means
            // automatic, and anything else means manual.
            tv_in.setText(csr_mmc.getTag().equals("1") ? "自动加入管理" : "手动加入管理");
            submitCode();
        });
    }

    private void submitCode() {
        // Does nothing until a type is chosen.
        if (isChooseType != -1) {
            int templateId = 0;
            // templateId stays 0 when no project is chosen or the type has no projects. Otherwise
            // it is the chosen project's wechat_template_id.
            if (isChooseProject != -1 && data.info.get(isChooseType).project.size() != 0) {
                templateId = data.info.get(isChooseType).project.get(isChooseProject).wechat_template_id;
            }
            String manageType = tv_in.getText().toString();
            String project_type = tv_type.getText().toString();
            // The join mode is sent as a string. "自动加入管理" becomes "1"; "暂无加入管理项目" and "请选择" become
            // "-1"; any other text, such as "手动加入管理", becomes "0".
            fromNetwork.docSetQrcode(data.info.get(isChooseType).type, manageType.equals("自动加入管理") ? "1" :
                    (!manageType.equals("暂无加入管理项目") && !manageType.equals("请选择")) ? "0" : "-1", templateId)
                    .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                        @Override
                        protected void success(CommonReturn cr) {
                            Toasty.normal(StudioChooseQrcodeTemplateActivity.this, cr.msg).show();
                            // Posts true under the tag "StudioAddPatientActivity.refresh" so that
                            // subscribers registered for that tag can react to the saved change.
                            EventBus.getDefault().post(true, "StudioAddPatientActivity.refresh");
                        }
                    });
        }

    }
}
