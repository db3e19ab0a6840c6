/*
 * Writes the protocol's messages to the device log at five levels, each through the same two
 * steps: format fills the placeholders and throwable picks out a trailing exception. infoFormat
 * and warnFormat behave exactly like info and warn.
 */
package com.selrovel.protocol.log;

import android.util.Log;

/**
 * The protocol's log, on the device log under the tag "LWP". A message may hold %s places filled
 * from the arguments; a last argument that is a Throwable is logged with its stack.
 */
public class Logger {

    private static final String TAG = "LWP";

    public void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args), throwable(args));
    }

    public void debug(String message, Object... args) {
        Log.d(TAG, format(message, args), throwable(args));
    }

    public void info(String message, Object... args) {
        Log.i(TAG, format(message, args), throwable(args));
    }

    public void warn(String message, Object... args) {
        Log.w(TAG, format(message, args), throwable(args));
    }

    public void error(String message, Object... args) {
        Log.e(TAG, format(message, args), throwable(args));
    }

    public void infoFormat(String message, Object... args) {
        info(message, args);
    }

    public void warnFormat(String message, Object... args) {
        warn(message, args);
    }

    private static String format(String message, Object... args) {
        // Formatting is skipped when there are no arguments or no % in the message, so a message
        // without placeholders is logged as it is.
        if (args == null || args.length == 0 || !message.contains("%")) {
            return message;
        }
        // warn("sent %s of %s", 3, 10) logs "sent 3 of 10". A trailing Throwable also counts as a
        // format argument here.
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static Throwable throwable(Object... args) {
        // Only the last argument is checked, so an exception anywhere else is only formatted. A
        // null result goes to Log, which then logs no stack.
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
    }
}
