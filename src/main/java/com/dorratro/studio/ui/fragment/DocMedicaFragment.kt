package com.dorratro.studio.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.messagemanagement.DictTableFieldReturn
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.fragment.YiXunFragment
import com.dorratro.doctor.rx.RxFragmentHelper

/**
 * 医讯页：按分类展示的 Tab 列表。
 */
class DocMedicaFragment : BaseFragment() {
    private var currentPosition: Int = 0

    private val fragmentList: ArrayList<Fragment> = ArrayList<Fragment>()

    private var titles: ArrayList<String> = ArrayList<String>()

    /** 元数据列表（每项对应一个 Tab 的名 + id）。包内可见给 [DictTableSubscriber] 写入。 */
    internal val typeList: ArrayList<DictTableFieldReturn.DataBean> =
        ArrayList<DictTableFieldReturn.DataBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.activity_yixun, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化
        dictTableField()
    }

    /** 初始化 Tab。可见给 [DictTableSubscriber] 在 typeList 装好后调用。 */
    internal fun initTab() {
        fragmentList.clear()
        titles.clear()
        val fragmentManager = childFragmentManager
        val adapter = TabAdapter(fragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(currentPosition)
        for (i in typeList.indices) {
            titles.add(typeList.get(i).name)
        }
        requireView().findViewById<SlidingTabLayout>(R.id.common_tablayout)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager), titles.toTypedArray<String>())
    }

    /** Viewpager滑动适配器 */
    inner class TabAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): CharSequence {
            return typeList.get(position).name
        }

        override fun getCount(): Int {
            return typeList.size
        }

        public override fun getItem(position: Int): Fragment {
            return YiXunFragment.newInstance(typeList.get(position).id)
        }
    }

    //获取医讯分类
    private fun dictTableField() {
        fromNetwork.dictTableField()
            .compose<DictTableFieldReturn?>(RxFragmentHelper<DictTableFieldReturn?>().ioMain(getActivity(), this, false))
            .subscribe(DictTableSubscriber(this, getActivity()))
    }

    companion object {
        /**
         * 传参使用
         *
         */
        fun newInstance(): DocMedicaFragment {
            val args = Bundle()

            val fragment = DocMedicaFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
