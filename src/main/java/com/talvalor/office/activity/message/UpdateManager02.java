/*
 * Downloads an APK from the given URL on a background thread and saves it under a fixed name in
 * the external Download directory. A non-cancellable progress dialog is updated through a Handler.
 * When the saved archive has the same package name and signature set as the installed app, the
 * system installer is launched. startDownload must run first, because it creates the dialog and
 * views that the handler and the download loop write to. The flow is: constructor, then
 * startDownload, then a thread that runs downLoadFile, hasSameSignature and InstallApk in that
 * order.
 */
package com.talvalor.office.activity.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalor.office.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager02 {
	/**
	 * Evaluated once when the class loads, so later changes to external storage are not reflected.
	 */
	public final static String rootDirectry = Environment
			.getExternalStorageDirectory().getPath() + "/Download";
	ProgressBar progressBar;

	private Context context;
	private String apkUrl;
	/**
	 * A fixed name means each download overwrites the previous file.
	 */
	final String fileName = "office.apk";

	public int progress;
	public TextView progressTv;

	private Thread downLoadThread;

	private Dialog downloadDialog;

	
	
	
	public UpdateManager02(Context context,String url) {

		this.context = context;
		this.apkUrl = url;

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * the dialog updates run there. arg1 carries the percentage, and 100 dismisses the dialog.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			progressTv.setText(msg.arg1 + "% ");
			if(msg.arg1 == 100){
				downloadDialog.dismiss();
			}
		}
	};

	/**
	 * Seconds under 60 print as "45s"; longer values split into minutes and seconds, e.g. 125
	 * gives "2min 5s".
	 */
	public static String formatTime(int time) {
		if (time < 60) {
			return time + "s";
		} else {
			return time / 60 + "min " + time % 60 + "s";
		}
	}

	public void startDownload() {

		// These views must exist before downloadApk starts the thread, because downLoadFile and
		// mHandler both write to them.
		View v = LayoutInflater.from(context).inflate(R.layout.progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		progressTv = (TextView) v.findViewById(R.id.tv);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(v);
		downloadDialog = builder.create();
		builder.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();

		downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Consumes all key events, so Back cannot close the dialog while the download
				// runs.
				return true;
			}
		});
		downloadApk();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs on the download thread; the file is returned even after a failed download, so
			// the signature check alone decides whether the installer opens.
			File file = downLoadFile();
			if (hasSameSignature(file)) {
				InstallApk(file);
			}
		}
	};

	/**
	 * Rejects archives that cannot be parsed, carry no signatures or declare a different package.
	 * It then compares the installed and archive signatures as sets, so their order does not
	 * matter and duplicates collapse.
	 */
	private boolean hasSameSignature(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void downloadApk() {
		// Each call starts a new thread; nothing is stored to stop or join it.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	public void InstallApk(File file) {
		Intent intent = new Intent();
		// NEW_TASK is required when startActivity is called from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	private void showDownloadFailed() {
		// Posted to the handler so that the dismiss and the toast run on the handler's thread
		// instead of the download thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				downloadDialog.dismiss();
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public File downLoadFile() {
		// mkdir creates only the last directory level and reports failure by returning false,
		// which is ignored here.
		File tmpFile = new File(rootDirectry);
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}

		final File file = new File(rootDirectry + "/" + fileName);
		try {
			URL url = new URL(apkUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();// 得到连接对象
			InputStream inputStream = connection.getInputStream();
			int size = connection.getContentLength();// 获取文件的大小 总的
			// getContentLength may be -1 when the server sends no length; the percentage below
			// then stays 0 until the final message after the loop.
			progressBar.setMax(size);

			FileOutputStream fos = new FileOutputStream(file);// 创建文件输出流
			byte buffer[] = new byte[1024];

			connection.connect();

			Long starttime = System.currentTimeMillis();

			while (true) {

				if (inputStream != null) {

					int numRead = inputStream.read(buffer);

					if (numRead <= 0) {
						break;
					} else {

						fos.write(buffer, 0, numRead);

						// Progress is measured as bytes written so far, read back through
						// file.length().
						progressBar.setProgress((int) file.length());

						Long stoptime = System.currentTimeMillis();

						Long time = (stoptime - starttime) / 1000;

						// Messages are sent only after a full second has passed; a final message
						// after the loop reports 100 so short downloads also close the dialog.
						if (time != 0) {
							Message msg = new Message();
							// Example: 512000 of 1024000 bytes gives 50; with time = 4 s, speed =
							// 512000 / 1024 / 4 = 125 KB/s.
							int baifenbi = size > 0 ? (int) (file.length() * 100 / size) : 0;

							int speed = (int) (file.length() / 1024 / time);
							int spendTime = (int) (stoptime - starttime) / 1000;
							msg.obj = speed;
							msg.arg1 = baifenbi;
							msg.arg2 = spendTime;
							mHandler.sendMessage(msg);

						}

					}

				}

			}

			Message doneMsg = new Message();
			doneMsg.arg1 = 100;
			mHandler.sendMessage(doneMsg);

			connection.disconnect();// 断开连接
			fos.close();// 关闭文件输出流
			inputStream.close();// 关闭 流

		} catch (MalformedURLException e) {
			e.printStackTrace();
			showDownloadFailed();
		} catch (IOException e) {
			e.printStackTrace();
			showDownloadFailed();
		}

		return file;
	}

}
