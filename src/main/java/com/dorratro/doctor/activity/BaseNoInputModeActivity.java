/*
 * The empty override means BaseActivity.onCreate leaves the window's keyboard flags exactly as
 * they were.
 */
package com.dorratro.doctor.activity;

/**
 * BaseActivity that leaves the window's soft input mode as the manifest/theme sets it (for
 * screens that handle the keyboard themselves, such as a comment box pinned to the bottom).
 */
public class BaseNoInputModeActivity extends BaseActivity {

    @Override
    protected void setInputMode() {
    }
}
