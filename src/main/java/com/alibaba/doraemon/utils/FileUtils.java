package com.alibaba.doraemon.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The file's size in bytes, 0 for a missing file.
     */
    public static long getFileSize(File file) {
        return file == null || !file.isFile() ? 0 : file.length();
    }
}
