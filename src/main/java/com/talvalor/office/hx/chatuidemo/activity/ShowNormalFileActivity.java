/*
 * Downloads the file attached to a chat file message and opens it: onCreate reads the message body
 * from the intent, starts the download to the body's local path, and the callback either opens the
 * saved file or reports the failure. Every callback switches to the UI thread with runOnUiThread
 * before touching views, and both outcomes finish the activity.
 */
package com.talvalor.office.hx.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件并打开
 */
public class ShowNormalFileActivity extends BaseActivity {
	private ProgressBar progressBar;
	/**
	 * Destination of the download; onCreate sets it before the callbacks use it to open or delete
	 * the file.
	 */
	private File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// getParcelableExtra returns null when the msgbody extra is absent, so the next line would
		// then throw.
		FileMessageBody fileMessageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		file = new File(fileMessageBody.getLocalUrl());
		Map<String, String> maps = new HashMap<String, String>();
        // The share-secret header is sent only when the body carries a non-empty secret; otherwise
        // the map is passed empty.
        if(!TextUtils.isEmpty(fileMessageBody.getSecret())){
        	maps.put("share-secret", fileMessageBody.getSecret());
        }
        EMChatManager.getInstance().downloadFile(fileMessageBody.getRemoteUrl(), fileMessageBody.getLocalUrl(), maps, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        FileUtils.openFile(file, ShowNormalFileActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
            	runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onError(int error, final String msg) {
            	runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 如果收到onError的时候还是删除这个文件
						if(file != null && file.exists() && file.isFile())
							file.delete();
						String st3 = getResources().getString(R.string.Failed_to_download_file);
						Toast.makeText(ShowNormalFileActivity.this, st3+msg, Toast.LENGTH_SHORT).show();
						finish();
					}
				});
            }
        });
	}

}
