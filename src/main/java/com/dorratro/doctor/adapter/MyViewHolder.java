/*
 * Caches the child views of one reply row so the adapter can fill the row without looking its
 * views up on every bind. The same holder class serves the text, audio and image layouts, and each
 * field keeps whatever findViewById returns for its id in the inflated row.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public EditText editText;
    public ImageView removeImage,removeVoice;
    public RelativeLayout voiceRl;
    public ImageView iv_audio;
    public TextView tv_record_time;
    public ImageView iv_icon;

    public RelativeLayout imageRl;
    /**
     * An id that the inflated layout lacks leaves its field null, so callers must only touch the
     * fields of the row type they bound.
     */
    public MyViewHolder(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.editText);
        imageView =  itemView.findViewById(R.id.image);
        removeImage = itemView.findViewById(R.id.removeImage);
        removeVoice = itemView.findViewById(R.id.removeVoice);

        iv_audio = itemView.findViewById(R.id.iv_audio);
        tv_record_time = itemView.findViewById(R.id.tv_record_time);

        imageRl = itemView.findViewById(R.id.imageRl);

        voiceRl = itemView.findViewById(R.id.voiceRl);

        iv_icon = itemView.findViewById(R.id.iv_icon);
    }
}
