// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib): request code and selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** The request code the picker's result is usually asked with. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection mode: several items may be chosen. */
    public static final int MULTIPLE = 2;
}
