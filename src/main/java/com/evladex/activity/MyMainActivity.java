package com.evladex.activity;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

/**
 * Sets up the React screen, then lets subclasses add their views in initView().
 */
public class MyMainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
    }
}
