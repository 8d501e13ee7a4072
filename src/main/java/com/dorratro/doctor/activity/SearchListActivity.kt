/*
 * Searches patients by keyword as the user types and lets the user follow or unfollow any result.
 * Each text change trims the input: non-blank text clears the list and calls userSearch, and blank
 * text clears it and shows the no-data view. userSearch ignores replies whose keyword no longer
 * matches the field, then refills the shared list behind the adapter. carePost and careDelete
 * update one row in place, or re-run the search when the row is not found, then post a refresh
 * event. careRefresh applies care changes posted from elsewhere, which requires the EventBus
 * registration made in initEventAndData and removed in onDestroy.
 */
package com.dorratro.doctor.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dorratro.doctor.R
import com.dorratro.doctor.adapter.PatientListViewHolder
import com.dorratro.doctor.entity.EventBusMsg
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.patient.CenterInfo
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_search_list.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * @ClassName SearchListActivity
 * @Description 搜索页面
 */
@SuppressLint("SetTextI18n")
class SearchListActivity : BaseNewActivity(), PatientListViewHolder.MyClickListener {

    /**
     * Backing data for the adapter; every clear or add below is followed by a notify call so the
     * RecyclerView stays consistent with it.
     */
    val list = ArrayList<PatientInformation>()
    /**
     * Nothing shown here reassigns type, so it stays true: every row is bound with setType(2), and
     * row 0 shows view1.
     */
    private var type = true

    private val adapter: RecyclerView.Adapter<PatientListViewHolder> by lazy {
        object : RecyclerView.Adapter<PatientListViewHolder>() {
            override fun getItemCount(): Int = list.size

            override fun onBindViewHolder(holder: PatientListViewHolder, position: Int) {
                // true maps to 2 and false to 3.
                holder.setType(if (type) 2 else 3)
                holder.setData(list[position])
                // Only position 0 can show view1, and only while type is true; other positions set
                // it to GONE explicitly because recycled holders may still have it visible.
                if (position == 0) {
                    if (type) {
                        (holder.itemView.findViewById(R.id.view1) as View).visibility = View.VISIBLE;
                    } else {
                        (holder.itemView.findViewById(R.id.view1) as View).visibility = View.GONE;
                    }
                } else {
                    (holder.itemView.findViewById(R.id.view1) as View).visibility = View.GONE;
                }
                // Set on every bind so follow clicks from any row reach onChildClick with this
                // activity as the handler.
                holder.setMyClickListener(this@SearchListActivity)
            }

            override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
            ): PatientListViewHolder {
                // The third constructor argument is fixed at 2, independent of the value setType
                // receives at bind time.
                return PatientListViewHolder(
                        LayoutInflater.from(this@SearchListActivity).inflate(
                                R.layout.item_patient_list,
                                parent,
                                false
                        ), this@SearchListActivity, 2
                )
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_search_list
    }

    override fun initEventAndData() {
        // Needed for the @Subscriber method careRefresh to receive "care.refresh" events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)

        var timer = Timer()
        // Requests the soft keyboard for et_search once, 500 ms after setup; the TimerTask runs on
        // the Timer's own thread, not the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                var inputManager = et_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et_search, 0);
            }
        }, 500)

        recyclerView.layoutManager = LinearLayoutManager(this)
        //关闭嵌套滑动
        recyclerView.setNestedScrollingEnabled(false)
        //取消RecyclerView闪动
        (recyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recyclerView.adapter = adapter
    }

    override fun onListen() {
        back.setOnClickListener {
            finish()
        }

        /**
         * 搜索删除
         */
        iv_search_delete.setOnClickListener {
            // Setting empty text triggers onTextChanged, which hides this button, clears the list
            // and shows the no-data view.
            et_search.setText("")
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (et_search.text.toString().length > 0) {
                    iv_search_delete.visibility = View.VISIBLE
                } else {
                    iv_search_delete.visibility = View.GONE
                }

                // Manual trim: start skips leading characters <= ' ', then end skips trailing
                // ones. For "  ab " start stops at 2 and end at 3, giving "ab"; for "   " start
                // passes end and the result is empty.
                var str = et_search.text.toString()
                var start = 0
                var end = str.length - 1
                var first = true
                while (start <= end) {
                    var c: Char
                    if (first) c = str[start] else c = str[end]
                    if (c <= ' ') {
                        if (first) {
                            start++; continue
                        } else {
                            end--; continue
                        }
                    }
                    if (first) {
                        first = false
                    } else {
                        break
                    }
                }
                // Both branches clear the list first so old results vanish at once; the search
                // itself sends the untrimmed field text.
                if (str.subSequence(start, end + 1).toString().length > 0) {
                    list.clear()
                    adapter.notifyDataSetChanged()
                    userSearch()
                } else {
                    list.clear()
                    adapter.notifyDataSetChanged()
                    recyclerView.visibility = View.GONE
                    ll_nodata.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }


    /**
     * 用户搜索
     */
    private fun userSearch() {
        val map = HashMap<String, String>()
        // Captured once so the reply can be matched against what the field holds when it arrives.
        val keyword = et_search.text.toString()
        map["keyword"] = keyword
        map["sort_m"] = "asc"
        fromNetwork.userSearch(map)
                .compose(RxActivityHelper<CenterInfo>().ioMain(this, false))
                .subscribe(object : MySubscribe<CenterInfo>(this@SearchListActivity, false) {
                    override fun success(resultBean: CenterInfo) {
                        // Drops replies for older input: if "ab" is sent and the user then types
                        // "abc", the "ab" reply returns here without touching the list.
                        if (keyword != et_search.text.toString()) return
                        list.clear()
                        // A null data object and an empty mlist are handled the same way, with the
                        // no-data view shown and the list left empty.
                        if (resultBean.data == null) {
                            recyclerView.visibility = View.GONE
                            ll_nodata.visibility = View.VISIBLE
                            adapter.notifyDataSetChanged()
                        } else {
                            if (resultBean.data!!.mlist.isEmpty()) {
                                recyclerView.visibility = View.GONE
                                ll_nodata.visibility = View.VISIBLE
                                adapter.notifyDataSetChanged()
                            } else {
                                if (recyclerView.visibility == View.GONE) {
                                    recyclerView.visibility = View.VISIBLE
                                }

                                if (ll_nodata.visibility == View.VISIBLE) {
                                    ll_nodata.visibility = View.GONE
                                }
                                // The list was cleared above, so this replaces rather than appends
                                // to earlier results.
                                list.addAll(resultBean.data!!.mlist)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                })
    }

    /**
     * 患者关注
     */
    private fun carePost(user_id: String, adapterPosition: Int) {
        fromNetwork.carePost(user_id)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(object : MySubscribe<CommonReturn>(this@SearchListActivity, true) {
                    override fun success(resultBean: CommonReturn) {
                        showToast("关注成功")
                        // -1 comes from onChildClick when no row has that user_id; the list is
                        // then reloaded by searching again instead of being indexed.
                        if (adapterPosition == -1) {
                            userSearch()
                        } else {
                            list[adapterPosition].is_care = 1
                            adapter.notifyItemChanged(adapterPosition)
                        }

                        // Posts true under the "PatientManageFragment.refresh" tag after every
                        // successful follow.
                        EventBus.getDefault().post(true, "PatientManageFragment.refresh")
                    }
                })
    }

    /**
     * 取消关注
     */
    private fun careDelete(user_id: String, adapterPosition: Int) {
        fromNetwork.careDelete(user_id)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(object : MySubscribe<CommonReturn>(this@SearchListActivity, true) {
                    override fun success(resultBean: CommonReturn) {
                        showToast("取消关注成功")
                        if (adapterPosition == -1) {
                            userSearch()
                        } else {
                            // Mirrors carePost, setting is_care to 0 for the affected row.
                            list[adapterPosition].is_care = 0
                            adapter.notifyItemChanged(adapterPosition)
                        }

                        EventBus.getDefault().post(true, "PatientManageFragment.refresh")
                    }
                })
    }

    override fun onGroupClick(groupId: String) {
    }

    override fun onChildClick(childId: String, is_care: Int) {
        // Matches by the string form of user_id, so the numeric or other id type is compared as
        // text against childId.
        val pos = list.indexOfFirst {
            it.user_id.toString() == childId
        }

        // is_care 0 means not yet followed and triggers a follow; any other value triggers an
        // unfollow.
        if (is_care == 0) {
            carePost(childId, pos)
        } else {
            careDelete(childId, pos)
        }
    }

    override fun onChildClickUnBind(childId: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initEventAndData so this activity stops receiving
        // events after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 关注状态改变
     */
    @Subscriber(tag = "care.refresh")
    private fun careRefresh(msg: EventBusMsg) {
        // Unlike onChildClick, this compares user_id directly with msg.user_id, without converting
        // to a string.
        val pos = list.indexOfFirst {
            it.user_id == msg.user_id
        }
        // Events for patients absent from the current results are ignored; a match updates only
        // that row's care state and redraws it.
        if (pos != -1) {
            list[pos].is_care = msg.is_care
            adapter.notifyItemChanged(pos)
        }
    }
}
