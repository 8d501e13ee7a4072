/*
 * Concrete binding for the item layout that stores the data and itemP variables but writes nothing
 * into views. The constructor maps the single root view, clears its tag, records the binding on
 * the root, and calls invalidateAll, which sets the dirty flags and requests a rebind.
 * executeBindings only reads and resets those flags. setVariable sends BR ids to the matching
 * setter and reports whether the id was recognised.
 */
package com.prinozo.libcommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.BR;

public class ItemBindingImpl extends ItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts and no child views with ids, so mapBindings fills only
    // bindings[0] with the root.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final android.view.View mboundView0;

  public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 tells mapBindings how many view slots to allocate.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields are registered, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.view.View) bindings[0];
    this.mboundView0.setTag(null);
    // Storing the binding on the root view lets a later bind on the same view find this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag means a rebind is still pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.itemP == variableId) {
      setItemP((Class) variable);
    }
    else if (BR.data == variableId) {
      setData((Class) variable);
    }
    else {
      // Unknown ids return false so callers can tell the variable does not belong to this layout.
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The setters only store the value; they set no dirty flag and request no rebind.
   */
  @Override
  public void setItemP(@Nullable Class ItemP) {
    this.mItemP = ItemP;
  }
  @Override
  public void setData(@Nullable Class Data) {
    this.mData = Data;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the same lock that invalidateAll uses.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
