/*
 * Binds one FormBgResponse.DataBean to a row of ten tagged views: a RelativeLayout root, one
 * TextView for the bean's date, and eight TextViews that each show one dining_status entry's bg
 * text and are coloured through DiningStatus8Bean.setColor. Callers pass the bean to setDataBeanX
 * or setVariable, which set dirty bit 0x1 and request a rebind. invalidateAll sets bit 0x2
 * instead. executeBindings later copies the dirty bits under the object lock, clears them, reads
 * every nested value with null checks, and pushes the results to the views whenever bit 0x1 or 0x2
 * was set. mDirtyFlags is the only mutable state the methods share, and they touch it only inside
 * synchronized(this) blocks.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

/**
 * Has no observable fields, so only the bean setter and invalidateAll can trigger a rebind.
 */
public class ItemFormRecordBindingImpl extends ItemFormRecordBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // view1 has no binding tag, so it is located by id and stored in slot 10, the last of the
        // 11 slots; the constructor hands that slot to the superclass as its only id-only view.
        sViewsWithIds.put(R.id.view1, 10);
    }
    /**
     * Root of the row. Like every other tagged view, its tag is cleared in the constructor once
     * mapBindings has located it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives dataBeanX.date as plain text.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows dining_status_8; it is the only status view that is out of numeric order.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * mboundView3 through mboundView9 show dining_status_1 through dining_status_7, in that order.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the root's view tree and fills an 11-slot array: indices 0 to 9 come from
     * tagged views and index 10 is view1. The private constructor then casts each slot to its view
     * type.
     */
    public ItemFormRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemFormRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, which is consistent
        // with onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag was only needed for mapBindings to find it, so it is reset to null
        // right after the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Schedules a first full pass so that the views get values before any bean is set. Without
        // it, the texts would stay at their layout defaults until setDataBeanX is called.
        invalidateAll();
    }

    /**
     * Forces every view to be recomputed from whatever mDataBeanX currently holds.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any pending 0x1 bit is replaced. Nothing is lost,
                // because 0x2 alone passes the 0x3 mask in executeBindings, and that pass re-reads
                // everything from mDataBeanX.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. After executeBindings zeroes mDirtyFlags, it
     * returns false until the next setter call or invalidateAll.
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
     * Accepts only variable id 5, the same id that setDataBeanX passes to notifyPropertyChanged.
     * An object of the wrong type for id 5 fails at the cast with ClassCastException. Any other id
     * leaves state untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setDataBeanX((com.dorratro.doctor.entity.FormBgResponse.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The next pass then writes null texts and a status of -1 to all eight
     * status views.
     */
    @Override
    public void setDataBeanX(@Nullable com.dorratro.doctor.entity.FormBgResponse.DataBean DataBeanX) {
        // The field is written outside the lock and the dirty bit inside it. Either way,
        // executeBindings reads mDataBeanX only after it has taken the flags under the same lock.
        this.mDataBeanX = DataBeanX;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // requestRebind schedules executeBindings instead of running it inline, so several setter
        // calls before the next frame are merged into one pass.
        super.requestRebind();
    }

    /**
     * No observed fields exist, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in three phases on a local copy of the dirty bits. First it reads the strings and
     * beans. Then it records, per status, whether the date is null and reads statistic_status only
     * when needed. Finally it writes the text and colour to each view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and triggers another pass, so its update is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.doctor.entity.FormBgResponse.DataBean dataBeanX = mDataBeanX;
        java.lang.String dataBeanXDate = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.ItemsBean dataBeanXItems = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus1Bean itemsDiningStatus1 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus2Bean itemsDiningStatus2 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus3Bean itemsDiningStatus3 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus4Bean itemsDiningStatus4 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus5Bean itemsDiningStatus5 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus6Bean itemsDiningStatus6 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus7Bean itemsDiningStatus7 = null;
        com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean itemsDiningStatus8 = null;
        java.lang.String itemsDiningStatus1Date = null;
        java.lang.String itemsDiningStatus2Date = null;
        java.lang.String itemsDiningStatus3Date = null;
        java.lang.String itemsDiningStatus4Date = null;
        java.lang.String itemsDiningStatus5Date = null;
        java.lang.String itemsDiningStatus6Date = null;
        java.lang.String itemsDiningStatus7Date = null;
        java.lang.String itemsDiningStatus8Date = null;
        java.lang.String itemsDiningStatus1Bg = null;
        java.lang.String itemsDiningStatus2Bg = null;
        java.lang.String itemsDiningStatus3Bg = null;
        java.lang.String itemsDiningStatus4Bg = null;
        java.lang.String itemsDiningStatus5Bg = null;
        java.lang.String itemsDiningStatus6Bg = null;
        java.lang.String itemsDiningStatus7Bg = null;
        java.lang.String itemsDiningStatus8Bg = null;
        boolean itemsDiningStatus1DateJavaLangObjectNull = false;
        boolean itemsDiningStatus2DateJavaLangObjectNull = false;
        boolean itemsDiningStatus3DateJavaLangObjectNull = false;
        boolean itemsDiningStatus4DateJavaLangObjectNull = false;
        boolean itemsDiningStatus5DateJavaLangObjectNull = false;
        boolean itemsDiningStatus6DateJavaLangObjectNull = false;
        boolean itemsDiningStatus7DateJavaLangObjectNull = false;
        boolean itemsDiningStatus8DateJavaLangObjectNull = false;

        // 0x3 covers both the bean-changed bit and the invalidate-all bit. If neither is set,
        // nothing is read and the final block writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the date and items null. Every later lookup is then skipped,
                // and each date-is-null test comes out true.
                if (dataBeanX != null) {
                    // read dataBeanX.date
                    dataBeanXDate = dataBeanX.date;
                    // read dataBeanX.items
                    dataBeanXItems = dataBeanX.items;
                }


                // When items is null, all eight dining_status beans stay null, with the same
                // effect as a null bean.
                if (dataBeanXItems != null) {
                    // read dataBeanX.items.dining_status_7
                    itemsDiningStatus7 = dataBeanXItems.dining_status_7;
                    // read dataBeanX.items.dining_status_3
                    itemsDiningStatus3 = dataBeanXItems.dining_status_3;
                    // read dataBeanX.items.dining_status_5
                    itemsDiningStatus5 = dataBeanXItems.dining_status_5;
                    // read dataBeanX.items.dining_status_1
                    itemsDiningStatus1 = dataBeanXItems.dining_status_1;
                    // read dataBeanX.items.dining_status_6
                    itemsDiningStatus6 = dataBeanXItems.dining_status_6;
                    // read dataBeanX.items.dining_status_8
                    itemsDiningStatus8 = dataBeanXItems.dining_status_8;
                    // read dataBeanX.items.dining_status_2
                    itemsDiningStatus2 = dataBeanXItems.dining_status_2;
                    // read dataBeanX.items.dining_status_4
                    itemsDiningStatus4 = dataBeanXItems.dining_status_4;
                }


                // Each dining_status bean's date and bg are read only when that bean exists; a
                // missing entry leaves both null.
                if (itemsDiningStatus7 != null) {
                    // read dataBeanX.items.dining_status_7.date
                    itemsDiningStatus7Date = itemsDiningStatus7.date;
                    // read dataBeanX.items.dining_status_7.bg
                    itemsDiningStatus7Bg = itemsDiningStatus7.bg;
                }
                if (itemsDiningStatus3 != null) {
                    // read dataBeanX.items.dining_status_3.bg
                    itemsDiningStatus3Bg = itemsDiningStatus3.bg;
                    // read dataBeanX.items.dining_status_3.date
                    itemsDiningStatus3Date = itemsDiningStatus3.date;
                }
                if (itemsDiningStatus5 != null) {
                    // read dataBeanX.items.dining_status_5.date
                    itemsDiningStatus5Date = itemsDiningStatus5.date;
                    // read dataBeanX.items.dining_status_5.bg
                    itemsDiningStatus5Bg = itemsDiningStatus5.bg;
                }
                if (itemsDiningStatus1 != null) {
                    // read dataBeanX.items.dining_status_1.date
                    itemsDiningStatus1Date = itemsDiningStatus1.date;
                    // read dataBeanX.items.dining_status_1.bg
                    itemsDiningStatus1Bg = itemsDiningStatus1.bg;
                }
                if (itemsDiningStatus6 != null) {
                    // read dataBeanX.items.dining_status_6.date
                    itemsDiningStatus6Date = itemsDiningStatus6.date;
                    // read dataBeanX.items.dining_status_6.bg
                    itemsDiningStatus6Bg = itemsDiningStatus6.bg;
                }
                if (itemsDiningStatus8 != null) {
                    // read dataBeanX.items.dining_status_8.bg
                    itemsDiningStatus8Bg = itemsDiningStatus8.bg;
                    // read dataBeanX.items.dining_status_8.date
                    itemsDiningStatus8Date = itemsDiningStatus8.date;
                }
                if (itemsDiningStatus2 != null) {
                    // read dataBeanX.items.dining_status_2.bg
                    itemsDiningStatus2Bg = itemsDiningStatus2.bg;
                    // read dataBeanX.items.dining_status_2.date
                    itemsDiningStatus2Date = itemsDiningStatus2.date;
                }
                if (itemsDiningStatus4 != null) {
                    // read dataBeanX.items.dining_status_4.date
                    itemsDiningStatus4Date = itemsDiningStatus4.date;
                    // read dataBeanX.items.dining_status_4.bg
                    itemsDiningStatus4Bg = itemsDiningStatus4.bg;
                }


                // read dataBeanX.items.dining_status_7.date == null
                itemsDiningStatus7DateJavaLangObjectNull = (itemsDiningStatus7Date) == (null);
                // read dataBeanX.items.dining_status_3.date == null
                itemsDiningStatus3DateJavaLangObjectNull = (itemsDiningStatus3Date) == (null);
                // read dataBeanX.items.dining_status_5.date == null
                itemsDiningStatus5DateJavaLangObjectNull = (itemsDiningStatus5Date) == (null);
                // read dataBeanX.items.dining_status_1.date == null
                itemsDiningStatus1DateJavaLangObjectNull = (itemsDiningStatus1Date) == (null);
                // read dataBeanX.items.dining_status_6.date == null
                itemsDiningStatus6DateJavaLangObjectNull = (itemsDiningStatus6Date) == (null);
                // read dataBeanX.items.dining_status_8.date == null
                itemsDiningStatus8DateJavaLangObjectNull = (itemsDiningStatus8Date) == (null);
                // read dataBeanX.items.dining_status_2.date == null
                itemsDiningStatus2DateJavaLangObjectNull = (itemsDiningStatus2Date) == (null);
                // read dataBeanX.items.dining_status_4.date == null
                itemsDiningStatus4DateJavaLangObjectNull = (itemsDiningStatus4Date) == (null);
            // Each of these eight blocks records, in the local dirtyFlags, which branch of its
            // "date == null ? -1 : statistic_status" choice applies. The higher bit of each pair
            // means the date is null and the lower bit means it is present. For example,
            // dining_status_7 uses 0x2000 and 0x1000, and dining_status_3 uses 0x200 and 0x100.
            // These bits exist only in the local copy and are never stored back into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus7DateJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus3DateJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus5DateJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus1DateJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus6DateJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus8DateJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus2DateJavaLangObjectNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemsDiningStatus4DateJavaLangObjectNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        // Each statistic value stays 0 unless the matching "date present" bit was set above.
        int itemsDiningStatus1StatisticStatus = 0;
        int itemsDiningStatus2StatisticStatus = 0;
        int itemsDiningStatus3StatisticStatus = 0;
        int itemsDiningStatus4StatisticStatus = 0;
        int itemsDiningStatus5StatisticStatus = 0;
        int itemsDiningStatus6StatisticStatus = 0;
        int itemsDiningStatus7StatisticStatus = 0;
        int itemsDiningStatus8StatisticStatus = 0;

        // statistic_status is read only under the lower, date-present bit, so a value that would
        // be thrown away is never fetched. For example, a null dining_status_7.date sets only
        // 0x2000, so this block is skipped and the status becomes -1 below.
        if ((dirtyFlags & 0x1000L) != 0) {
                if (itemsDiningStatus7 != null) {
                    // read dataBeanX.items.dining_status_7.statistic_status
                    itemsDiningStatus7StatisticStatus = itemsDiningStatus7.statistic_status;
                }
        }
        // Same pattern for dining_status_3, gated by 0x100.
        if ((dirtyFlags & 0x100L) != 0) {
                if (itemsDiningStatus3 != null) {
                    // read dataBeanX.items.dining_status_3.statistic_status
                    itemsDiningStatus3StatisticStatus = itemsDiningStatus3.statistic_status;
                }
        }
        // dining_status_8 uses the lowest pair, 0x8 and 0x4, so 0x4 gates this read.
        if ((dirtyFlags & 0x4L) != 0) {
                if (itemsDiningStatus8 != null) {
                    // read dataBeanX.items.dining_status_8.statistic_status
                    itemsDiningStatus8StatisticStatus = itemsDiningStatus8.statistic_status;
                }
        }
        // dining_status_4 uses the highest pair, 0x20000 and 0x10000.
        if ((dirtyFlags & 0x10000L) != 0) {
                if (itemsDiningStatus4 != null) {
                    // read dataBeanX.items.dining_status_4.statistic_status
                    itemsDiningStatus4StatisticStatus = itemsDiningStatus4.statistic_status;
                }
        }
        if ((dirtyFlags & 0x400L) != 0) {
                if (itemsDiningStatus5 != null) {
                    // read dataBeanX.items.dining_status_5.statistic_status
                    itemsDiningStatus5StatisticStatus = itemsDiningStatus5.statistic_status;
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                if (itemsDiningStatus1 != null) {
                    // read dataBeanX.items.dining_status_1.statistic_status
                    itemsDiningStatus1StatisticStatus = itemsDiningStatus1.statistic_status;
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                if (itemsDiningStatus6 != null) {
                    // read dataBeanX.items.dining_status_6.statistic_status
                    itemsDiningStatus6StatisticStatus = itemsDiningStatus6.statistic_status;
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
                if (itemsDiningStatus2 != null) {
                    // read dataBeanX.items.dining_status_2.statistic_status
                    itemsDiningStatus2StatisticStatus = itemsDiningStatus2.statistic_status;
                }
        }

        // These eight values are what setColor receives for the eight status views.
        int javaLangStringBgItemsDiningStatus7Status = 0;
        int javaLangStringBgItemsDiningStatus3Status = 0;
        int javaLangStringBgItemsDiningStatus8Status = 0;
        int javaLangStringBgItemsDiningStatus4Status = 0;
        int javaLangStringBgItemsDiningStatus5Status = 0;
        int javaLangStringBgItemsDiningStatus1Status = 0;
        int javaLangStringBgItemsDiningStatus6Status = 0;
        int javaLangStringBgItemsDiningStatus2Status = 0;

        // Worked example: if dining_status_3 has a non-null date and statistic_status 2, the
        // result is 2. If its date is null, the result is -1 whatever statistic_status holds. If
        // the bean is missing entirely, the date stays null, so the result is also -1.
        if ((dirtyFlags & 0x3L) != 0) {

                // read dataBeanX.items.dining_status_8.date == null ? -1 : dataBeanX.items.dining_status_8.statistic_status
                javaLangStringBgItemsDiningStatus8Status = ((itemsDiningStatus8DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus8StatisticStatus));
                // read dataBeanX.items.dining_status_6.date == null ? -1 : dataBeanX.items.dining_status_6.statistic_status
                javaLangStringBgItemsDiningStatus6Status = ((itemsDiningStatus6DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus6StatisticStatus));
                // read dataBeanX.items.dining_status_1.date == null ? -1 : dataBeanX.items.dining_status_1.statistic_status
                javaLangStringBgItemsDiningStatus1Status = ((itemsDiningStatus1DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus1StatisticStatus));
                // read dataBeanX.items.dining_status_3.date == null ? -1 : dataBeanX.items.dining_status_3.statistic_status
                javaLangStringBgItemsDiningStatus3Status = ((itemsDiningStatus3DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus3StatisticStatus));
                // read dataBeanX.items.dining_status_5.date == null ? -1 : dataBeanX.items.dining_status_5.statistic_status
                javaLangStringBgItemsDiningStatus5Status = ((itemsDiningStatus5DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus5StatisticStatus));
                // read dataBeanX.items.dining_status_7.date == null ? -1 : dataBeanX.items.dining_status_7.statistic_status
                javaLangStringBgItemsDiningStatus7Status = ((itemsDiningStatus7DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus7StatisticStatus));
                // read dataBeanX.items.dining_status_2.date == null ? -1 : dataBeanX.items.dining_status_2.statistic_status
                javaLangStringBgItemsDiningStatus2Status = ((itemsDiningStatus2DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus2StatisticStatus));
                // read dataBeanX.items.dining_status_4.date == null ? -1 : dataBeanX.items.dining_status_4.statistic_status
                javaLangStringBgItemsDiningStatus4Status = ((itemsDiningStatus4DateJavaLangObjectNull) ? (-1) : (itemsDiningStatus4StatisticStatus));
        }
        // mboundView1 gets the bean's date. Each status view then gets its bg text first and its
        // colour second, each with the status computed for the same dining_status entry.
        if ((dirtyFlags & 0x3L) != 0) {

            // read dataBeanX.date
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataBeanXDate);
            // read dataBeanX.items.dining_status_8.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemsDiningStatus8Bg);
            // setColor is the static method declared on DiningStatus8Bean. It is called for all
            // eight status views, each time with that view's own status value.
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView2, javaLangStringBgItemsDiningStatus8Status);
            // read dataBeanX.items.dining_status_1.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemsDiningStatus1Bg);
            // mboundView3 pairs with dining_status_1. The views from here to mboundView9 follow
            // dining_status_1 to 7 in order.
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView3, javaLangStringBgItemsDiningStatus1Status);
            // read dataBeanX.items.dining_status_2.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemsDiningStatus2Bg);
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView4, javaLangStringBgItemsDiningStatus2Status);
            // read dataBeanX.items.dining_status_3.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemsDiningStatus3Bg);
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView5, javaLangStringBgItemsDiningStatus3Status);
            // read dataBeanX.items.dining_status_4.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemsDiningStatus4Bg);
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView6, javaLangStringBgItemsDiningStatus4Status);
            // read dataBeanX.items.dining_status_5.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemsDiningStatus5Bg);
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView7, javaLangStringBgItemsDiningStatus5Status);
            // read dataBeanX.items.dining_status_6.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemsDiningStatus6Bg);
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView8, javaLangStringBgItemsDiningStatus6Status);
            // read dataBeanX.items.dining_status_7.bg
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, itemsDiningStatus7Bg);
            // The last pair: mboundView9 shows dining_status_7's bg and its status.
            com.dorratro.doctor.entity.FormBgResponse.DataBean.DiningStatus8Bean.setColor(this.mboundView9, javaLangStringBgItemsDiningStatus7Status);
        }

    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2 before any
     * binding pass runs. After that, only bits 0x1 and 0x2 are ever written here; bits 0x4 to
     * 0x20000 exist only in executeBindings' local copy.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataBeanX
        flag 1 (0x2L): null
        flag 2 (0x4L): dining_status_8.date == null ? -1 : dining_status_8.statistic_status == false
        flag 3 (0x8L): dining_status_8.date == null ? -1 : dining_status_8.statistic_status == true
        flag 4 (0x10L): dining_status_6.date == null ? -1 : dining_status_6.statistic_status == false
        flag 5 (0x20L): dining_status_6.date == null ? -1 : dining_status_6.statistic_status == true
        flag 6 (0x40L): dining_status_1.date == null ? -1 : dining_status_1.statistic_status == false
        flag 7 (0x80L): dining_status_1.date == null ? -1 : dining_status_1.statistic_status == true
        flag 8 (0x100L): dining_status_3.date == null ? -1 : dining_status_3.statistic_status == false
        flag 9 (0x200L): dining_status_3.date == null ? -1 : dining_status_3.statistic_status == true
        flag 10 (0x400L): dining_status_5.date == null ? -1 : dining_status_5.statistic_status == false
        flag 11 (0x800L): dining_status_5.date == null ? -1 : dining_status_5.statistic_status == true
        flag 12 (0x1000L): dining_status_7.date == null ? -1 : dining_status_7.statistic_status == false
        flag 13 (0x2000L): dining_status_7.date == null ? -1 : dining_status_7.statistic_status == true
        flag 14 (0x4000L): dining_status_2.date == null ? -1 : dining_status_2.statistic_status == false
        flag 15 (0x8000L): dining_status_2.date == null ? -1 : dining_status_2.statistic_status == true
        flag 16 (0x10000L): dining_status_4.date == null ? -1 : dining_status_4.statistic_status == false
        flag 17 (0x20000L): dining_status_4.date == null ? -1 : dining_status_4.statistic_status == true
    flag mapping end*/
}
