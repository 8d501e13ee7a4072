/*
 * Implements the publish-dynamic-new binding with no variables or expressions. The public
 * constructor uses mapBindings to fill a 29-slot array from the root and the IDs in sViewsWithIds.
 * The private constructor casts each slot into the superclass fields in parameter order, clears
 * the root's tag, attaches itself to the root and schedules a first rebind. A single dirty flag
 * connects invalidateAll, hasPendingBindings and executeBindings, and executeBindings only resets
 * it.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityPublishDynamicNewBindingImpl extends ActivityPublishDynamicNewBinding  {

    /**
     * Null because the layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each identified view a slot from 1 to 28; slot 0 is the root. IDs come from this
     * app's R and the imcommon R, and each ID needs a distinct slot for its view to reach the
     * right field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv_content, 1);
        sViewsWithIds.put(R.id.cl_content_root, 2);
        sViewsWithIds.put(R.id.etContent, 3);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_num, 4);
        sViewsWithIds.put(R.id.group_article, 5);
        sViewsWithIds.put(R.id.cl_article, 6);
        sViewsWithIds.put(R.id.tvArticleTitle, 7);
        sViewsWithIds.put(R.id.ivArticle, 8);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.rv_media, 9);
        sViewsWithIds.put(R.id.ivDeleteArticle, 10);
        sViewsWithIds.put(R.id.group_service_package, 11);
        sViewsWithIds.put(R.id.cl_service_package, 12);
        sViewsWithIds.put(R.id.iv_package, 13);
        sViewsWithIds.put(R.id.tv_service_package_title, 14);
        sViewsWithIds.put(R.id.tv_service_package_group_name, 15);
        sViewsWithIds.put(R.id.tv_look, 16);
        sViewsWithIds.put(R.id.iv_delete_service_package, 17);
        sViewsWithIds.put(R.id.cl_visible, 18);
        sViewsWithIds.put(R.id.line_1, 19);
        sViewsWithIds.put(R.id.iv_eye, 20);
        sViewsWithIds.put(R.id.tv_visible, 21);
        sViewsWithIds.put(R.id.tv_visible_children, 22);
        sViewsWithIds.put(R.id.iv_arrow_right, 23);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_cancel, 24);
        sViewsWithIds.put(R.id.tv_submit, 25);
        sViewsWithIds.put(R.id.llAijiaAdd, 26);
        sViewsWithIds.put(R.id.clJijia, 27);
        sViewsWithIds.put(R.id.llArticleAdd, 28);
    }

    public ActivityPublishDynamicNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 29 is the largest slot, 28 for llArticleAdd, plus one. Adding an ID to
        // sViewsWithIds without raising this size would make that slot fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityPublishDynamicNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: R.id.tv_look maps to slot 16, and bindings[16] is cast to ShapeTextView
        // and passed as tvLook. Likewise slot 0, the root, becomes clRoot. A cast that doesn't
        // match the layout's actual view type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (com.hjq.shape.view.ShapeTextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.hjq.shape.view.ShapeTextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        // The tags that mapBindings relied on have been read by now, so the root tag is cleared
        // for app use.
        this.clRoot.setTag(null);
        // Records this binding on the root so the library can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting just bit 0x1 is enough, because hasPendingBindings treats any nonzero
                // value as pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once, so repeated invalidations
        // before the next frame collapse into one pass.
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
        // Reports success for any variableId even though no variable is stored, since the layout
        // declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields were registered, because super received a local field
        // count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only step, as there are no expressions to evaluate. Once the flag reaches 0,
            // hasPendingBindings reports nothing pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
