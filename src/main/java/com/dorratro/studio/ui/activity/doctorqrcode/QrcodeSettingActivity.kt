/*
 * Lets the user pick the default target of a QR code: an optional department workroom shown as a
 * fixed row, a single-select list of project workrooms, and a "follow" toggle. onListen wires the
 * save button and then calls qrcodeSetList, which stores the response and restores the last saved
 * choice into the adapter items and the toggle. Saving reads the stored response, the items'
 * select flags and qr_setting_follow_me to derive a type and workroom id. It then calls
 * qrcodeSaveSet, which posts a tagged EventBus event and closes the screen.
 */
package com.dorratro.studio.ui.activity.doctorqrcode

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.layout.ShapeRecyclerView
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.event.QrcodeSettingEvent
import com.dorratro.doctor.entity.home.QrcodSaveSetResponse
import com.dorratro.doctor.entity.home.QrcodeSetListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.adapter.QrcodeSettingAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * 描述:二维码默认设置界面
 *  com.dorratro.studio.ui.activity.doctorqrcode.QrcodeSettingActivity
 */
class QrcodeSettingActivity : BaseNewActivity() {
    //是否勾选了跟随科室主页
    var qr_setting_follow_me=false
    /**
     * Created on first use. Its items' select flags mark the chosen project workroom, and the
     * click handler below keeps at most one of them set.
     */
    internal val qrcodeSettingAdapter:QrcodeSettingAdapter by lazy {  QrcodeSettingAdapter()}
    /**
     * Stays null until a list request returns non-null data. Until then, the save click does
     * nothing.
     */
    var qrcodeSetListResponse: QrcodeSetListResponse? =null
    override fun getLayout(): Int=R.layout.activity_qrcode_setting
    override fun initEventAndData() {
        // Flips only the follow flag and its icon. List selection is left alone, so both can be
        // active at once.
        findViewById<ShapeConstraintLayout>(R.id.ll_qr_setting_follow_me).singleClick {
            qr_setting_follow_me=!qr_setting_follow_me
            if(qr_setting_follow_me){
                findViewById<ImageView>(R.id.btn_witch_qr_setting_follow_me).setImageResource(R.drawable.radio_qrcode_setting_pro_choose)
            }else{
                findViewById<ImageView>(R.id.btn_witch_qr_setting_follow_me).setImageResource(R.drawable.radio_qrcode_setting_pro_unchoose)
            }
        }

        findViewById<ShapeRecyclerView>(R.id.rcv_qr_setting_join_department).vertical()
        findViewById<ShapeRecyclerView>(R.id.rcv_qr_setting_join_department).divider {
            setColor(Color.parseColor("#F4F4F4"))
            setDivider(1, true)
            //设置间隔
            setMargin(15,15, true)
            //是否显示开头和结尾的间隔线
            setIncludeVisible(false)
            setEndVisible(false)
        }
        findViewById<ShapeRecyclerView>(R.id.rcv_qr_setting_join_department).adapter=qrcodeSettingAdapter
        // Item clicks change only the select flags. They do nothing before the list response is
        // stored.
        qrcodeSettingAdapter.singleOnItemClick { _, _, position ->
            qrcodeSetListResponse?.data?.apply {
                // A department workroom exists here, so the list may end up with nothing selected
                // and saving falls back to the department.
                if(data.dept_workroom_data.workroom_id!=-1){
                    //单选，再次点击可取消选中
                    for(i in qrcodeSettingAdapter.data.indices){
                        if(i==position){
                            // Tapping the selected item again clears it: true becomes false, and
                            // false or null becomes true.
                            qrcodeSettingAdapter.data[i].select= qrcodeSettingAdapter.data[i].select != true
                        }else{
                            qrcodeSettingAdapter.data[i].select=false
                        }
                    }
                    qrcodeSettingAdapter.notifyDataSetChanged()
                }else{
                    //单选
                    for(i in qrcodeSettingAdapter.data.indices){
                        // With no department, exactly the tapped item is selected and it cannot be
                        // cleared, so one target always remains.
                        qrcodeSettingAdapter.data[i].select = i == position
                    }
                    qrcodeSettingAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onListen() {
        findViewById<ShapeTextView>(R.id.tv_save_qr_code_setting).singleClick {
            if(qrcodeSetListResponse!=null&&qrcodeSetListResponse!!.data!=null){
                // -1 is the "nothing chosen" marker for both values; the follow flag alone forces
                // type 3.
                var type=if(qr_setting_follow_me) 3 else -1
                var workroom_id=-1
                qrcodeSetListResponse!!.data.data.apply {
                    // The department, when present, is the default target: type 3 if following,
                    // otherwise its own type.
                    if(dept_workroom_data.workroom_id!=-1){
                        if(qr_setting_follow_me){
                           type=3
                            workroom_id=dept_workroom_data.workroom_id
                        }else{
                            type=dept_workroom_data.type
                            workroom_id=dept_workroom_data.workroom_id
                        }
                    }
                    if(project_workroom_data.isNotEmpty()){
                        // A selected project overrides the department. The loop does not break, so
                        // if several were selected the last one would win.
                        for(i in project_workroom_data.indices){
                            if(project_workroom_data[i].select){
                                type=if(qr_setting_follow_me){
                                   3
                                }else{
                                   project_workroom_data[i].type
                                }
                                workroom_id=project_workroom_data[i].workroom_id
                            }
                        }
                    }
                   // Either marker blocks the request. Example: follow on but no department and no
                   // selection gives type 3 with workroom_id -1, so the toast is shown.
                   if(type ==-1||workroom_id==-1){
                       ToastUtil.showCommonToast("请选择内容")
                   }else{
                       // Both values are sent as strings.
                       qrcodeSaveSet(workroom_id.toString(),type.toString() )
                   }
                }
            }
        }
        //获取列表
        qrcodeSetList()

    }

    fun qrcodeSetList(){
        // Loads the department, the project list and the last saved setting, then rebuilds the
        // screen state from them.
        fromNetwork.qrcodeSetList()
            .compose(RxActivityHelper<QrcodeSetListResponse>().ioMain(this,false))
            .subscribe(object :MySubscribe<QrcodeSetListResponse>(this,false){
                override fun success(t: QrcodeSetListResponse) {

                    // A response with null data is ignored and is not stored, so saving stays
                    // disabled.
                    t.data?.apply {
                        qrcodeSetListResponse=t

                        //设置科室
                        if(data.dept_workroom_data.workroom_id!=-1){
                            // The department row is shown only when its id is not -1, and its
                            // check icon is always the selected one.
                            findViewById<ShapeConstraintLayout>(R.id.ll_qr_setting_join_department).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_qr_setting_join_department_name).text=data.dept_workroom_data.name
                            GlideUtils.loadImage(this@QrcodeSettingActivity,findViewById(R.id.img_qr_setting_join_department_logo),data.dept_workroom_data.logo,6)
                            findViewById<ImageView>(R.id.iv_img_qr_setting_join_department_select).setImageResource(R.mipmap.icon_list_select)
                        }else{
                            findViewById<ShapeConstraintLayout>(R.id.ll_qr_setting_join_department).visibility=View.GONE
                        }
                        //如果科室为空，则默认选中第一个
                        if(data.dept_workroom_data.workroom_id==-1&&data.project_workroom_data.size>0){
                            // Without a department, the first project is preselected so there is a
                            // target by default.
                            data.project_workroom_data[0].select=true
                        }
                        //上次选中项目的项目
                        if(data.lastest_set.workroom_id!=-1&&data.project_workroom_data.size>0){
                            // The last saved workroom overrides the default above. Example: saved
                            // id 12 and projects 5 and 12 gives only 12 selected. If no id
                            // matches, every item is cleared.
                            for(i in data.project_workroom_data.indices){
                                data.project_workroom_data[i].select=data.lastest_set.workroom_id==data.project_workroom_data[i].workroom_id
                            }
                        }

                        // The list is given to the adapter only after the flags are set, so the
                        // restored selection is rendered.
                        qrcodeSettingAdapter.setNewInstance(data.project_workroom_data)
                        //根据上次设置恢复是否跟随科室主页
                        qr_setting_follow_me=data.lastest_set.type==3
                        if(data.lastest_set.type==3){
                            findViewById<ImageView>(R.id.btn_witch_qr_setting_follow_me).setImageResource(R.drawable.radio_qrcode_setting_pro_choose)
                        }else{
                            findViewById<ImageView>(R.id.btn_witch_qr_setting_follow_me).setImageResource(R.drawable.radio_qrcode_setting_pro_unchoose)
                        }
                    }
                }

            })
    }


    fun qrcodeSaveSet(workroom_id:String, type:String){
        fromNetwork.qrcodeSaveSet(workroom_id, type)
            .compose(RxActivityHelper<QrcodSaveSetResponse>().ioMain(this,false))
            .subscribe(object :MySubscribe<QrcodSaveSetResponse>(this,false){
                override fun success(t: QrcodSaveSetResponse) {
                    t.data?.apply {
                        // The event is posted only when both returned values are non-empty;
                        // otherwise the screen stays open without a message.
                        if(!TextUtils.isEmpty(data.workroom_id)&&!TextUtils.isEmpty(data.type)){
                            // The tag string limits delivery to subscribers registered for that
                            // tag. The values are parsed back to Int and the flag is true.
                            EventBus.getDefault().post(
                                QrcodeSettingEvent(
                                    data.workroom_id.toInt(),
                                    data.type.toInt(),
                                    true
                                ),
                                "QrcodeSettingActivity.qrcodeSaveSet"
                            )
                            // The screen closes only after a successful, complete save.
                            finish()
                        }

                    }
                }

            })
    }

}
