/*
 * Looks up the CACHE artifact once at construction and forwards setCacheDir to it.
 */
package com.alibaba.wukong.im;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;

public class CacheConfigurer implements RequestCache {
    Cache cache = null;
    public CacheConfigurer() {
        cache = (Cache) Doraemon.getArtifact("CACHE");
    }
    public void setCacheDir(String dir) {
        cache.setCacheDir(dir);
    }
}
