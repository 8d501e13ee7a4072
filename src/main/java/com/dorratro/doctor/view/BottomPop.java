/*
 * Inflates a two-option layout into this LinearLayout and reports taps on its two text views to a
 * listener as positions 0 and 1. Only the XML constructor loads the layout and attaches the click
 * handlers; the single-argument constructor does neither.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class BottomPop extends LinearLayout implements View.OnClickListener {

    private TextView mTv_strengthen;

    private TextView mTv_sugarcontrol;
    /**
     * May be null. onClick checks it before every call, so taps with no listener are ignored.
     * Because the field is public, it can also be assigned directly instead of through the setter.
     */
    public onItemClickInterface itemClickInterface;

    public interface onItemClickInterface {
        void onClickItem(int position);

    }

    public void setItemEventListener(onItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }


    public BottomPop(Context context) {
        super(context);
    }

    public BottomPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bottom_pop, this);
        mTv_strengthen = (TextView) findViewById(R.id.tv_strengthen);
        mTv_sugarcontrol = (TextView) findViewById(R.id.tv_sugarcontrol);
        mTv_strengthen.setOnClickListener(this);
        mTv_sugarcontrol.setOnClickListener(this);

    }

    /**
     * Changes only the first option's label, which is the option reported as position 0.
     */
    public void setTextViewText(String s){
        mTv_strengthen.setText(s);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
         // Maps the first option's id to 0 and the second option's id to 1. A view with any other
         // id falls through without a callback.
         switch (view.getId()) {
            case R.id.tv_strengthen:
                if (itemClickInterface != null) {
                    itemClickInterface.onClickItem(0);
                }
                break;

             case R.id.tv_sugarcontrol:
                 if (itemClickInterface != null) {
                     itemClickInterface.onClickItem(1);
                 }
                 break;
        }

    }
}
