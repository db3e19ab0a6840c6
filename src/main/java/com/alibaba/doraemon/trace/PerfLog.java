/*
 * Provides the upload entry point of the performance log, which Doraemon serves as the PERFLOG
 * artifact.
 */
package com.alibaba.doraemon.trace;

import java.io.DataOutputStream;
import java.util.Date;

/**
 * The performance log. Nothing the app runs records performance lines (their writers are left out
 * of the build), so an upload of it carries none.
 */
public class PerfLog {

    /**
     * Leaves the stream untouched, whatever the arguments.
     */
    public void fill2OutputStream(DataOutputStream out, String uid, Date from, Date to) {
    }
}
