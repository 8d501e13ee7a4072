/*
 * Holds the picture and title views of one home banner page, looked up once when the holder is
 * built so binding code reads the fields directly.
 */
package com.dorratro.studio.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;

/** One home banner page: its picture and its title. */
public class BannerImageTitleHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView title;

    public BannerImageTitleHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        title = view.findViewById(R.id.tv_title);
    }
}
