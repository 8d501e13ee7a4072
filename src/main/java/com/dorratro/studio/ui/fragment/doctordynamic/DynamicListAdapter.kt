/*
 * Binds one feed item into each row: name, counts, status and attention state, optional article
 * and service-package cards, video cover, link list and image grid. Taps on parts of the row go to
 * listener objects that receive the fragment, the item or its position, and an 800 ms debounce
 * window. Rows are recycled, so shown and hidden states are set on each bind, and the nested lists
 * get a fresh adapter each time. Opening the detail screen from the image grid is gated by the
 * fragment's shared canJump flag.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.like.LikeButton
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.ScreenUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.utils.EditTextUtils
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.DynamicListResponse.DataBean
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper

import jp.wasabeef.glide.transformations.CropCircleTransformation

import org.jetbrains.anko.startActivity


/**
 * Holds the fragment so the listeners and nested adapters can call back into it and reach its
 * activity; the item list is passed straight to CommonAdapter.
 */
class DynamicListAdapter(private val fragment: AbsDynamicListFragment, activity: FragmentActivity, list: List<DataBean.ItemsBean>) :
    CommonAdapter<DataBean.ItemsBean>(activity, R.layout.item_dynamic, list) {

    /**
     * Called for each row shown; the holder may still carry views and listeners from an earlier
     * item, which is why visibility is set for both the shown and hidden cases below.
     */
    override fun convert(holder: ViewHolder, t: DataBean.ItemsBean, position: Int) {
        var name = t.doc_info.name
        // A name longer than 15 characters keeps 14 and gains an ellipsis, so a 20-character name
        // becomes 17 characters; a 15-character name is left whole.
        if (name.length > 15) {
            name = name.substring(0, 14)
            name += "..."
        }
        holder
            .setText(R.id.tv_name, name)
            .setText(R.id.tv_pulish_time, t.updated_at)
            .setText(R.id.tv_hospital, t.doc_info.hospName)
            .setVisible(com.jalravo.imcommon.R.id.tv_content, !t.content.isNullOrEmpty())
            .setImageResource(
                R.id.iv_attention,
                if (t.is_follow) R.drawable.ic_unattention else R.drawable.ic_attention
            )//已关注状态，显示未关注图片然，默认未关注，显示文字“关注”
            .setText(R.id.tv_praise, "点赞 ${t.like_cnt}")
            .setText(R.id.tv_comment, "评论 ${t.comment_cnt}")
            .setVisible(R.id.tv_tip, !t.tips.isNullOrEmpty())
            .setText(R.id.tv_tip, t.tips)
            .setVisible(R.id.group_refuse, t.status == "1")//仅状态为 1 时，显示 group_refuse
            .setVisible(R.id.iv_auth, t.doc_info.is_auth == 1)//仅 is_auth == 1 时，显示 認証标签
            .setText(R.id.tv_state, t.status_desc)
            .setVisible(R.id.tv_state, !t.status_desc.isNullOrEmpty())
            .setVisible(R.id.mask_praise, !t.can_like)
            .setVisible(R.id.mask_comment, !t.can_comment)
        // A card is shown only when its object exists and has a non-empty id; these same flags
        // also guard the text and image binding below.
        val articleVisible = t.article != null && !TextUtils.isEmpty(t.article!!.id)
        val servicePackageVisible=t.doc_service_package!=null&&!TextUtils.isEmpty(t.doc_service_package!!.doc_package_id)
        holder.setVisible(R.id.cl_article,articleVisible)
            .setVisible(R.id.cl_service_package,servicePackageVisible)
            .setOnClickListener(R.id.cl_article) {
                // The listener is set even when the card is hidden and dereferences article with
                // !!, so it depends on the card being shown only when articleVisible holds.
                ServicePackageHelper.jumpToArticleDetail(fragment.requireActivity(), t.article!!.url)
            }
            .setOnClickListener(R.id.cl_service_package){
                ServicePackageHelper.openServicePackBuyHtml(fragment.requireActivity(),t.doc_service_package!!.doc_package_id,t.doc_service_package!!.package_name)
            }

        if(articleVisible) {
            //文章简介
            holder.setText(R.id.tv_article_intro, t.article!!.title)
            GlideUtils.loadImage(fragment.activity, holder.getView<ImageView>(R.id.iv_article), t.article!!.picture, 4)
        }
        //服务包简介
        if (servicePackageVisible) {
            holder.setText(R.id.tv_service_package_title, t.doc_service_package!!.package_name)
        }
        // The play listener is attached on every bind, whether or not the item has videos; only
        // the group_video visibility changes.
        val iv_play = holder.getView<ImageView>(R.id.iv_play)
        iv_play.setOnClickListener(VideoClickListener(iv_play, 800, fragment, t))

        //如果有视频
        if (t.videos != null && t.videos!!.size > 0) {
            // Only the first video's snapshot is loaded as the cover.
            holder.setVisible(R.id.group_video, true)//显示视频加载图标
            //加载视频截图
            GlideUtils.loadImage(fragment.activity, iv_play, t.videos!![0].snapshot_url, 4)
        } else {
            holder.setVisible(R.id.group_video, false)//隐藏视频相关布局
        }
        //点击整条拒绝信息item，进入详情界面
        val cl_root = holder.getView<ConstraintLayout>(R.id.cl_root)
        // position is captured at bind time, so this listener acts on the row this holder showed
        // when it was last bound.
        cl_root.setOnClickListener(DetailClickListener(cl_root, 800, fragment, position))
        //点击评论，进入详情界面
        val tv_comment = holder.getView<View>(R.id.tv_comment)
        tv_comment.setOnClickListener(CommentClickListener(tv_comment, 800, fragment, position))
        //点击评论，进入详情界面
        val iv_comment = holder.getView<View>(R.id.iv_comment)
        iv_comment.setOnClickListener(CommentImageClickListener(iv_comment, 800, fragment, position))
        //计算内容行数，知否显示“全文”
        val tv_content= holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_content)
        tv_content.setText(t.content)
        EditTextUtils.translate(tv_content)
        val observer = tv_content.viewTreeObserver
        // lineCount is not known until the text is laid out, so the check waits for the next
        // pre-draw pass; a 4-line text hides tv_more, and 5 or more lines show it.
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                //获取观察者中的布局对象并销毁观察者防止重复调用此方法
                tv_content.viewTreeObserver.removeOnPreDrawListener(this)
                //设置是否显示"全文"
                holder.setVisible(R.id.tv_more,tv_content.lineCount >= 5)//行数大于等于5行显示“全文”
                //返回true，不取消本次绘制
                return true
            }
        })


        //点赞监听
        holder.getView<LikeButton>(R.id.star_button).setOnLikeListener(LikeListener(fragment, t, position))
        //点击点赞
        val tv_pulish = holder.getView<View>(R.id.tv_praise)
        tv_pulish.setOnClickListener(PraiseClickListener(tv_pulish, 800, fragment, t, position))


        //点击分享，弹框
        val iv_share = holder.getView<View>(R.id.iv_share)
        iv_share.setOnClickListener(ShareClickListener(iv_share, 800, fragment, position))
        //点击分享，弹框
        val tv_share = holder.getView<View>(R.id.tv_share)
        tv_share.setOnClickListener(ShareTextClickListener(tv_share, 800, fragment, position))
        //点击关注
        val iv_attention = holder.getView<View>(R.id.iv_attention)
        iv_attention.setOnClickListener(AttentionClickListener(iv_attention, 800, fragment, t, position))
        // isLiked is set from is_like on each bind, so a recycled button does not keep the
        // previous row's state.
        holder.getView<LikeButton>(R.id.star_button).isLiked = t.is_like
        //设置外链列表

        val recyclerView = holder.getView<RecyclerView>(R.id.rv_link)

        // An absent or empty links list hides rv_link; otherwise a new layout manager and adapter
        // are created on every bind.
        if ( t.links==null||t.links!!.size==0) {
            recyclerView.visibility=View.GONE
        }else {
            recyclerView.visibility=View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(fragment.activity)
            val adapter: CommonAdapter<DataBean.ItemsBean.LinksBean> =
                object : CommonAdapter<DataBean.ItemsBean.LinksBean>(
                    mContext, R.layout.item_link, t.links
                ) {
                    override fun convert(
                        holder: ViewHolder,
                        datasBean: DataBean.ItemsBean.LinksBean,
                        position: Int
                    ) {
                        holder.setText(R.id.tv_link, datasBean.title).setVisible(R.id.iv_del, false)
                    }
                }
            recyclerView.adapter = adapter
            // Taps on a link row go to ServiceTermsItemClickListener with the whole item.
            adapter.setOnItemClickListener(ServiceTermsItemClickListener(fragment, t))
        }
        //加载头像
        Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(t.doc_info.photo))
            .transform(CropCircleTransformation()).placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head)
            .error(com.jalravo.imres.R.mipmap.ic_wrong_head).dontAnimate()
            .into(holder.getView<ImageView>(com.jalravo.imcommon.R.id.iv_head))

        //设置rv_imgs图片
        val rv_imgs = holder.getView<RecyclerView>(R.id.rv_imgs)
        // Follows the same pattern as the links: with no thumbnails rv_imgs is hidden, otherwise
        // it becomes a 3-column grid.
        if (t.thumb_images ==null||t.thumb_images!!.size==0) {
            rv_imgs.visibility=View.GONE
        }else {
            rv_imgs.visibility=View.VISIBLE
            rv_imgs.layoutManager = GridLayoutManager(fragment.activity, 3)
            // The divider is added only when none exists, because rv_imgs is reused across binds
            // and each call would otherwise add more spacing.
            if (rv_imgs.itemDecorationCount == 0) {
                rv_imgs.addItemDecoration(
                    CommonItemDivider(0, Utils.dp2px(fragment.activity, 8f))
                )
            }

            // Touches that end on the grid itself, when it has a non-zero id, open the detail
            // screen with the item's id and the fragment's workroomId. canJump is cleared before
            // starting, so a second release does nothing until the fragment sets it back.
            // Returning false lets the grid and its items still handle the touch.
            rv_imgs.setOnTouchListener { viewObject: View, event: MotionEvent ->
                val viewId = viewObject.id
                if (viewId != 0) {
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            if (fragment.canJump){
                                fragment.canJump=false
                                // The id is read from fragment.adapter.datas at the bound
                                // position, not from t.
                                fragment.activity?.startActivity<DynamicDetailActivity>("id" to (fragment.adapter.datas[position] as DataBean.ItemsBean).id,"workroomId" to fragment.workroomId)
                            }

                        }
                        else -> {
                        }
                    }
                    false
                } else false
            }

            // imgs is the item's own list, so the inserted blank stays in the data; on a later
            // bind the size is 5 and no second blank is added. For [a,b,c,d] the grid becomes a,
            // b, blank, then c, d, a 2-by-2 look.
            val imgs: MutableList<String> = t.thumb_images!!
            if (t.thumb_images!!.size==4){
                //微信里面就是这样的，如果是4个图，按照九宫格布局，第三个位置空着
                imgs.add(2,"")
            }
            val adapter: CommonAdapter<String> = object : CommonAdapter<String>(
                fragment.context, R.layout.item_photo,
                imgs
            ) {
                override fun convert(viewHolder: ViewHolder, s: String, mPosition: Int) {
                    val iv = viewHolder.getView<ImageView>(R.id.iv)
                    //动态布局代码，实现iv的宽高时刻保持一致
                    val lp = iv.layoutParams
                    // The cell side is (screen width − 43 dp) / 3 in whole pixels; on a 1080 px
                    // screen at 3x density that is (1080 − 129) / 3 = 317 px, and the width copies
                    // the height so cells stay square.
                    lp.height = (ScreenUtil.getScreenWidth(fragment.activity) - Utils.dp2px(fragment.activity, 43f)) / 3
                    lp.width = lp.height
                    iv.layoutParams = lp
                    // The blank slot skips image loading.
                    if (s.isNotEmpty()) GlideUtils.loadImage(
                        fragment.activity,
                        iv,
                        Session.getInstance().getResourceBaseUrl(s), 4)
                }
            }
            rv_imgs.adapter = adapter
            adapter.setOnItemClickListener(ImageItemClickListener(t,fragment))
        }
    }
}
