/*
 * Static helpers for log files: size checks that decide when a log should be uploaded, listing
 * files by extension, gzipping a log into a sibling .gz file and reading it back, in-memory gzip
 * of a string, and lenient float parsing. readGzipBytes builds on gzipFile, and shouldUpload uses
 * whatever size limit LogManager holds at call time, 2 by default.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import us.renbenix.common.log.L;

public class LogFileUtils {
    public LogFileUtils() {
    }

    /**
     * Any parse failure, null included, yields defaultValue; "1.5" gives 1.5 and "abc" gives
     * defaultValue.
     */
    public static float parseFloatOr(String str, float defaultValue) {
        float value = defaultValue;
        try {
            value = Float.valueOf(str);
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * Takes available() on a new stream as the byte count; 0 if the file cannot be read.
     */
    public static int getFileSize(File file) {
        int size = 0;
        try {
            FileInputStream fis = new FileInputStream(file);
            if (file.exists()) {
                size = fis.available();
                fis.close();
                L.i(" log file size: " + size);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return size;
    }

    public static List listFiles(String path, String extension, boolean recursive) {
        return collectFiles(new ArrayList(), new File(path), extension, recursive);
    }

    /**
     * Recursive mode visits every entry; otherwise only direct child files, skipping
     * subdirectories. The extension is compared case-sensitively with the text after the last dot,
     * so "log" matches a.log but not a.LOG, and a null or empty extension accepts all.
     */
    private static List collectFiles(List names, File path, String extension, boolean recursive) {
        if (path.isDirectory()) {
            for (File file : path.listFiles()) {
                if (recursive || file.isFile()) {
                    collectFiles(names, file, extension, recursive);
                }
            }
        } else {
            String name = path.getAbsolutePath();
            if (extension == null || extension.equals("")) {
                names.add(name);
            } else {
                int index = name.lastIndexOf(".");
                if (index != -1 && name.substring(index + 1, name.length())
                        .equals(extension)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Returns true when path + ".gz" exists afterwards. An existing .gz counts as success without
     * being rebuilt, so source changes are not picked up until it is removed.
     */
    public static boolean gzipFile(String path) throws IOException {
        if (!new File(path).exists()) {
            L.i("file not exists");
            return false;
        }

        String gzFilePath = path + ".gz";
        File gzFile = new File(gzFilePath);
        if (gzFile.exists()) {
            L.i("gzip OK");
            return true;
        }

        // Each UTF-8 character read is written as its own UTF-8 bytes into the gzip stream.
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        BufferedOutputStream out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(gzFilePath)));
        int c;
        while ((c = in.read()) != -1) {
            out.write(String.valueOf((char) c).getBytes("UTF-8"));
        }
        in.close();
        out.close();

        // The archive is read back and printed to standard output before the final check.
        BufferedReader inGZ = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(gzFilePath)), "UTF-8"));
        String s;
        while ((s = inGZ.readLine()) != null) {
            System.out.println(s);
        }
        inGZ.close();
        File file = new File(gzFilePath);
        if (file.exists()) {
            L.i("gzip OK");
            return true;
        }
        return false;
    }

    /**
     * True when the log is missing or bigger than the limit in kilobytes: a limit of 2 gives 2048
     * bytes, so 3000 bytes is true and 2048 false. An I/O error gives false.
     */
    public static boolean shouldUpload(String filePath, String fileName) {
        String file = filePath + File.separator + fileName;
        float limit = LogManager.getInstance().getSizeLimit();
        try {
            File logFile = new File(file);
            if (!logFile.exists()) {
                L.i(" log file not exist ");
                return true;
            }
            FileInputStream fis = new FileInputStream(logFile);
            int size = fis.available();
            fis.close();
            L.i(" log file size: " + size);
            if (size > limit * 1024) {
                L.i("----------------------------------> uploadFile ");
                return true;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the compressed bytes, creating the .gz through gzipFile if needed, or null for a
     * null path, a missing source or archive, or a failed compression.
     */
    public static byte[] readGzipBytes(String path) {
        byte[] buffer = null;
        if (path == null) {
            L.e("log file not exist");
            return buffer;
        }
        File file = new File(path);
        if (!file.exists()) {
            L.e("log file not exist");
            return buffer;
        }
        String compressFilePath = path + ".gz";
        try {
            if (!gzipFile(path)) {
                L.e("log gzip file not exist");
                return buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return buffer;
        }

        File compressFile = new File(compressFilePath);
        if (!compressFile.exists()) {
            L.e("log.gz file not exist");
            return buffer;
        }
        try {
            RandomAccessFile f = new RandomAccessFile(compressFile, "r");
            buffer = new byte[(int) f.length()];
            f.read(buffer);
            f.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Null or empty input returns null; otherwise the gzip of the UTF-8 bytes.
     */
    public static byte[] gzipCompress(String str) throws IOException {
        byte[] bytes = null;
        if (str != null && str.length() != 0) {
            //GZip压缩
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            gzip.close();
            bytes = out.toByteArray();
        }
        return bytes;
    }
}
