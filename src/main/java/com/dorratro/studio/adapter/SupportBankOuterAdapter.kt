/*
 * Shows banks grouped under titled sections, and each group row hosts its own vertical list driven
 * by SupportBankContentAdapter over that group's list. Picking a bank in any inner list ends the
 * hosting activity with a result that carries the bank name.
 */
package com.dorratro.studio.adapter

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.SupportBankResponse
import com.dorratro.studio.ui.activity.reference.SupportBankActivity

class SupportBankOuterAdapter(val activity: BaseActivity) : BaseQuickAdapter<SupportBankResponse.BankGroup, BaseViewHolder>(R.layout.item_support_bank_outer) {
    override fun convert(holder: BaseViewHolder, item: SupportBankResponse.BankGroup) {
        holder.setText(R.id.tv_bank_group_name, item.title)
        val recycler = holder.getView<RecyclerView>(R.id.rv_bank_content)
        // The layout manager and the inner adapter are rebuilt on each bind, so a recycled row
        // always lists the current group's banks.
        recycler.layoutManager = LinearLayoutManager(context)
        val adapter = SupportBankContentAdapter(item.list)
        recycler.adapter = adapter
        // 选中银行后将名称返回给调用页面
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // position belongs to the inner adapter and indexes only this group's banks. The
            // caller must read the result with the same bankNameKey and finishCode.
            intent.putExtra(SupportBankActivity.bankNameKey, adapter.data[position].name)
            activity.setResult(SupportBankActivity.finishCode, intent)
            activity.finish()
        }
    }
}
