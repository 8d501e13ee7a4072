// Stand-in for Skeleton (not served): count copies of a placeholder layout; with shimmer each pulses (alpha) over the duration.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows fade between alpha 1 and 0.4, taking half the duration each way (1000 gives 500 ms), while
 * attached; Skeleton itself sweeps a shimmer band over the rows instead.
 */
public class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutRes;
    private final int count;
    private final boolean shimmer;
    private final int duration;

    SkeletonAdapter(int layoutRes, int count, boolean shimmer, int duration) {
        this.layoutRes = layoutRes;
        this.count = count;
        this.shimmer = shimmer;
        this.duration = duration;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (shimmer) {
            ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f);
            pulse.setDuration(Math.max(1, duration / 2));
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    pulse.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    pulse.cancel();
                    v.setAlpha(1f);
                }
            });
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
