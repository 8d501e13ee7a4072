// Stand-in for Skeleton (not served): swaps a RecyclerView's adapter for placeholder rows (show) and back to the real adapter (hide); frozen keeps the list from scrolling meanwhile.
package com.ethanhua.skeleton;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;
    private final RecyclerView.OnItemTouchListener blockTouches = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        frozen = builder.frozen;
        skeletonAdapter = new SkeletonAdapter(builder.layoutRes, builder.count, builder.shimmer, builder.duration);
    }

    public RecyclerViewSkeletonScreen show() {
        recyclerView.setAdapter(skeletonAdapter);
        recyclerView.removeOnItemTouchListener(blockTouches);
        if (frozen) recyclerView.addOnItemTouchListener(blockTouches);
        return this;
    }

    public void hide() {
        recyclerView.removeOnItemTouchListener(blockTouches);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private boolean shimmer = true, frozen = true;
        private int count = 10, duration = 1000, layoutRes;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) { this.actualAdapter = adapter; return this; }
        public Builder shimmer(boolean shimmer) { this.shimmer = shimmer; return this; }
        /** Angle of the shimmer band (the stand-in's shimmer is a pulse, so it has none). */
        public Builder angle(int angle) { return this; }
        public Builder frozen(boolean frozen) { this.frozen = frozen; return this; }
        public Builder duration(int duration) { this.duration = duration; return this; }
        /** Shimmer colour resource (the stand-in's pulse fades the placeholder itself). */
        public Builder color(int color) { return this; }
        public Builder count(int count) { this.count = count; return this; }
        public Builder load(int layoutRes) { this.layoutRes = layoutRes; return this; }

        public RecyclerViewSkeletonScreen show() {
            return new RecyclerViewSkeletonScreen(this).show();
        }
    }
}
