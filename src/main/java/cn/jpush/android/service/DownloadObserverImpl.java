/*
 * Turns callbacks from one download into notification updates, reports and cleanup on the
 * DownloadService that owns it. Every callback reads and writes the owner's current entity, which
 * ties the observer to one owner and one task id. Both onFinished and onFailed mark the entity
 * finished and then pass it to the owner's connection cleanup.
 */
package cn.jpush.android.service;

import cn.jpush.android.data.AppDownloadTask;
import cn.jpush.android.data.ResourceDownloadTask;
import cn.jpush.android.helpers.ChecksumHelper;
import cn.jpush.android.helpers.NotificationHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PathUtil;

final class DownloadObserverImpl implements DownloadObserver {

	DownloadObserverImpl(DownloadService service, boolean silent, int id) {
		this.owner = service;
		notifyProgress = silent;
		taskId = id;
	}

	@Override
	public final void onFinished(int status) {

		// The task id is also the notification id, so the progress notification is removed before
		// anything is reported.
		owner.notificationManager.cancel(taskId);
		if (DownloadStatus.isFailure(status)) {
			owner.entity.errorReported = true;
			NotificationHelper.report(owner.entity.messageId, 1011, owner);
			String path = "";
			try {
				// Only app tasks carry a file name. For other entity kinds the cast throws, the
				// exception is ignored, and the path stays empty.
				path = ((AppDownloadTask) owner.entity).fileName;
			} catch (Exception e) {
			}
			NotificationHelper.reportWithData(owner.entity.messageId, 1022,
					PathUtil.getFilePath(owner, path), owner);
		}
		owner.entity.finished = true;
		owner.CloseDownloadConnections(taskId, owner.entity, status);
	}

	@Override
	public final void onProgress(long progress, long max) {

		// The percentage comes from a float ratio: 50 of 200 gives 0.25 * 100 = 25. When max is 0,
		// the result is NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
		int complete = (int) ((((float) progress / (float) max)) * 100);
		new StringBuilder(decodedStrings[1]).append(complete)
				.append(decodedStrings[0]).append(progress).append(decodedStrings[2])
				.append(max);
		Logger.trace();
		// Progress reaches the owner only when the constructor's second argument was false.
		if (!notifyProgress) {
			owner.updateProgress(owner.entity, taskId, progress, max);
		}
	}

	@Override
	public final void onFailed(String errorMsg, boolean fail) {
		
		owner.entity.completed = true;
		DownloadService.downloadingEntities.remove(owner.entity);
		// This default code is replaced per entity kind below. An app task whose checksum matches
		// reports 1003, and a resource task reports 1004. A true fail flag overrides all of these
		// with 1013.
		int notificationId = 1001;
		if (owner.entity.isAppEntity()) {
			AppDownloadTask task = (AppDownloadTask) owner.entity;
			// The string argument is stored as the saved path, and verified stays false unless the
			// checksum check passes.
			task.savedPath = errorMsg;
			task.verified = false;
			boolean checksum = ChecksumHelper.matches(task.checkKey, task.checkValue,
					owner);
			if (checksum) {
				notificationId = 1003;
				task.verified = true;
			}
		} else if (owner.entity.isResourceEntity()) {
			((ResourceDownloadTask) owner.entity).savedPath = errorMsg;
			notificationId = 1004;
		} else if (owner.entity.isRichEntity()) {
            owner.entity.richFilePath = errorMsg;
        }
		notificationId = fail ? 1013 : notificationId;
		NotificationHelper.report(owner.entity.messageId, notificationId, owner);

		// Rich entities skip this step; for all other entities the task id is sent to the owner's
		// handler after 500 ms.
		if (!owner.entity.isRichEntity()) {
			owner.handler.sendEmptyMessageDelayed(taskId, 500);
		}
		owner.entity.finished = true;
		owner.CloseConnections(owner.entity);
	}

	private static final String[] decodedStrings;

	// Decodes the obfuscated string table once at class load.
	static {
		String[] strings = { "", "", "" };
		for (int index = 0; index < strings.length; index++) {
			char[] chars = strings[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 1;
					break;
				case 1:
					key = 92;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 113;
					break;
				default:
					key = 26;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
		decodedStrings = strings;
	}

	final DownloadService owner;
	final boolean notifyProgress;
	final int taskId;
}
