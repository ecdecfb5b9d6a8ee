/*
 * Builds new Universal Image Loader display options on each call, with memory and disk caching on
 * and other settings left at their defaults.
 */
package com.ixvalio.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderHelper {

    // 内存和磁盘都缓存
    public static DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
