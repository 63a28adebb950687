/*
 * Fixes the setup order for subclasses: initViews runs after the superclass onCreate and before
 * initData. Nothing here calls setContentView, so subclasses must do it inside initViews.
 */
package com.renbefen.cwert.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类：先绑定控件，再加载数据
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract void initData();
}
