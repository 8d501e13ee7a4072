package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity

import com.dorratro.doctor.entity.messagemanagement.DictTableFieldReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * [dictTableField] 的订阅者：拿到结果后重建 [DocMedicaFragment.typeList] 并触发 [DocMedicaFragment.initTab]。
 *
 * 失败时沿用父类 MySubscribe 的默认行为。
 *
 * @param fragment 宿主 [DocMedicaFragment]
 * @param activity 网络层需要的 Context
 */
internal class DictTableSubscriber(
    private val fragment: DocMedicaFragment,
    activity: FragmentActivity?,
) : MySubscribe<DictTableFieldReturn>(activity, false) {
    override fun success(resultBean: DictTableFieldReturn?) {
        if (resultBean == null || resultBean.data == null) return
        fragment.typeList.clear()
        // 首个 Tab 为“全部”
        val first = DictTableFieldReturn.DataBean()
        first.name = "全部"
        first.id = ""
        fragment.typeList.add(first)
        fragment.typeList.addAll(resultBean.data)
        fragment.initTab()
    }
}
