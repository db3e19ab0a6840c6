/*
 * Answers a file's size in bytes; null and a directory also give 0.
 */
package com.alibaba.doraemon.utils;

import java.io.File;

/**
 * File helpers of the bundled Doraemon client: only the size check the publish screen makes.
 */
public class FileUtils {

    /** The file's size in bytes; 0 for a file that is not there. */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }
}
