/*
 * Shows a workbench screen whose pager tabs depend on a chosen workroom category. Categories are
 * fetched from the network. The previously chosen one is kept by workroom_id, or else the first is
 * taken; either way this sets the title and triggers a second request for that category's tab
 * configs. Those configs are cached in dataDocConfigResponse, index-aligned with the pager's
 * fragments and titles, and the pager is rebuilt only when the list changes or a choice arrived on
 * the HomeMenuDialog.RefreshConfig EventBus tag. The selected tab is saved as JSON and restored
 * after each tab-config response.
 */
package com.dorratro.studio.ui.fragment.workbench

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DocConfigResponse
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.view.SlidingTabLayout
import com.dorratro.studio.ui.view.dialog.HomeMenuDialogActivity

import java.io.Serializable

import com.growingio.android.sdk.autoburry.VdsAgent

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.lastClickTime

class WorkBenchFragment : BaseFragment() {
    /**
     * Category currently chosen. It stays null until the first categories response, and whether it
     * is null decides if toggleWorkroomCategories opens the menu at once or fetches first.
     */
    private var dataChildDTO: WorkroomCategoriesResponse.DataDTO.DataChildDTO? = null
    /**
     * Full category list from the last response, with the chosen entry's isSelect set; it is
     * handed to the menu dialog as the "datachild" extra.
     */
    private var dataDataChildDTO :List<WorkroomCategoriesResponse.DataDTO.DataChildDTO>? = null
    /**
     * Set by a menu choice so that the next tab-config response rebuilds the pager even if the
     * list is unchanged; loadTab resets it.
     */
    private var isHomeSelect:Boolean=false
    /**
     * Pages and their titles are filled together in loadTab, so index i of each list belongs to
     * the same tab config.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()
    private val mTitles: MutableList<String> = mutableListOf()
    companion object {
        fun newInstance(): WorkBenchFragment {
            // The arguments bundle is empty; the fragment reads no parameters from it.
            val args = Bundle()
            val fragment = WorkBenchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_home_workbench, container, false)
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists; the handlers call requireView, which throws without a view.
        EventBus.getDefault().register(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun lazyLoadData() {
        refreshWorkroomCategories()
    }

    override fun againLoadData() {
        super.againLoadData()
        // fromNetwork comes from BaseFragment; the reload is skipped while it is null.
        if (fromNetwork!=null){
            refreshWorkroomCategories()
        }
    }

    private fun initViews() {
        val view = requireView().findViewById<LinearLayout>(R.id.ll_open_home_menu_title)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Only accepted clicks update lastClickTime. For example, clicks at 1000 and 1500
                // ms: the second is dropped (500 ≤ 800), but one at 1900 passes (900 > 800). A
                // Checkable view bypasses the window entirely.
                if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    toggleWorkroomCategories()
                }
            }
        }
        )
    }

    /**
     * Persists the chosen category's tag and workroom_id through SharePreUtils before tab configs
     * are requested; it does nothing while no category is chosen.
     */
    private fun setSaveTeamTagWorkroomId(){
        if (dataChildDTO!=null){
            SharePreUtils.setTeamTag(activity,dataChildDTO?.tag)
            SharePreUtils.setTeamWorkroomId(activity,dataChildDTO?.workroom_id.toString())
        }
    }

    /**
     * Requests the tab configs for one category, then reconciles them with the cached list,
     * rebuilding the pager only when needed.
     */
    private fun workroomList(cate_tag: String,workroom_id:Int) {
        setSaveTeamTagWorkroomId()
        val param = mutableMapOf<String,Any>()
        param["cate_tag"] = cate_tag
        param["workroom_id"]=workroom_id
        fromNetwork.workroomType(param)
            .compose(RxFragmentHelper<DocConfigResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DocConfigResponse>(activity,false) {
            override fun success(t: DocConfigResponse) {
                // A response with null data leaves the cache, the pager, the posted event and the
                // tab restore all untouched.
                t.data?.let {
                    // After a menu choice, the pager is always rebuilt, whatever the new list
                    // holds.
                    if (isHomeSelect){
                        if (dataDocConfigResponse.size>0){
                            dataDocConfigResponse.clear()
                        }
                        dataDocConfigResponse.addAll(t.data)
                        loadTab(t.data)
                        Log.d("ddddd","侧边栏切换、重新加载中------")
                    }else{
                        // With equal sizes, only workroom_name is compared position by position.
                        // For example, cached [A, B] against new [A, C] rebuilds the pager, while
                        // [A, B] against [A, B] only refreshes the cache, so other fields still
                        // update without recreating pages.
                        if (dataDocConfigResponse.size==t.data.size){
                            var isFind=false
                            for (index in 0 until dataDocConfigResponse.size){
                                if (dataDocConfigResponse[index].workroom_name!=it[index].workroom_name){
                                    isFind=true
                                    break
                                }
                            }
                            if (isFind){
                                Log.d("ddddd","TabConfig个数相同，名字不同或孩子不同")
                                if (dataDocConfigResponse.size>0){
                                    dataDocConfigResponse.clear()
                                }
                                dataDocConfigResponse.addAll(t.data)
                                loadTab(t.data)
                            }else{
                                Log.d("ddddd","完全相同，不做更新处理")
                                if (dataDocConfigResponse.size>0){
                                    dataDocConfigResponse.clear()
                                }
                                dataDocConfigResponse.addAll(t.data)
                            }
                        }else{
                            Log.d("ddddd","TabConfig数量不相同,开始刷新了")
                            if (dataDocConfigResponse.size>0){
                                dataDocConfigResponse.clear()
                            }
                            dataDocConfigResponse.addAll(t.data)
                            loadTab(t.data)
                        }
                    }
                    // Posted after every non-null response, whether or not the pager was rebuilt.
                    EventBus.getDefault().post(true, "refresh.join_chronic_disease_management")
                    // Runs after the cache has been replaced, because the restore looks up the
                    // saved workroom_id in dataDocConfigResponse.
                    getCurrentUserGetTabConfigSelectPos()
                }
            }
        })
    }

    /**
     * Rebuilds pages, titles, adapter and tab strip from one config list; callers put the same
     * list into dataDocConfigResponse so that positions line up.
     */
    private fun loadTab(databean: List<DocConfigResponse.DataBean>) {
        isHomeSelect=false
        requireView().findViewById<SlidingTabLayout>(R.id.ct).setIndicatorCornerRadius(2.0f)
        requireView().findViewById<SlidingTabLayout>(R.id.ct).setIndicatorWidth( 33.0f)
        requireView().findViewById<SlidingTabLayout>(R.id.ct).setIndicatorHeight(4.0f)
        // Both lists are cleared together to keep them the same length.
        if (!fragmentList.isEmpty()){
            fragmentList.clear()
            mTitles.clear()
        }
        for (bean in databean) {
            // Titles are shortened through StringsUtil.subStrEllipsis with a limit of 15.
            mTitles.add(StringsUtil.subStrEllipsis(bean.workroom_name,15).toString())
            fragmentList.add(NewWorkBenchTabFragment.newInstance(bean))
        }
        // A new adapter is set on each rebuild. Because getItemPosition returns POSITION_NONE,
        // ViewPager treats every existing page as gone and recreates pages instead of reusing
        // them.
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = object :
            FragmentStatePagerAdapter(childFragmentManager) {


            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getItemPosition(obj: Any): Int {
                return POSITION_NONE
            }
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Saves the selected config as JSON. The position indexes dataDocConfigResponse,
                // which holds the same list the pages were built from.
                if (dataDocConfigResponse!=null&&dataDocConfigResponse.size>0){
                    Log.d("ddddd",""+Gson().toJson(dataDocConfigResponse[position]))
                    SharePreUtils.saveTabConfigSelectPos(requireActivity(),Gson().toJson(dataDocConfigResponse[position]))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The tab strip receives one title per page, in page order.
        requireView().findViewById<SlidingTabLayout>(R.id.ct).setViewPager(
            requireView().findViewById(R.id.viewpager),
            mTitles.toTypedArray()
        )
        // Selection starts at tab 0; getCurrentUserGetTabConfigSelectPos can move it afterwards.
        requireView().findViewById<SlidingTabLayout>(R.id.ct).updateTabSelection(0)
    }

    /**
     * Opens the category menu. If no category is chosen yet, it first fetches the categories and
     * selects the first one, which also loads its tabs.
     */
    fun toggleWorkroomCategories() {
        if (dataChildDTO!=null){
            val intent = Intent(activity, HomeMenuDialogActivity::class.java)
            intent.putExtra("datachild", (dataDataChildDTO as Serializable?))
            startActivity(intent)
        }else{
            fromNetwork.workroomCategories()
                .compose(RxFragmentHelper<WorkroomCategoriesResponse>().ioMain(activity, this, false))
                .subscribe(object : MySubscribe<WorkroomCategoriesResponse>(activity, false) {
                    override fun success(workroomCategoriesResponse: WorkroomCategoriesResponse?) {
                        workroomCategoriesResponse?.let {
                            // An empty list leaves the selection, title and tabs as they were, but
                            // the dialog still opens, with the empty list.
                            if (it.data.data.size > 0) {
                                it.data.data[0].isSelect = true
                                dataChildDTO=it.data.data[0]
                                dataDataChildDTO=it.data.data
                                // Department workrooms show dept_name as the title; every other
                                // tag shows name.
                                if ("dept_workroom" == it.data.data[0].tag) {
                                    requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                        it.data.data[0].dept_name
                                } else {
                                    requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                        it.data.data[0].name
                                }
                                workroomList(it.data.data[0].tag,it.data.data[0].workroom_id)
                            }
                            val intent = Intent(activity, HomeMenuDialogActivity::class.java)
                            intent.putExtra("datachild", (it.data.data as Serializable))
                            startActivity(intent)
                        }
                    }
                })
        }

    }

    /**
     * Reloads the categories. It keeps the current choice when its workroom_id is still present
     * and otherwise falls back to the first entry. In both cases it then requests that category's
     * tabs.
     */
    private fun refreshWorkroomCategories() {
        fromNetwork.workroomCategories()
            .compose(RxFragmentHelper<WorkroomCategoriesResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<WorkroomCategoriesResponse>(activity, false) {
                override fun success(workroomCategoriesResponse: WorkroomCategoriesResponse?) {
                    workroomCategoriesResponse?.let {
                        if (it.data!=null){
                            if (it.data.data.size > 0) {
                                // The fresh objects replace the old references, so the dialog and
                                // later requests see the current data rather than the earlier
                                // response.
                                if (dataChildDTO!=null){
                                    var isFind=false
                                    for (index in 0 until it.data.data.size){
                                        if (dataChildDTO!!.workroom_id==it.data.data[index].workroom_id){
                                            isFind=true
                                            it.data.data[index].isSelect = true
                                            dataChildDTO = it.data.data[index]
                                            dataDataChildDTO = it.data.data
                                            if ("dept_workroom" == it.data.data[index].tag) {
                                                requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                                    it.data.data[index].dept_name
                                            } else {
                                                requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                                    it.data.data[index].name
                                            }
                                            workroomList(it.data.data[index].tag,it.data.data[index].workroom_id)
                                        }
                                    }
                                    // If the previous workroom_id is gone from the list, selection
                                    // falls back to the first category, as on a first load.
                                    if (!isFind){
                                        it.data.data[0].isSelect = true
                                        dataChildDTO=it.data.data[0]
                                        dataDataChildDTO=it.data.data
                                        if ("dept_workroom" == it.data.data[0].tag) {
                                            requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                                it.data.data[0].dept_name
                                        } else {
                                            requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                                it.data.data[0].name
                                        }
                                        workroomList(it.data.data[0].tag,it.data.data[0].workroom_id)
                                    }
                                }else{
                                    // First load: the first category becomes the choice.
                                    it.data.data[0].isSelect = true
                                    dataChildDTO=it.data.data[0]
                                    dataDataChildDTO=it.data.data
                                    if ("dept_workroom" == it.data.data[0].tag) {
                                        requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                            it.data.data[0].dept_name
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                                            it.data.data[0].name
                                    }
                                    workroomList(it.data.data[0].tag,it.data.data[0].workroom_id)
                                }

                            }
                        }
                    }
                }
            })
    }

    /**
     * Tab configs from the last tab-config response. They are index-aligned with fragmentList when
     * the pager was built from them, and replaced on every non-null response.
     */
    private var dataDocConfigResponse:MutableList<DocConfigResponse.DataBean> = mutableListOf()
    /**
     * Restores the saved tab. It reads the stored JSON, finds the cached config with the same
     * workroom_id and selects that tab; an empty saved string does nothing.
     */
    fun getCurrentUserGetTabConfigSelectPos(){
        var tabData=SharePreUtils.getCurrentUserGetTabConfigSelectPos(requireActivity())
        if (!TextUtils.isEmpty(tabData)){
            // The JSON was written from a DocConfigResponse.DataBean but is read as
            // PatientTabConfig.DataBean; Gson maps fields by name, so only the shared workroom_id
            // is used here.
            var docConfigResponse=Gson().fromJson<PatientTabConfig.DataBean>(tabData,PatientTabConfig.DataBean::class.java)
                if (dataDocConfigResponse!=null&&dataDocConfigResponse.size>0){
                    var isFind=false
                    // No break, so the last match wins. For example, cached ids [7, 9, 12] with
                    // saved id 9 select tab 1.
                    for (index in 0 until dataDocConfigResponse.size){
                        if(dataDocConfigResponse[index].workroom_id==docConfigResponse.workroom_id){
                            requireView().findViewById<SlidingTabLayout>(R.id.ct).currentTab=index
                            isFind=true
                        }
                    }
                    // If the saved id is absent, for example 5 against [7, 9, 12], tab 0 is
                    // selected and the entry with id 7 is saved in its place.
                    if (!isFind){
                        requireView().findViewById<SlidingTabLayout>(R.id.ct).currentTab=0
                        SharePreUtils.saveTabConfigSelectPos(requireActivity(),Gson().toJson(dataDocConfigResponse[0]))
                    }
                }

        }
    }

    /**
     * Returns the live cache itself, so callers see the later clear and addAll calls on it.
     */
    fun getDataDocConfigResponse():List<DocConfigResponse.DataBean>{
        return dataDocConfigResponse
    }



    /**
     * Receives a menu choice. It records the category, sets the title and sets isHomeSelect so the
     * next tab-config response rebuilds the pager; it makes no request itself.
     */
    @Subscriber(tag = "HomeMenuDialog.RefreshConfig")
    private fun refreshTemplate(dataChildDTO: WorkroomCategoriesResponse.DataDTO.DataChildDTO) {
        this.dataChildDTO=dataChildDTO
        isHomeSelect=true
            if ("dept_workroom" == dataChildDTO.tag) {
                requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                    dataChildDTO.dept_name
            } else {
                requireView().findViewById<TextView>(R.id.tv_menu_categories_title).text =
                    dataChildDTO.name
            }
    }
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
