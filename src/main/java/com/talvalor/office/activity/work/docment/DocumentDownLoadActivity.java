/*
 * Only sets the activity_document_download layout; it reads no extras, holds no state and makes no
 * requests.
 */
package com.talvalor.office.activity.work.docment;

import android.os.Bundle;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

/**
 * 文档预览、下载
 * 
 */
class DocumentDownLoadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_download);
	}

}
