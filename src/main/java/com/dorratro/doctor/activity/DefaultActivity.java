/*
 * Shows an empty placeholder screen whose title comes from the "title" intent extra, and closes
 * when the back button is clicked. ButterKnife binds the views right after setContentView, so they
 * exist before the title is set.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

public class DefaultActivity extends BaseActivity {
    //region view var
    ImageView back;
    TextView title;
    TextView tvNoData; //无数据时候的默认提示
    ImageView ivNoData;
    //endregion

    //region other var
    private String titleStr;//标题
    private String tvNoDataStr;//内容
    private String ivNoDataStr;//图片
    //endregion

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);
        mContext = this;
        titleStr = getIntent().getStringExtra("title");
        tvNoDataStr = getIntent().getStringExtra("content");
        ivNoDataStr = getIntent().getStringExtra("img");

        // A missing extra and an empty one both give an empty title, replacing whatever text the
        // layout holds.
        if (titleStr != null && !titleStr.isEmpty()) {//标题
            title.setText(titleStr);
        } else {
            title.setText("");
        }
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // The id is compared against com.jalravo.imcommon.R because that is the back id the binder
        // attaches the listener to.
        if (i == com.jalravo.imcommon.R.id.back) {
            //返回
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(mContext);
        }
    }


}
