package com.talvalor.office.application;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * 旧版页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
