/*
 * Backs a paged, multi-select patient list: it inflates a layout with a pull-to-refresh container,
 * a recycler list, an empty view and a select-all icon and label. Selection is held in three
 * places that move together: each item's isSelected flag, selectSet of user_id values, and the
 * chooseAll flag. selectAll, the adapter's convert and the item click handler each update all
 * three and then redraw. The class stays abstract and does not override the listener's refresh and
 * load-more callbacks; it adds nothing to dataList and never sets total. Subclasses end each load
 * through finishRefresh.
 */
package com.dorratro.studio.ui.fragment.dist

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.databinding.LayoutRefreshViewAllocatedBinding
import com.dorratro.doctor.entity.AllotPatientResponse.DataBean.ItemsBean
import com.dorratro.doctor.entity.AllotPatientResponse.DataBean.ItemsBean.LabelsBean
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.studio.ui.view.EmptyView
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import jp.wasabeef.glide.transformations.CropCircleTransformation
import com.dorratro.studio.ext.singleClick

abstract class AbstractDistPatientFragment : BaseFragment(), OnRefreshLoadMoreListener {

    lateinit var binding: LayoutRefreshViewAllocatedBinding
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var decoration: DividerItemDecoration
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mEmptyView: EmptyView

    /**
     * After getDefAdapter runs, this and commonAdapter point to the same object. selectAll and the
     * click handler notify through commonAdapter.
     */
    protected lateinit var adapter: CommonAdapter<ItemsBean>
    private lateinit var commonAdapter: CommonAdapter<ItemsBean>

    /**
     * Compared with dataList.size in the click handler. While it is 0, chooseAll can never be
     * turned on by clicking rows.
     */
    var total = 0
    /**
     * Handed to the adapter when it is built in onCreateView, and indexed by adapter position in
     * the click handler.
     */
    var dataList: MutableList<ItemsBean> = mutableListOf()
    var chooseAll = false
    /**
     * Stores user_id values rather than positions, so adding an id twice leaves a single entry.
     */
    val selectSet: MutableSet<Int> = mutableSetOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, because the fragment returns the root and
        // the framework attaches it.
        binding = LayoutRefreshViewAllocatedBinding.inflate(inflater, container, false)
        binding.root.fitsSystemWindows = true
        mRecyclerView = binding.recyclerView
        mRefreshLayout = binding.refreshLayout
        mEmptyView = binding.emptyView
        // 初始化下拉控件
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(true)
        // With auto load-more off, a page is requested only when the user pulls up the footer, not
        // when scrolling reaches the end.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)

        // getDefAdapter also assigns commonAdapter. This must run before any selectAll call or
        // item click, because both use commonAdapter.
        adapter = getDefAdapter()
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        // Without an item animator, notifyItemChanged swaps the check icon at once instead of
        // cross-fading the row.
        mRecyclerView.itemAnimator = null
        decoration = DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
        // The custom divider drawable is applied only when a context and the drawable are both
        // available. Otherwise the decoration keeps its default divider.
        getContext()?.let { ContextCompat.getDrawable(it, R.drawable.list_divider) }?.apply {
            decoration.setDrawable(this)
        }
        mRecyclerView.addItemDecoration(decoration)



        // The icon and the label beside it both toggle the same select-all state.
        binding.ivAll.singleClick {
            selectAll()
        }

        binding.tvAll.singleClick {
            selectAll()
        }

        return binding.root
    }

    /**
     * Turning "select all" on marks every loaded row and adds its user_id to selectSet; rows loaded
     * later are marked when convert binds them. Turning it off clears every loaded row and the
     * whole set.
     */
    internal fun selectAll() {
        if (chooseAll) {
            //取消全选
            dataList.forEach { it.isSelected = false }
            selectSet.clear()
        } else {
            dataList.forEach {
                it.isSelected = true
                selectSet.add(it.user_id)
            }
        }
        chooseAll = !chooseAll
        // The header icon is updated only after chooseAll has flipped, so it shows the new state.
        binding.ivAll.setImageResource(if (chooseAll) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
        commonAdapter.notifyDataSetChanged()
    }

    private fun getDefAdapter(): CommonAdapter<ItemsBean> {
        commonAdapter = object : CommonAdapter<ItemsBean>(
            activity,
            R.layout.layout_recyclerview_choose_patient, dataList
        ) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewHolder?, t: ItemsBean, position: Int) {
                // While chooseAll is set, every row bound here is forced selected and recorded. So
                // rows loaded after select all join selectSet as they are bound.
                if (chooseAll) {
                    t.isSelected = true
                    selectSet.add(t.user_id)
                }
                // An empty or null name shows a placeholder text in grey. A real name is shown in
                // dark text.
                val name = t.name
                holder!!.setText(
                    R.id.tv_name,
                    if (TextUtils.isEmpty(name)) {
                        "(未完善信息)"
                    } else {
                        name
                    }
                )
                holder.setTextColor(
                    R.id.tv_name,
                    Color.parseColor(if (TextUtils.isEmpty(name)) "#A7A7A7" else "#333333")
                )
                holder.setText(R.id.tv_mobile, t.cell)
                holder.setText(R.id.tv_focus, t.follow)
                holder.setImageResource(
                    R.id.iv,
                    if (selectSet.contains(t.user_id) || t.isSelected) {
                        R.mipmap.warning_hook_selected
                    } else {
                        R.mipmap.group_invite_unselected
                    }
                )

                // Glide is tied to this fragment's lifecycle. The head image is cropped to a
                // circle and shows the placeholder until it loads.
                Glide.with(this@AbstractDistPatientFragment)
                    .load(t.head_image)
                    .transform(CropCircleTransformation())
                    .placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head)
                    .dontAnimate()
                    .into(holder.getView<ImageView>(R.id.iv_head))

                val tvFlowLayout = holder.getView<TagFlowLayout>(R.id.tv_flow_layout)
                val tvEmpty = holder.getView<TextView>(R.id.tv_empty)

                val labelIds = t.labels
                if (labelIds.isNotEmpty()) {
                    tvFlowLayout.visibility = View.VISIBLE
                    tvEmpty.visibility = View.GONE
                    // Tags are kept on one line, and a fresh TagAdapter is built on every bind, so
                    // recycled rows never keep the previous row's labels.
                    tvFlowLayout.isSingleLine = true
                    tvFlowLayout.adapter = object :
                        TagAdapter<LabelsBean>(labelIds) {
                        override fun getView(
                            flowLayout: FlowLayout,
                            position: Int,
                            label: LabelsBean,
                        ): View {
                            val inflater = LayoutInflater.from(flowLayout.context)
                            val view = inflater.inflate(
                                R.layout.layout_label,
                                flowLayout, false
                            )
                            view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                                .text = label.name
                            return view
                        }
                    }
                } else {
                    // With no labels, the tag row is hidden and the empty-label text is shown
                    // instead.
                    tvFlowLayout.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                }
            }
        }
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The position indexes dataList directly, because the adapter was built on that
                // list.
                val pojo = dataList[position]
                if (pojo.isSelected) {
                    selectSet.remove(pojo.user_id)
                } else {
                    selectSet.add(pojo.user_id)
                }
                // The set is updated before the flag flips, because the check reads the old
                // isSelected value.
                dataList[position].isSelected = !pojo.isSelected
                commonAdapter.notifyItemChanged(position)
                // chooseAll is derived only when every page is loaded. For example, with total 20
                // and all 20 rows loaded and selected, it becomes true. With 10 of 20 loaded, it
                // stays false even if all 10 are checked.
                if (dataList.size >= total && total != 0) {
                    chooseAll = dataList.none { !it.isSelected }
                    binding.ivAll.setImageResource(if (chooseAll) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
                } else {
                    chooseAll = false
                    binding.ivAll.setImageResource(if (chooseAll) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
                }
            }

            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                // Returning false leaves long presses unconsumed.
                return false
            }
        })
        return commonAdapter
    }

    /**
     * Subclasses call this when a load ends. hasData decides whether the empty view covers the
     * list.
     */
    open fun finishRefresh(hasData: Boolean) {
        val state = mRefreshLayout.state
        // Only the indicator that is actually open is closed. The footer is closed after load-more
        // and the header after a pull-to-refresh, and nothing is closed if neither is opening.
        if (state.isFooter && state.isOpening) {
            mRefreshLayout.finishLoadMore()
        } else if (state.isHeader && state.isOpening) {
            mRefreshLayout.finishRefresh()
        }

        if (hasData) {
            mEmptyView.visibility = View.GONE
        } else {
            mEmptyView.visibility = View.VISIBLE
        }
    }
}
