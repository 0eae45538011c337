/*
 * Launches an external scanner through the zxing SCAN intent action in QR mode and turns its
 * SCAN_RESULT into a "compID" extra. If this activity was started for a result, the compID goes
 * back to the caller. Otherwise it opens SelectCompActivity with the compID and the "userID" taken
 * from the starting intent. The screen finishes right away if no app handles the scan intent, and
 * after the scanner returns.
 */
package com.talvalor.office.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvalor.office.activity.start.SelectCompActivity;
import com.talvalor.office.application.BaseActivity;

// 扫描团队二维码得到团队ID：带结果打开时返回 compID，否则接着打开加入该团队的页面
public class QRCodeScanningActivity extends BaseActivity {
	private static final int REQUEST_SCAN = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launch only on first creation, so a recreated activity does not open a second scanner
		// while the first result is still pending.
		if (savedInstanceState == null) {
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			try {
				startActivityForResult(intent, REQUEST_SCAN);
			} catch (ActivityNotFoundException e) {
				toast("未找到扫码应用");
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null
				&& !TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT"))) {
			Intent intent = new Intent();
			intent.putExtra("compID", data.getStringExtra("SCAN_RESULT"));
			// Non-null only when the caller used startActivityForResult. That is what decides
			// between returning the ID and navigating onward.
			if (getCallingActivity() != null) {
				setResult(RESULT_OK, intent);
			} else {
				intent.putExtra("userID", getIntent().getStringExtra("userID"));
				intent.setClass(this, SelectCompActivity.class);
				startActivity(intent);
			}
		}
		// Also runs on cancel, on an empty scan and on any other request code, so no path leaves
		// this screen open without a scanner.
		finish();
	}
}
