/*
 * Converts between a BitSet of fragment indexes and the single long that holds it.
 */
package com.selrovel.protocol.config;

import java.util.BitSet;

/**
 * The set of an upload's sent fragments as a number: bit i is fragment i (the first 64).
 */
public class PointsCodec {

    private PointsCodec() {
    }

    public static long toLong(BitSet points) {
        // A null or empty set gives 0, and bits 64 and up are dropped. Fragments 0 and 2 give 5,
        // and fragment 63 makes the long negative.
        long[] words = points == null ? new long[0] : points.toLongArray();
        return words.length == 0 ? 0L : words[0];
    }

    public static BitSet toBitSet(long points) {
        // toBitSet(5) gives {0, 2}.
        return BitSet.valueOf(new long[]{points});
    }
}
