/*
 * Lists the supported bank groups. onCreate sets the layout and calls initList, which wires a
 * linear layout manager, the adapter and a footer. It then calls initData, which requests the bank
 * groups and hands the response's group list to the adapter, so the adapter is attached before
 * data arrives.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.SupportBankResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.SupportBankOuterAdapter

/**
 * 支持的银行列表
 */
class SupportBankActivity : BaseActivity() {

    companion object {
        val bankNameKey = "bankNameKey"
        val finishCode = 520
    }

    /**
     * Created on first access in initList.
     */
    val supportBankAdapter by lazy { SupportBankOuterAdapter(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supprot_bank)
        initList()
        initData()
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_bank).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_bank).adapter = supportBankAdapter

        // Inflated against the list for its layout params but not attached; the adapter adds it as
        // a footer.
        val footer = layoutInflater.inflate(R.layout.footer_support_bank, findViewById<RecyclerView>(R.id.rv_bank), false)
        supportBankAdapter.addFooterView(footer)
    }

    private fun initData() {
        val observable = fromNetwork.supportBank
        observable.compose(RxActivityHelper<SupportBankResponse?>().ioMain(this, true)).subscribe(object : MySubscribe<SupportBankResponse?>(this, true) {
            override fun success(t: SupportBankResponse?) {
                // A null response leaves only the footer visible.
                t?.let { supportBankAdapter.setNewInstance(it.data.group_list) }
            }
        })
    }
}
