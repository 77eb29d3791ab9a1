package com.multi.apk.downloder.utils;

import android.Manifest;

/**
 * The array is shared and static, so callers must not change its elements.
 */
public class Config {

    // The splash video and downloaded apks are written to external storage.
    public static final String[] PERMISSION_LIST = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
