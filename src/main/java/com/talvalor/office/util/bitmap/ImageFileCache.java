/*
 * Recursively deletes every file and subdirectory under a directory, emptying each subdirectory
 * before deleting it, while the root directory itself stays in place.
 */
package com.talvalor.office.util.bitmap;

import java.io.File;

/**
 * 本地图片缓存目录
 */
public class ImageFileCache {

    //删除目录下的所有文件（含子目录）
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }
}
