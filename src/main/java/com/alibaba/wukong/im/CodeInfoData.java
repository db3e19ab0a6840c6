/*
 * Holds the code and a boxed expiry. expires() unboxes mExpires through Utils.longValue, so the
 * interface can return a primitive long.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.utils.Utils;

/**
 * An invitation code as the server answered it.
 */
public class CodeInfoData implements CodeInfo {
    String mCode;
    Long mExpires;

    @Override
    public String code() {
        return mCode;
    }

    @Override
    public long expires() {
        return Utils.longValue(mExpires);
    }
}
