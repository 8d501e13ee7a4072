/*
 * Shows four clickable entries wired up by its view binder. Only the text2 entry does anything: it
 * opens DeviceManagerActivity for the blood-pressure type.
 */
package com.dorratro.studio.ui.activity.bp;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;

public class MyDeviceActivity extends BaseNewActivity {


    @Override
    protected void onListen() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_device;
    }

    @Override
    protected void initEventAndData() {
        // 绑定控件
        ButterKnife.bind(this);
    }

    /**
     * The binder routes clicks from all four views here, and this method tells them apart by id.
     * The other three branches leave the click unhandled.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.text1) {

        } else if (view.getId() == R.id.text2) {
            //血压计
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(MyDeviceActivity.this, DeviceManagerActivity.class);
                // The intent sets the blood-pressure type and no "selectDevice" extra, so
                // DeviceManagerActivity just lists devices and waits for a tap.
                intent.putExtra("deviceType", DeviceManagerActivity.DEVICE_BP);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.rlt3) {

        } else if (view.getId() == R.id.rlt4) {

        }
    }
}
