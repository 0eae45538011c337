// Stand-in for PictureSelector 2.1.x: the kinds of media the picker offers.
package com.luck.picture.lib.config;

import android.text.TextUtils;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    /** 1 for an image (or an unknown type), 2 for a video, 3 for audio, from a MIME type. */
    public static int pictureToVideo(String pictureType) {
        if (!TextUtils.isEmpty(pictureType)) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
