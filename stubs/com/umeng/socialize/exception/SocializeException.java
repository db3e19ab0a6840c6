/* Stand-in for the Umeng social SDK's error (see controller/UMSocialService). */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
