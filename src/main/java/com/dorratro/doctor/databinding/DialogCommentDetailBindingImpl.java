/*
 * Concrete binding for the comment-detail dialog. It keeps three variables in sync with five text
 * views. Each setter stores its value, sets its own dirty bit, notifies the property id and
 * requests a rebind. executeBindings then takes a snapshot of the bits and recomputes only the
 * texts or visibility those bits cover. invalidateAll sets bit 0x8, which every check includes, so
 * a full pass refreshes all three groups. Views with an id are found through sViewsWithIds, and
 * the five text views in slots 1 to 5 are found through their tags.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class DialogCommentDetailBindingImpl extends DialogCommentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 6 to 15 are found by id. Slots 1 to 5 are absent because those text views are
        // located by tag, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip, 7);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_close, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_head, 8);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_more, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line2, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.srl_refresh, 11);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_comment, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cl_bottom, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_content, 15);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCommentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 gives slot 0 to the root, slots 1 to 5 to the tagged text views and slots 6 to
        // 15 to the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogCommentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's field order, not slot order. For example, clBottom
        // comes from slot 13 and tvName from slot 1, so every cast must match its slot's view
        // type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the tag-located text views once mapBindings has used them.
        this.tvCommentNum.setTag(null);
        this.tvContent.setTag(null);
        this.tvName.setTag(null);
        this.tvPublishTime.setTag(null);
        this.tvSend.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because each mask in executeBindings (0x9, 0xa, 0xc)
                // includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids tested here match the ones each setter passes to notifyPropertyChanged: 13 for
        // item, 11 for inputNum and 2 for commentNum. Any other id leaves the result false.
        if (13 == variableId) {
            setItem((com.dorratro.doctor.entity.Item) variable);
        }
        else if (11 == variableId) {
            setInputNum((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setCommentNum((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the item group. The order is store, mark, notify, then request a rebind, so
     * the scheduled pass sees the new value.
     */
    public void setItem(@Nullable com.dorratro.doctor.entity.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2 marks the inputNum group, which controls tvSend's visibility.
     */
    public void setInputNum(@Nullable java.lang.Integer InputNum) {
        this.mInputNum = InputNum;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x4 marks the commentNum group, which controls tvCommentNum's text.
     */
    public void setCommentNum(@Nullable java.lang.Integer CommentNum) {
        this.mCommentNum = CommentNum;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock. A setter that runs during this
        // pass sets its bit again for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.doctor.entity.Item item = mItem;
        int inputNumMVisible = 0;
        java.lang.Integer inputNum = mInputNum;
        java.lang.Integer commentNum = mCommentNum;
        java.lang.String commentAtDesc = null;
        java.lang.String contentGetContent = null;
        boolean tvSendAndroidViewVisibleInputNum1 = false;
        com.dorratro.doctor.entity.UserInfo itemUser_info = null;
        java.lang.String userInfoName = null;
        java.lang.String stringValueOfCommentNum = null;

        // Runs on a new item (0x1) or a full refresh (0x8). With a null item, all three texts stay
        // null. With an item but no user_info, only the name stays null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (item != null) {
                    // read item.comment_at_desc
                    commentAtDesc = item.getComment_at_desc();
                    // read item.user_info
                    itemUser_info = item.getUser_info();
                    // read item.content
                    contentGetContent = item.getContent();
                }


                // read item.user_info.name
                userInfoName = (itemUser_info) != null ? itemUser_info.getName() : null;
        }
        // safeUnbox turns a null count into 0. For example, inputNum 3 gives VISIBLE, while 0 or
        // null gives GONE.
        if ((dirtyFlags & 0xaL) != 0) {



                // read inputNum > 0
                tvSendAndroidViewVisibleInputNum1 = (androidx.databinding.ViewDataBinding.safeUnbox(inputNum)) > (0);
            if((dirtyFlags & 0xaL) != 0) {
                if(tvSendAndroidViewVisibleInputNum1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read inputNum > 0 ? View.VISIBLE : View.GONE
                inputNumMVisible = ((tvSendAndroidViewVisibleInputNum1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs on a new count (0x4) or a full refresh. For example, commentNum 3 yields "3条回复".
        if ((dirtyFlags & 0xcL) != 0) {



                // read commentNum + "条回复"
                stringValueOfCommentNum = (commentNum) + "条回复";
        }

        // View writes come after every value has been computed, and each write uses the same mask
        // as its computation.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommentNum, stringValueOfCommentNum);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, contentGetContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPublishTime, commentAtDesc);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.tvSend.setVisibility(inputNumMVisible);
            // Reports the visibility just applied to tvSend to VdsAgent, using the same value.
            VdsAgent.onSetViewVisibility(this.tvSend, inputNumMVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): inputNum
        flag 2 (0x4L): commentNum
        flag 3 (0x8L): null
        flag 4 (0x10L): inputNum > 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): inputNum > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
