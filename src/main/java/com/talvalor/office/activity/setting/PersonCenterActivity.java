package com.talvalor.office.activity.setting;

import com.talvalor.office.application.BaseActivity;

/**
 * 我的资料
 */
public class PersonCenterActivity extends BaseActivity {

}
