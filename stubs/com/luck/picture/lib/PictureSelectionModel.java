// Stand-in for PictureSelector 2.1.x: the settings of one picker, then forResult to open it.
// The picker hands back the files given with PictureSelector.setNextSelection (nothing is
// compressed or cropped: the compressed path is the file itself); with none given it comes back
// cancelled. The result reaches the activity's onActivityResult on the main thread.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects picker settings through chained setters, then forResult builds the answer at once
 * instead of opening a picker screen: it takes the paths set by PictureSelector.setNextSelection
 * and posts them to the activity's onActivityResult on the main thread. Of the settings, only
 * camera, selectionMode, maxSelectNum, selectionMedia and compress change the result; the others
 * are stored and never read.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int compressGrade;
    private boolean isCamera = true;
    private boolean isGif;
    private boolean previewImage = true;
    private boolean compress;
    private int compressMode;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean freeStyleCropEnabled;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        this.compressGrade = compressGrade;
        return this;
    }

    /** Whether the gallery offers a camera tile. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        this.compressMode = compressMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    /** The media chosen before, shown as already selected. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    public void forResult(final int requestCode) {
        List<String> picked = PictureSelector.takeNextSelection();
        final int resultCode;
        final Intent data;
        if (picked == null) {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        } else {
            boolean multiple = !camera && selectionMode == PictureConfig.MULTIPLE;
            // In multiple mode the earlier selectionMedia count toward the cap: with maxSelectNum
            // 9, 8 earlier items and 3 picked paths, the result is the 8 plus the first path; a
            // camera or single-mode picker keeps only the first path.
            int max = multiple ? maxSelectNum : 1;
            ArrayList<LocalMedia> result = new ArrayList<>();
            if (multiple && selectionMedia != null) {
                result.addAll(selectionMedia);
            }
            for (String path : picked) {
                if (result.size() >= max) {
                    break;
                }
                result.add(toLocalMedia(path));
            }
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result);
        }
        final Activity activity = selector.getActivity();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, resultCode, data);
            }
        });
    }

    private LocalMedia toLocalMedia(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        media.setPictureType(type != null ? type : "image/jpeg");
        if (compress) {
            media.setCompressPath(path);
        }
        return media;
    }

    /** Calls the activity's (protected) onActivityResult, as the return from the picker does. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
