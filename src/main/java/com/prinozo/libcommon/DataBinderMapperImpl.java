/*
 * Data binding looks up libcommon's binding class here, picking it by layout id and the view's
 * root tag, and maps a tag back to its layout. Only R.layout.item is known; anything else gets
 * null or 0.
 */
package com.prinozo.libcommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.databinding.ItemBindingImpl;

/**
 * Maps libcommon's one data-bound layout (R.layout.item) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEM = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item, LAYOUT_ITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id not put in the static block, so only the item layout
    // passes the test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_ITEM) {
        // Any other tag means the view was not inflated from the item layout, which is an error
        // rather than a null.
        if ("layout/item_0".equals(tag)) {
          return new ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Views with several roots are never bound by this mapper; it always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/item_0".equals(tag) ? R.layout.item : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only three binding ids have names here; any other id gives null.
    switch (localId) {
      case 0: return "_all";
      case 4: return "data";
      case 25: return "itemP";
      default: return null;
    }
  }
}
