/*
 * Binds one variable, an ItemsBean under BR.questionListBean, to one view, tvContent, and resolves
 * fourteen more id-carrying views for the base class. Setting the bean, directly or through
 * setVariable, stores it, raises bit 0x1, fires a property change and queues a rebind.
 * invalidateAll raises bit 0x2 instead. executeBindings takes and clears the flags under lock, and
 * if either bit is set, copies the bean's question content into tvContent.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

/**
 * Concrete binding for item_my_question_detail: shows the question text of questionListBean; the row's times and images are set by its adapter.
 */
public class ItemMyQuestionDetailBindingImpl extends ItemMyQuestionDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2 because slot 0 is the root LinearLayout and slot 1 is tvContent.
        // tvContent is found through its binding marker tag, not through this id map.
        sViewsWithIds.put(R.id.csll, 2);
        sViewsWithIds.put(R.id.csll2, 3);
        sViewsWithIds.put(R.id.grid_view1, 4);
        sViewsWithIds.put(R.id.ll_hf, 5);
        sViewsWithIds.put(R.id.recyclerView2, 6);
        sViewsWithIds.put(R.id.rl_hf, 7);
        sViewsWithIds.put(R.id.tv_hfshijian, 8);
        sViewsWithIds.put(R.id.tv_hfsj, 9);
        sViewsWithIds.put(R.id.tv_shijian, 10);
        sViewsWithIds.put(R.id.tv_w, 11);
        sViewsWithIds.put(R.id.tv_wtbt, 12);
        sViewsWithIds.put(R.id.tv_wtbt2, 13);
        sViewsWithIds.put(R.id.tv_zwshijian, 14);
        sViewsWithIds.put(R.id.view1, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMyQuestionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots are the root, tvContent and the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemMyQuestionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so slot 1
        // (tvContent) appears between slots 7 and 8.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeLinearLayout) bindings[2]
            , (com.dorratro.doctor.view.CommonShapeLinearLayout) bindings[3]
            , (android.widget.GridView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the marker tag on tvContent, which mapBindings used to place it in slot 1.
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, above the variable's 0x1. Either bit passes the 0x3
                // mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so generic callers can tell this layout lacks that variable.
        if (com.dorratro.doctor.BR.questionListBean == variableId) {
            // A non-null value of another type throws ClassCastException here. null passes the
            // cast and clears the bean.
            setQuestionListBean((com.dorratro.studio.model.StudioQuestionDetailnew.DataBean.ItemsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuestionListBean(@Nullable com.dorratro.studio.model.StudioQuestionDetailnew.DataBean.ItemsBean QuestionListBean) {
        // The bean is stored before the flag is raised, so the rebind that follows reads the new
        // value.
        this.mQuestionListBean = QuestionListBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that questionListBean was replaced.
        notifyPropertyChanged(com.dorratro.doctor.BR.questionListBean);
        // tvContent is updated on the queued pass, or sooner if executePendingBindings is called.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed, so edits inside it reach tvContent only after the bean is set
        // again or invalidateAll runs.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the lock is released, so the most recently set bean is used.
        com.dorratro.studio.model.StudioQuestionDetailnew.DataBean.ItemsBean questionListBean = mQuestionListBean;
        java.lang.String value0 = null;

        // Example: a new binding has flags 0x2, and after setQuestionListBean they are 0x3. 0x3 &
        // 0x3 is non-zero, so the content is read. If neither bit is set, tvContent is left
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean gives null text instead of a NullPointerException.
            value0 = questionListBean != null ? questionListBean.getQuestion_content() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Goes through the binding adapter, which skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, value0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
