/*
 * Holds the cache key and upload settings shared by upload tasks, and turns those settings into a
 * flat string and back so an interrupted upload's state can be stored and later resumed. serialize
 * writes fourteen fields in a fixed order, each followed by a separator character, with the
 * parameter map as JSON in the last slot. deserialize splits on the same character and reads the
 * fields back by position, so the two field orders must be changed together.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.protocol.upload.UploaderExtra;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class AbstractUploadTask {

    protected final String key;
    protected final UploaderExtra extra;

    public AbstractUploadTask(String key, UploaderExtra extra) {
        this.key = key;
        this.extra = extra;

    }

    /**
     * True only when extra exists and names a non-empty file path; the upload listeners use this
     * to decide whether a breakpoint is worth saving.
     */
    public boolean hasFilePath(UploaderExtra extra) {

        return extra != null && !TextUtils.isEmpty(extra.getFilePath());

    }

    public static String serialize(UploaderExtra extra) {

        String text = null;
        if (extra == null) {
            return text;
        }

        // Must match the separator used in deserialize; field values are expected not to contain
        // this character, since one would shift every later field when read back.
        final char separator = (char) 1;

        StringBuilder builder = new StringBuilder(64);

        builder.append(extra.getUserAgent()).append(separator);
        builder.append(extra.getToken()).append(separator);
        builder.append(extra.getFilePath()).append(separator);
        builder.append(extra.getUpId()).append(separator);
        builder.append(extra.getUpIdx()).append(separator);
        builder.append(extra.getUpFrag()).append(separator);
        builder.append(extra.getUip()).append(separator);
        builder.append(extra.getMimeType()).append(separator);
        builder.append(extra.isPrivate()).append(separator);
        builder.append(extra.isHd()).append(separator);
        builder.append(extra.isMediaId()).append(separator);
        builder.append(extra.isWebpToJpg()).append(separator);
        builder.append(extra.getPointsSet()).append(separator);

        // An absent or empty map still writes an empty slot, so the output always has exactly
        // fourteen separator-terminated fields.
        Map<String, String> map = extra.getParameters();
        if (map != null && !map.isEmpty()) {
            builder.append(Utils.toJson(extra.getParameters())).append(separator);
        } else {
            builder.append("").append(separator);
        }
        
        
        text = builder.toString();

        return text;

    }

    /**
     * Returns null for null or empty input, or when fewer than fourteen fields are found.
     */
    public static UploaderExtra deserialize(String commitString) {
        UploaderExtra extra = null;

        if (TextUtils.isEmpty(commitString)) {
            return extra;

        }

        final char separator = (char) 1;

        List<String> items = new ArrayList<String>(12);
        int index = 0;
        // Collects only text that ends with a separator; anything after the last separator is
        // dropped, which is why serialize terminates every field, the last one included.
        do {
            int next = commitString.indexOf(separator, index);
            if (next == -1) {
                break;
            }
            items.add(commitString.substring(index, next));
            index = next + 1;
        } while (true);

        if (items.size() >= 14) {
            extra = new UploaderExtra();

            extra.setUserAgent(items.get(0));
            extra.setToken(items.get(1));
            extra.setFilePath(items.get(2));
            extra.setUpId(items.get(3));
            // Numbers are parsed through Utils.toInt and Utils.toLong, while each boolean is true
            // only for the exact text "true", so any other text reads back as false.
            extra.setUpIdx(Utils.toInt(items.get(4)));
            extra.setUpFrag(Utils.toInt(items.get(5)));
            extra.setUip(Utils.toLong(items.get(6)));
            extra.setMimeType(items.get(7));
            extra.setPrivate("true".equals(items.get(8)));
            extra.setHd("true".equals(items.get(9)));
            extra.setMediaId("true".equals(items.get(10)));
            extra.setWebpToJpg("true".equals(items.get(11)));
            extra.setPointsSet(Utils.toLong(items.get(12)));

            // Slot 13 holds the JSON parameter map; its entries are copied one by one through
            // putParameter, and a null or empty map adds nothing.
            Map<String, String> map = Utils.fromJson(items.get(13));
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> item : map.entrySet()) {
                    extra.putParameter(item.getKey(), item.getValue());
                }
            }
        }

        return extra;
    }
}
