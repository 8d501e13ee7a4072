/*
 * Shows the activity_zhang_hao_safe layout with no further setup, and extends AppCompatActivity
 * rather than BaseActivity.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratro.doctor.R;

public class ZhangHaoSafeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_hao_safe);
    }
}
