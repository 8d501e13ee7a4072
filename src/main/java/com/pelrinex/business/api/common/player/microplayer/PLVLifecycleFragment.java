/*
 * Forwards an activity's start, stop and destroy events to a PLVLifecycle object by adding a
 * view-less fragment to that activity. attachLifecycle stores the object on a new fragment and
 * commits it under a tag. The fragment relays each event only while the object is set. Other
 * callbacks go to VdsAgent after the superclass call.
 */
package com.pelrinex.business.api.common.player.microplayer;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class PLVLifecycleFragment extends Fragment {

    private static final String TAG = "PLVLifecycleFragment";
    private PLVLifecycle lifecycle;

    static void attachLifecycle(Activity activity, PLVLifecycle lifecycle) {
        PLVLifecycleFragment fragment = new PLVLifecycleFragment();
        fragment.setLifecycle(lifecycle);

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        VdsAgent.onFragmentTransactionAdd(transaction, fragment, TAG, transaction.add(fragment, TAG));
        // Allows the add even after the activity saved its state; the commit is asynchronous, so
        // forwarding starts later.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment recreated by the system has no lifecycle set, so each forward checks for
        // null.
        if (this.lifecycle != null) {
            this.lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.lifecycle != null) {
            this.lifecycle.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.lifecycle != null) {
            this.lifecycle.onDestroy();
        }
    }

    private void setLifecycle(PLVLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * The empty methods are defaults; a subclass overrides only the events it needs.
     */
    static class PLVLifecycle {

        void onStart() {
        }

        void onStop() {
        }

        void onDestroy() {
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
