// Stand-in for PictureSelector 2.1.x: the entry to the image picker and the previews. The picker
// is the device gallery or camera, which is not rebuilt: a picker opened by forResult returns the
// files a test named with setNextSelection, or comes back cancelled with nothing chosen.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    static final String EXTRA_POSITION = "position";

    private static List<String> nextSelection;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** Shows the images full screen, starting at position. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PictureExternalPreviewActivity.class);
        intent.putExtra(EXTRA_PREVIEW_SELECT_LIST, (Serializable) medias);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /** Plays the video in the device's player. */
    public void externalPictureVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "video/*");
        activity.startActivity(intent);
    }

    /** Plays the audio in the device's player. */
    public void externalPictureAudio(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "audio/*");
        activity.startActivity(intent);
    }

    /** The media chosen in the picker; an empty list when it came back with no data. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }

    /**
     * The files the user picks the next time the picker (or the camera) is opened, for tests and
     * runs without a device gallery. Used once; null leaves the next picker cancelled.
     */
    public static void setNextSelection(List<String> paths) {
        nextSelection = paths;
    }

    static List<String> takeNextSelection() {
        List<String> paths = nextSelection;
        nextSelection = null;
        return paths;
    }

    Activity getActivity() {
        return activity;
    }
}
