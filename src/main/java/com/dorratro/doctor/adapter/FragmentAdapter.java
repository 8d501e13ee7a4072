/*
 * Serves a ViewPager its pages from a fragment list held by reference, so getItem, getCount and
 * getItemPosition all read the same list. setFragments swaps that list and calls
 * notifyDataSetChanged. The pager then asks getItemPosition about each fragment it holds and drops
 * those the new list no longer contains.
 */
package com.dorratro.doctor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a list of fragments, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state; the pages kept beside it stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    /** Replaces the pages and redraws the pager. */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and finds the fragments it has added by this id, so keying on
        // the instance rather than the position keeps a new fragment at an old position from being
        // taken for the one already there.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments == null ? -1 : fragments.indexOf(object);
        // A fragment no longer in the list, or any fragment when the list is null, gets
        // POSITION_NONE and is removed; one still present moves to its current index.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
