/*
 * Hosts three dynamic list pages (all, attention and my dynamics) in a ViewPager with a tab strip
 * and a release button. onViewCreated registers the fragment on the event bus and builds the
 * pages, adapter and tabs. onDestroyView unregisters it, so bus handlers such as the jump to the
 * third page run only while a view exists. The tab adapter reads titles and fragmentList by the
 * same index.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorSayMyDynamicJumpEvent
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.utils.SharePreUtils
import kotlinx.android.synthetic.main.fragment_doctor_dynamic.view.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class DoctorDynamicFragment : BaseFragment() {

    companion object {
        fun newInstance() = DoctorDynamicFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Inner so it can read the outer titles and fragmentList: getCount uses titles while getItem
     * uses fragmentList, so both lists must keep the same length and order.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles.get(position)
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }
    }

    private val titles: MutableList<String> = mutableListOf("全部动态", "关注", "我的动态")

    private val fragmentList = ArrayList<Fragment>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_doctor_dynamic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view creation and unregistered in onDestroyView, so the registration
        // matches the view's lifetime.
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {

        fragmentList.add(AllDynamicFragment())
        fragmentList.add(AttentionDynamicFragment())
        fragmentList.add(MyDynamicFragment())

        val viewPagerAdapter = TabAdapter(childFragmentManager)
        requireView().viewpager.adapter = viewPagerAdapter
        // A limit equal to the page count (3) keeps every page alive off screen, so switching tabs
        // does not rebuild them.
        requireView().viewpager.offscreenPageLimit = fragmentList.size

        requireView().tabLayoutBg.setViewPager(requireView().viewpager, titles.toTypedArray())

        requireView().iv_release.setOnClickListener(
            DocGuideTipClickListener(
                requireView().iv_release,
                800,
                this
            )
        )
    }


    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }


    //跳转到我的动态
    @Subscriber(mode = ThreadMode.MAIN)
    fun jumpToMyDynamic(data: DoctorSayMyDynamicJumpEvent) {
        // Index 2 is MyDynamicFragment, the third page added in initView; false switches pages
        // without the scroll animation.
        requireView().viewpager.setCurrentItem(2, false)
    }

    private fun showAuthBtn() {
        // The release button is visible only when the menu flag is set and the auth value equals
        // 1; the visibility checks skip setting a value the view already has.
        if (SharePreUtils.getMenu(activity) && SharePreUtils.getAuthV(activity) == 1) {
            if (requireView().iv_release.visibility == View.GONE) requireView().iv_release.visibility =
                View.VISIBLE
        } else {
            if (requireView().iv_release.visibility == View.VISIBLE) requireView().iv_release.visibility =
                View.GONE
        }
    }

    @Subscriber(tag = "DoctorDynamicFragment.state.refresh")
    private fun refreshState(flag: Boolean) {
    }

}
