/*
 * Binds two variables, a Boolean input flag and a dynamic-detail DataBean, to the views of a
 * detail screen that has a comment bar. Each setter stores its value, sets a bit in the shared
 * mDirtyFlags mask and requests a rebind. executeBindings later takes that mask and clears it
 * under the object lock, derives texts, hints and visibility values from the stored variables, and
 * writes them to the views. Bit 0x1 marks the input flag, 0x2 marks the data bean and 0x4 marks a
 * full refresh, so a change to one variable never rewrites the other variable's views.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.flyco.tablayout.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.utils.CustomBindAdapter;
import com.dorratro.studio.model.DynamicDetailResponse;

import java.util.List;

/**
 * Besides the three request bits, executeBindings sets higher bits in its local copy of the mask
 * to record which way each condition went, and a few of those bits decide whether a dependent
 * value is read at all.
 */
public class ActivityDynamicDetailBindingImpl extends ActivityDynamicDetailBinding  {

    /**
     * Always null, so mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id of each view that has an id but no bound expression to its slot in the bindings
     * array, so mapBindings places those views in slots 27 to 52; slots 0 to 26 hold the views the
     * bindings write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 27);
        sViewsWithIds.put(R.id.tv_title, 28);
        sViewsWithIds.put(com.dorratro.doctor.R.id.nsv_content, 29);
        sViewsWithIds.put(com.dorratro.doctor.R.id.guideline_left, 30);
        sViewsWithIds.put(com.dorratro.doctor.R.id.guideline_right, 31);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_more, 32);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cl_article, 33);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_article_title, 34);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_article, 35);
        sViewsWithIds.put(com.dorratro.doctor.R.id.group_video, 36);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_cover_video, 37);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_video_play, 38);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cl_service_package, 39);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_package, 40);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_title, 41);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_look, 42);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line, 43);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip2, 44);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_comment, 45);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_share, 46);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_comment, 47);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_praise, 48);
        sViewsWithIds.put(com.dorratro.doctor.R.id.barrier, 49);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_send, 50);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line3, 51);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cb_praise, 52);
    }
    /**
     * Starts with every bit set, so the object already counts as having pending bindings before
     * the constructor's invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's views into a 53-slot array, indices 0 to 52, and hands it to the
     * private constructor.
     */
    public ActivityDynamicDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Passes each slot to the superclass, cast to its view type, in the order the superclass
     * constructor expects; the 0 means no observable fields are tracked, which is why
     * onFieldChange has nothing to handle.
     */
    private ActivityDynamicDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[49]
            , (android.widget.CheckBox) bindings[52]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[39]
            , (android.widget.EditText) bindings[24]
            , (com.dorratro.doctor.view.MyGridView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[38]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[14]
            , (com.like.LikeButton) bindings[22]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[42]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[46]
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[51]
            );
        // Clears the tags on the bound views once they have been collected, so no view keeps a tag
        // from the binding lookup.
        this.clOperate.setTag(null);
        this.etContent.setTag(null);
        this.gridView.setTag(null);
        this.groupInputClose.setTag(null);
        this.groupInputOpen.setTag(null);
        this.ivAuth.setTag(null);
        this.ivHead.setTag(null);
        this.ivMore.setTag(null);
        this.maskComment.setTag(null);
        this.maskCommentEt.setTag(null);
        this.maskLike.setTag(null);
        this.root.setTag(null);
        this.rvLink.setTag(null);
        this.srlRefresh.setTag(null);
        this.starButton.setTag(null);
        this.tvCommentNum.setTag(null);
        this.tvContent.setTag(null);
        this.tvHasAttention.setTag(null);
        this.tvHospital.setTag(null);
        this.tvName.setTag(null);
        this.tvNoComment.setTag(null);
        this.tvNotAttention.setTag(null);
        this.tvPraiseNum.setTag(null);
        this.tvPulishTime.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTip.setTag(null);
        this.viewBg.setTag(null);
        // Stores this binding on the root view so it can be found again from the root.
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so both view groups are written even
        // if no setter is ever called.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4 alone, which matches both group masks used in
     * executeBindings (0x5 for input, 0x6 for data), then asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock so the rebind request does not run while mDirtyFlags is held.
        requestRebind();
    }

    /**
     * Returns true while any bit set by a setter or invalidateAll is still waiting for
     * executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 24 goes to setInput and 2 to setData. Any other id
     * returns false, telling the caller this layout has no such variable. A value of the wrong
     * type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setInput((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setData((com.dorratro.studio.model.DynamicDetailResponse.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the flag, marks bit 0x1, notifies listeners of property 24 and requests a rebind. A
     * null flag is stored as is and later read as false.
     */
    @Override
    public void setInput(@Nullable java.lang.Boolean Input) {
        this.mInput = Input;
        // mDirtyFlags is only read or changed under this lock, because executeBindings clears it
        // under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Follows the same steps as setInput, using bit 0x2 and property 2. A null bean is allowed and
     * makes every data-derived view fall back to default values.
     */
    @Override
    public void setData(@Nullable com.dorratro.studio.model.DynamicDetailResponse.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Always returns false: no observable fields are registered, so no field change ever asks for
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Performs a pending rebind. It first computes every value from the stored variables, then
     * writes to the views only for the groups whose bits were pending.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step, so a setter called while the
        // views are being written marks a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so every value in this pass comes from the same
        // pair even if a setter replaces a field meanwhile.
        java.lang.Boolean input = mInput;
        DynamicDetailResponse.DataBean data = mData;
        // The zero defaults equal View.VISIBLE, but each visibility is recomputed inside its
        // group's block before it is written, and values outside a dirty group are never written
        // at all.
        int inputCloseVisibility = 0;
        int inputOpenVisibility = 0;
        int inputMaxLines = 0;
        boolean dataIsMy = false;
        List<DynamicDetailResponse.DataBean.LinksBean> dataLinks = null;
        boolean dataIsLike = false;
        boolean dataImagesNotNull = false;
        boolean dataLinksNotNull = false;
        boolean dataCanFollow = false;
        List<String> dataImages = null;
        String dataUpdatedAt = null;
        String dataDocInfoName = null;
        String dataLikeCntString = null;
        String dataDocInfoHospName = null;
        int dataCommentCntVisibility = 0;
        int dataCanLikeVisibility = 0;
        String dataStatusDesc = null;
        String dataDocInfoPhotoUrl = null;
        String dataCanCommentHint = null;
        int dataStatusVisibility = 0;
        int dataIsMyVisibility = 0;
        int dataCanCommentVisibility = 0;
        boolean dataCanComment = false;
        int dataDocInfoIsAuthVisibility = 0;
        String dataCommentCntString = null;
        int dataContentVisibility = 0;
        int dataNoCommentVisibility = 0;
        int dataStatusDescVisibility = 0;
        int dataTipsVisibility = 0;
        String dataTips = null;

        // Input group: runs when the input changed or on a full refresh. Example: input true gives
        // the open group and viewBg visible, the close group gone and 200 max lines; false gives
        // the reverse and a single line.
        if ((dirtyFlags & 0x5L) != 0) {
                // safeUnbox turns a null Boolean into false, so a null input gives the closed
                // state.
                boolean inputUnboxed = ViewDataBinding.safeUnbox(input);

                if (inputUnboxed) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000000L;
                }

                        // read input ? View.VISIBLE : View.GONE
                        inputOpenVisibility = ((inputUnboxed) ? (View.VISIBLE) : (View.GONE));
                        // read input ? 200 : 1
                        inputMaxLines = ((inputUnboxed) ? (200) : (1));
                        // read input ? View.GONE : View.VISIBLE
                        inputCloseVisibility = ((inputUnboxed) ? (View.GONE) : (View.VISIBLE));
        }

        // Data group: runs when the data changed or on a full refresh. With a null bean every
        // field keeps its default of false, 0 or null. For example, the comment count of 0 shows
        // tvNoComment, and can_comment false picks the second hint and shows the comment masks.
        if ((dirtyFlags & 0x6L) != 0) {
                String dataContent = null;
                int dataCommentCnt = 0;
                boolean dataCanLike = false;
                int dataLikeCnt = 0;
                String dataStatus = null;
                DynamicDetailResponse.DataBean.DocInfoBean dataDocInfo = null;

            // Every bean field is read here in one place. doc_info is only taken as a reference,
            // and its own fields are read further down behind a separate null check.
            if (data != null) {
                        // read data.can_comment
                        dataCanComment = data.can_comment;
                        // read data.images
                        dataImages = data.images;
                        // read data.content
                        dataContent = data.content;
                        // read data.is_like
                        dataIsLike = data.is_like;
                        // read data.status_desc
                        dataStatusDesc = data.status_desc;
                        // read data.tips
                        dataTips = data.tips;
                        // read data.is_my
                        dataIsMy = data.is_my;
                        // read data.comment_cnt
                        dataCommentCnt = data.comment_cnt;
                        // read data.like_cnt
                        dataLikeCnt = data.like_cnt;
                        // read data.doc_info
                        dataDocInfo = data.doc_info;
                        // read data.can_like
                        dataCanLike = data.can_like;
                        // read data.updated_at
                        dataUpdatedAt = data.updated_at;
                        // read data.links
                        dataLinks = data.links;
                        // read data.status
                        dataStatus = data.status;
                        // read data.can_follow
                        dataCanFollow = data.can_follow;
                }

                // These branch bits go into the local copy only. Later checks test a few of them,
                // such as 0x4000 for can_follow, to decide whether a dependent value must be
                // computed.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataCanComment) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataIsMy) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataCanLike) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // can_follow true sets 0x4000 and 0x1000000000000, the pair the follow block below
                // tests before it reads is_follow.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataCanFollow) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000000000L;
                    }
                }

                        // read (data.can_comment ? "发一条善意的评论吧" : "暂未开通评论功能")
                        dataCanCommentHint = ((dataCanComment) ? ("发一条善意的评论吧") : ("暂未开通评论功能"));
                        // read (data.can_comment ? View.GONE : View.VISIBLE)
                        dataCanCommentVisibility = ((dataCanComment) ? (View.GONE) : (View.VISIBLE));
                        // read (data.images != null)
                        dataImagesNotNull = (dataImages != null);
                        // read (data.is_my ? View.VISIBLE : View.GONE)
                        dataIsMyVisibility = ((dataIsMy) ? (View.VISIBLE) : (View.GONE));
                        // read String.valueOf(data.comment_cnt)
                        dataCommentCntString = String.valueOf(dataCommentCnt);
                        // read (data.comment_cnt != 0)
                        boolean dataCommentCntNotZero = (dataCommentCnt != 0);
                        // read String.valueOf(data.like_cnt)
                        dataLikeCntString = String.valueOf(dataLikeCnt);
                        // read (data.can_like ? View.GONE : View.VISIBLE)
                        dataCanLikeVisibility = ((dataCanLike) ? (View.GONE) : (View.VISIBLE));
                        // read (data.links != null)
                        dataLinksNotNull = (dataLinks != null);

                    // A non-null image list sets 0x4000000, the bit that lets the size check
                    // further down run. A null list skips that check and leaves gridView hidden.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataImagesNotNull) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataCommentCntNotZero) {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x80000000000L;
                        }
                    }

                    // A non-null link list sets 0x400000000000, which gates the links size check
                    // in the same way.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataLinksNotNull) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                    }

                        // read ((data.content != null) ? data.content.length() : 0)
                        int dataContentLength = ((dataContent != null) ? (dataContent.length()) : (0));
                        // read ((data.status_desc != null) ? data.status_desc.isEmpty() : false)
                        boolean dataStatusDescEmpty = ((dataStatusDesc != null) ? (dataStatusDesc.isEmpty()) : (false));

                    // Only a non-null empty status_desc counts as empty, because null gives false.
                    // So "" hides tvStatus, while null and "x" both leave it visible.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataStatusDescEmpty) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }

                        // read ((data.tips != null) ? data.tips.isEmpty() : false)
                        boolean dataTipsEmpty = ((dataTips != null) ? (dataTips.isEmpty()) : (false));

                    // Tips use the same rule: only "" hides tvTip, while a null tips value keeps
                    // it visible.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataTipsEmpty) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                        // Author values stay null and 0 when doc_info is null. The name and
                        // hospital views then receive null, and the auth icon hides because 0 is
                        // not 1.
                        String dataDocInfoPhoto = null;
                        int dataDocInfoIsAuth = 0;
                    if (dataDocInfo != null) {
                        // read data.doc_info.photo
                        dataDocInfoPhoto = dataDocInfo.photo;
                        // read data.doc_info.hospName
                        dataDocInfoHospName = dataDocInfo.hospName;
                        // read data.doc_info.is_auth
                        dataDocInfoIsAuth = dataDocInfo.is_auth;
                        // read data.doc_info.name
                        dataDocInfoName = dataDocInfo.name;
                    }
                        // read ((data.status != null) ? data.status.equals("1") : false)
                        boolean dataStatusEqualsOne = ((dataStatus != null) ? (dataStatus.equals("1")) : (false));

                    // Only the exact status string "1" shows the clOperate panel. Null or any
                    // other value, such as "2", hides it.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataStatusEqualsOne) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                        // read (data.comment_cnt != 0) ? View.GONE : View.VISIBLE
                        dataNoCommentVisibility = ((dataCommentCntNotZero) ? (View.GONE) : (View.VISIBLE));
                        // read (data.comment_cnt != 0) ? View.VISIBLE : View.GONE
                        dataCommentCntVisibility = ((dataCommentCntNotZero) ? (View.VISIBLE) : (View.GONE));
                        // read dataContentLength > 0
                        boolean dataContentNotEmpty = (dataContentLength > 0);
                        // read dataStatusDescEmpty ? View.GONE : View.VISIBLE
                        dataStatusDescVisibility = ((dataStatusDescEmpty) ? (View.GONE) : (View.VISIBLE));
                        // read dataTipsEmpty ? View.GONE : View.VISIBLE
                        dataTipsVisibility = ((dataTipsEmpty) ? (View.GONE) : (View.VISIBLE));
                        // read Session.getInstance().getResourceBaseUrl(data.doc_info.photo)
                        dataDocInfoPhotoUrl = Session.getInstance().getResourceBaseUrl(dataDocInfoPhoto);
                        // read data.doc_info.is_auth == 1
                        boolean dataDocInfoIsAuthOne = (dataDocInfoIsAuth == 1);
                        // read dataStatusEqualsOne ? View.VISIBLE : View.GONE
                        dataStatusVisibility = ((dataStatusEqualsOne) ? (View.VISIBLE) : (View.GONE));

                    // Content with length above zero shows tvContent; null content counts as
                    // length 0, so null and "" both hide it.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataContentNotEmpty) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }

                    // An is_auth of exactly 1 shows ivAuth. Values of 0 or 2, or a missing
                    // doc_info, hide it.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if(dataDocInfoIsAuthOne) {
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000L;
                        }
                    }

                        // read dataContentNotEmpty ? View.VISIBLE : View.GONE
                        dataContentVisibility = ((dataContentNotEmpty) ? (View.VISIBLE) : (View.GONE));
                        // read dataDocInfoIsAuthOne ? View.VISIBLE : View.GONE
                        dataDocInfoIsAuthVisibility = ((dataDocInfoIsAuthOne) ? (View.VISIBLE) : (View.GONE));
        }

        // Runs only when bit 0x4000000 says images was non-null. An empty list gives size 0 and
        // hides gridView; a list of three items shows it.
        boolean dataImagesSizeNotEmpty = false;
        if ((dirtyFlags & 0x4000000L) != 0) {
                        // read ((data.images != null) ? data.images.size() : 0) > 0
                        dataImagesSizeNotEmpty = (((dataImages != null) ? (dataImages.size()) : (0)) > 0);
        }
        // Runs only when bit 0x400000000000 says links was non-null. rvLink is shown only for a
        // list with at least one entry.
        boolean dataLinksSizeNotEmpty = false;
        if ((dirtyFlags & 0x400000000000L) != 0) {
                        // read ((data.links != null) ? data.links.size() : 0) > 0
                        dataLinksSizeNotEmpty = (((dataLinks != null) ? (dataLinks.size()) : (0)) > 0);
        }

        // is_follow is read only when can_follow was true. dataCanFollowNotFollowed becomes true
        // only for an author who can be followed and is not yet followed. Example: can_follow true
        // with is_follow false gives true; is_follow true gives false.
        boolean dataIsFollow = false;
        boolean dataCanFollowNotFollowed = false;
        if ((dirtyFlags & 0x1000000004000L) != 0) {
                if (data != null) {
                        // read data.is_follow
                        dataIsFollow = data.is_follow;
                }
                        // read data.can_follow && !data.is_follow
                        dataCanFollowNotFollowed = ((dirtyFlags & 0x4000L) != 0) && !dataIsFollow;
        }

        // Both list visibilities are derived in the block below, from the size flags after their
        // preconditions have been applied again.
        int dataLinksVisibility = 0;
        int dataImagesVisibility = 0;
        // Applies each precondition again, so every derived flag is false whenever its gate value
        // is false. Example: can_follow false makes is_follow count as false even when the bean
        // says true.
        if ((dirtyFlags & 0x6L) != 0) {
                if (!dataCanFollow) {
                        dataCanFollowNotFollowed = false;
                }
                if (!dataImagesNotNull) {
                        dataImagesSizeNotEmpty = false;
                }
                if (!dataLinksNotNull) {
                        dataLinksSizeNotEmpty = false;
                }
                if (!dataCanFollow) {
                        dataIsFollow = false;
                }

                // dataCanFollowNotFollowed sets 0x4000000000000 and dataIsFollow sets 0x400000
                // (below); those two bits are the gate for the is_my negation further down.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataCanFollowNotFollowed) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataImagesSizeNotEmpty) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataLinksSizeNotEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataIsFollow) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                        // read dataLinksSizeNotEmpty ? View.VISIBLE : View.GONE
                        dataLinksVisibility = ((dataLinksSizeNotEmpty) ? (View.VISIBLE) : (View.GONE));
                        // read dataImagesSizeNotEmpty ? View.VISIBLE : View.GONE
                        dataImagesVisibility = ((dataImagesSizeNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        else {
                // Data was not dirty, so both follow values are cleared; no data-driven view is
                // written in this case anyway.
                dataIsFollow = false;
                dataCanFollowNotFollowed = false;
        }

        // !is_my is computed only when one of the two attention views could be shown. Otherwise it
        // stays false, which hides both views, the same result those cases give anyway.
        boolean dataIsNotMy = false;
        if ((dirtyFlags & 0x4000000400000L) != 0) {
                        // read !data.is_my
                        dataIsNotMy = !dataIsMy;
        }

        int hasAttentionVisibility = 0;
        int notAttentionVisibility = 0;
        // Both attention views need can_follow, because is_follow is forced false without it. At
        // most one of them is visible, because is_follow true makes dataCanFollowNotFollowed
        // false. Example: can_follow true, is_follow false and is_my false shows only
        // tvNotAttention; is_my true hides both.
        if ((dirtyFlags & 0x6L) != 0) {
                        // followed and not the own post
                        boolean showHasAttention = ((dataIsFollow) ? (dataIsNotMy) : (false));
                        // followable, not followed yet and not the own post
                        boolean showNotAttention = ((dataCanFollowNotFollowed) ? (dataIsNotMy) : (false));

                if((dirtyFlags & 0x6L) != 0) {
                    if(showHasAttention) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(showNotAttention) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                        hasAttentionVisibility = ((showHasAttention) ? (View.VISIBLE) : (View.GONE));
                        notAttentionVisibility = ((showNotAttention) ? (View.VISIBLE) : (View.GONE));
        }

        // Writes the data group. When commenting is off, the two comment masks show; when liking
        // is off, maskLike shows. srlRefresh and tvNoComment swap according to whether comment_cnt
        // is zero.
        if ((dirtyFlags & 0x6L) != 0) {
            this.clOperate.setVisibility(dataStatusVisibility);
            // Most visibility changes are also passed to VdsAgent.onSetViewVisibility with the
            // same view and value.
            VdsAgent.onSetViewVisibility(this.clOperate, dataStatusVisibility);
            // Both focus flags follow can_comment, so a comment box with commenting off cannot
            // take focus by key or by touch.
            this.etContent.setFocusable(dataCanComment);
            this.etContent.setFocusableInTouchMode(dataCanComment);
            this.etContent.setHint(dataCanCommentHint);
            this.gridView.setVisibility(dataImagesVisibility);
            VdsAgent.onSetViewVisibility(this.gridView, dataImagesVisibility);
            this.ivAuth.setVisibility(dataDocInfoIsAuthVisibility);
            // The avatar is loaded through CustomBindAdapter.circleImageUrl, using the URL that
            // Session builds from doc_info.photo.
            CustomBindAdapter.circleImageUrl(this.ivHead, dataDocInfoPhotoUrl);
            this.ivMore.setVisibility(dataIsMyVisibility);
            this.maskComment.setVisibility(dataCanCommentVisibility);
            VdsAgent.onSetViewVisibility(this.maskComment, dataCanCommentVisibility);
            this.maskCommentEt.setVisibility(dataCanCommentVisibility);
            VdsAgent.onSetViewVisibility(this.maskCommentEt, dataCanCommentVisibility);
            this.maskLike.setVisibility(dataCanLikeVisibility);
            VdsAgent.onSetViewVisibility(this.maskLike, dataCanLikeVisibility);
            this.rvLink.setVisibility(dataLinksVisibility);
            VdsAgent.onSetViewVisibility(this.rvLink, dataLinksVisibility);
            this.srlRefresh.setVisibility(dataCommentCntVisibility);
            VdsAgent.onSetViewVisibility(this.srlRefresh, dataCommentCntVisibility);
            // starButton mirrors is_like directly. The counts are shown as decimal strings, so a
            // like_cnt of 12 appears as "12".
            this.starButton.setLiked(dataIsLike);
            TextViewBindingAdapter.setText(this.tvCommentNum, dataCommentCntString);
            this.tvContent.setVisibility(dataContentVisibility);
            VdsAgent.onSetViewVisibility(this.tvContent, dataContentVisibility);
            this.tvHasAttention.setVisibility(hasAttentionVisibility);
            VdsAgent.onSetViewVisibility(this.tvHasAttention, hasAttentionVisibility);
            TextViewBindingAdapter.setText(this.tvHospital, dataDocInfoHospName);
            TextViewBindingAdapter.setText(this.tvName, dataDocInfoName);
            this.tvNoComment.setVisibility(dataNoCommentVisibility);
            VdsAgent.onSetViewVisibility(this.tvNoComment, dataNoCommentVisibility);
            this.tvNotAttention.setVisibility(notAttentionVisibility);
            VdsAgent.onSetViewVisibility(this.tvNotAttention, notAttentionVisibility);
            TextViewBindingAdapter.setText(this.tvPraiseNum, dataLikeCntString);
            TextViewBindingAdapter.setText(this.tvPulishTime, dataUpdatedAt);
            TextViewBindingAdapter.setText(this.tvStatus, dataStatusDesc);
            this.tvStatus.setVisibility(dataStatusDescVisibility);
            VdsAgent.onSetViewVisibility(this.tvStatus, dataStatusDescVisibility);
            TextViewBindingAdapter.setText(this.tvTip, dataTips);
            this.tvTip.setVisibility(dataTipsVisibility);
            VdsAgent.onSetViewVisibility(this.tvTip, dataTipsVisibility);
        }
        // Writes the input group. The open state lets etContent grow to 200 lines and shows
        // viewBg; the closed state keeps one line and shows the close group.
        if ((dirtyFlags & 0x5L) != 0) {
            this.etContent.setMaxLines(inputMaxLines);
            this.groupInputClose.setVisibility(inputCloseVisibility);
            this.groupInputOpen.setVisibility(inputOpenVisibility);
            this.viewBg.setVisibility(inputOpenVisibility);
            VdsAgent.onSetViewVisibility(this.viewBg, inputOpenVisibility);
        }
    }
}
