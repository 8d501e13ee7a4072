/*
 * Shows patients in a RecyclerView and lets the user follow or unfollow each one. A caller fills
 * the list through setDataList, and setNoData switches between the empty-state image and the list.
 * Row clicks come back through onChildClick, which sends a follow or unfollow request depending on
 * the row's current is_care value. On success the row's flag is updated and redrawn, and a
 * "PatientManageFragment.refresh" event is posted. Follow changes made elsewhere arrive as
 * "care.refresh" events, for which the fragment registers in onViewCreated and unregisters in
 * onDestroy.
 */
package com.dorratro.doctor.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorratro.doctor.R
import com.dorratro.doctor.adapter.PatientListViewHolder
import com.dorratro.doctor.entity.EventBusMsg
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class PatientListFragment : BaseFragment(), PatientListViewHolder.MyClickListener {

    /**
     * Single backing store read by the adapter and changed in place by setDataList, careRefresh
     * and the request callbacks; every change is followed by a notify call so the rows match.
     */
    private val lists = mutableListOf<PatientInformation>()

    private val adapter by lazy {
        object : RecyclerView.Adapter<PatientListViewHolder>() {
            override fun getItemCount(): Int {
                return lists.size
            }

            override fun onBindViewHolder(holder: PatientListViewHolder, position: Int) {
                val data = lists[position]
                holder.setData(data)
                // Only the first row shows view1; the other branch hides it explicitly because
                // holders are recycled and would otherwise keep the visible state from an earlier
                // bind.
                if (holder.adapterPosition == 0 ){
                    holder.itemView.findViewById<View>(R.id.view1).visibility = View.VISIBLE
                }else{
                    holder.itemView.findViewById<View>(R.id.view1).visibility = View.GONE
                }
                // The listener is set again on every bind, so a recycled holder always reports
                // clicks to this fragment.
                holder.setMyClickListener(this@PatientListFragment)

            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientListViewHolder {
                return PatientListViewHolder(
                    LayoutInflater.from(activity)
                        .inflate(R.layout.item_patient_list, parent, false), activity!!, 2
                )
            }


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_patient_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(activity)
        // Turning off change animations lets notifyItemChanged after a follow toggle redraw the
        // row in place without a crossfade; the cast assumes the list uses a SimpleItemAnimator
        // such as the default one.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = manager
            isNestedScrollingEnabled = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@PatientListFragment.adapter
        }

    }

    fun setDataList(list: List<PatientInformation>) {
        // Un-hides the list first, in case an earlier setNoData(true) left it gone.
        setNoData(false)
        lists.clear()
        lists.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * requireView throws if the fragment has no view yet or any more, so this may only be called
     * between onCreateView and view destruction.
     */
    fun setNoData(isEmpty: Boolean) {
        requireView().findViewById<ImageView>(R.id.noData)?.run {
            visibility = if (isEmpty) View.VISIBLE else View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.run {
            visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    @Subscriber(tag = "care.refresh")
    private fun careRefresh(msg: EventBusMsg) {
        // Example: an event with user_id 42 matching the third entry gives index 2, sets its
        // is_care and rebinds row 2; an unknown id gives -1 and nothing changes.
        val index = lists.indexOfFirst { it.user_id == msg.user_id }
        if (index != -1) {
            lists[index].is_care = msg.is_care
            adapter.notifyItemChanged(index)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onChildClick(childId: String, is_care: Int) {
        // 0: not followed yet, so follow; anything else: unfollow
        when (is_care) {
            0 -> {
                // childId.toInt() throws on a non-numeric id; an id that is not in the list gives
                // -1, and the request is still sent.
                val index = lists.indexOfFirst { it.user_id == childId.toInt() }
                carePost(childId, index)
            }
            else -> {
                val index = lists.indexOfFirst { it.user_id == childId.toInt() }
                careDelete(childId, index)
            }
        }
    }

    override fun onChildClickUnBind(childId: String) {

    }

    override fun onGroupClick(groupId: String) {
    }

    /**
     * The index is looked up when the row is clicked; on success it marks that entry as followed
     * (1), and -1 skips the local update.
     */
    private fun carePost(user_id: String, adapterPosition: Int) {
        fromNetwork.carePost(user_id)
            .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, true))
            .subscribe(object : MySubscribe<CommonReturn>(activity, true) {
                override fun success(resultBean: CommonReturn) {
                    showToast("关注成功")
                    if (adapterPosition != -1) {
                        lists[adapterPosition].is_care = 1
                        adapter.notifyItemChanged(adapterPosition)
                    }
                    // Posts true under this tag for any subscriber registered on it, even when the
                    // row was not found locally.
                    EventBus.getDefault().post(true,"PatientManageFragment.refresh")
                }

            })

    }

    /**
     * Mirror of carePost: on success it marks the entry as not followed (0), redraws it and posts
     * the same refresh event.
     */
    private fun careDelete(user_id: String, adapterPosition: Int) {
        fromNetwork.careDelete(user_id)
            .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, true))
            .subscribe(object : MySubscribe<CommonReturn>(activity, true) {
                override fun success(resultBean: CommonReturn) {
                    showToast("取消关注成功")
                    if (adapterPosition != -1) {
                        lists[adapterPosition].is_care = 0
                        adapter.notifyItemChanged(adapterPosition)
                    }
                    EventBus.getDefault().post(true,"PatientManageFragment.refresh")
                }

            })

    }

}
