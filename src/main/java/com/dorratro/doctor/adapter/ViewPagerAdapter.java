/*
 * Shows a fixed list of fragments as ViewPager pages. Each fragment is added to the
 * FragmentManager without a container, and its view is then attached to the pager by hand.
 * instantiateItem returns the fragment's view as the page key, and isViewFromObject compares that
 * key by identity. destroyItem only detaches the view and leaves the fragment added for later
 * reuse.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        fragmentManager = fm;
        this.fragmentList = list;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        // Only the view is removed; the fragment stays added, so it is not added again when the
        // page returns.
        viewPager.removeView(fragmentList.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragmentList.get(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            String fName = fragment.getClass().getSimpleName();
            // ft.add runs as an argument, so the fragment is added under its simple class name
            // before VdsAgent receives the transaction. Two fragments of one class share that tag.
            VdsAgent.onFragmentTransactionAdd(ft, fragment, fName, ft.add(fragment, fName));
            ft.commitAllowingStateLoss();
            // Running pending transactions at once applies the add before getView is read below.
            fragmentManager.executePendingTransactions();
        }

        // The view may still be in the pager from an earlier instantiation, and adding a view that
        // already has a parent would throw.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the fragment's view itself, so the pager matches each child view to its
        // page by reference.
        return view == object;
    }
}
