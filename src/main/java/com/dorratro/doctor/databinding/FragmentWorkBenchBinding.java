/*
 * Gives typed access to the workbench fragment layout: a workroom header (logo, name, address and
 * a visibility group) placed above three lists inside a pull-to-refresh container. It holds one
 * bindable value, mHop, which the concrete binding applies to the header views when bindings run.
 * The static factories inflate or bind fragment_work_bench through the data binding library, which
 * builds the binding and passes the located views to the protected constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.DocConfigResponse;

public abstract class FragmentWorkBenchBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Group groupHop;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final ImageView ivHop;
    @NonNull
    public final RecyclerView rvFunction;
    @NonNull
    public final RecyclerView rvMmc;
    @NonNull
    public final RecyclerView rvProject;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView tvFunction;
    @NonNull
    public final TextView tvHop;
    @NonNull
    public final TextView tvHopAddress;
    @NonNull
    public final TextView tvHopName;
    @NonNull
    public final TextView tvMmc;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;
    /**
     * Current value of the hop variable, read by getHop and during binding. It stays null until
     * setHop is called.
     */
    @Bindable
    protected DocConfigResponse.DataBean mHop;
    protected FragmentWorkBenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, Group groupHop, ImageView ivArrow, ImageView ivCode, ImageView ivHop,
            RecyclerView rvFunction, RecyclerView rvMmc, RecyclerView rvProject,
            SmartRefreshLayout smartRefreshLayout, TextView tvFunction, TextView tvHop,
            TextView tvHopAddress, TextView tvHopName, TextView tvMmc, TextView tvTitle,
            View viewLine) {
        // The field count sets how many observable slots the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.groupHop = groupHop;
        this.ivArrow = ivArrow;
        this.ivCode = ivCode;
        this.ivHop = ivHop;
        this.rvFunction = rvFunction;
        this.rvMmc = rvMmc;
        this.rvProject = rvProject;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvFunction = tvFunction;
        this.tvHop = tvHop;
        this.tvHopAddress = tvHopAddress;
        this.tvHopName = tvHopName;
        this.tvMmc = tvMmc;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    /**
     * Abstract, so the concrete binding decides how the value is stored and when it reaches the
     * views.
     */
    public abstract void setHop(@Nullable DocConfigResponse.DataBean Hop);

    @Nullable
    public DocConfigResponse.DataBean getHop() {
        // Returns the last value passed to setHop, even if it has not yet been bound to the views.
        return mHop;
    }

  @NonNull
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so binding adapters registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, the
    // root only supplies layout params.
    return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, null, false, component);
  }

  public static FragmentWorkBenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkBenchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // fragment_work_bench.
    return (FragmentWorkBenchBinding)bind(component, view, R.layout.fragment_work_bench);
  }
}
