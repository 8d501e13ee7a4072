/*
 * Caches the child views of one reply row so binding doesn't repeat the lookups. The constructor
 * looks up every id whatever layout was inflated, and findViewById returns null for ids that
 * layout lacks. Callers must therefore touch only the fields that belong to the row's view type.
 */
package com.dorratro.studio.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    public EditText editText;
    public ImageView imageView, removeImage, removeVoice, iv_audio;
    public TextView  tv_record_time;
    public RelativeLayout imageRl, voiceRl;
    public ImageView iv_icon;

    public MyViewHolder(View itemView) {
        super(itemView);
        editText = (EditText) itemView.findViewById(R.id.editText);
        // This id is resolved through the com.hjq.shape R class rather than the app's own R.
        imageView = (ImageView) itemView.findViewById(com.hjq.shape.R.id.image);
        removeImage = (ImageView) itemView.findViewById(R.id.removeImage);
        removeVoice = (ImageView) itemView.findViewById(R.id.removeVoice);
        iv_audio = (ImageView) itemView.findViewById(R.id.iv_audio);
        tv_record_time = (TextView) itemView.findViewById(R.id.tv_record_time);
        imageRl = (RelativeLayout) itemView.findViewById(R.id.imageRl);
        voiceRl = (RelativeLayout) itemView.findViewById(R.id.voiceRl);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
    }
}
