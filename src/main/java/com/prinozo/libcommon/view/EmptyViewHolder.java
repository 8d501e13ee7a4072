/*
 * A bare RecyclerView holder that wraps an item view and binds nothing.
 */
package com.prinozo.libcommon.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
