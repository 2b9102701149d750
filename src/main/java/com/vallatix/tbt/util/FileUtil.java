/*
 * Keeps the cache path and names cached downloads after the last path segment of their URL.
 */
package com.vallatix.tbt.util;

import android.net.Uri;

public class FileUtil {
    /** The app's cache directory, set when the app starts. */
    public static String DIR_CACHE;

    /** The file name at the end of a URL's path: "ad1.png" for http://host/img/ad1.png?v=2. */
    public static String getHttpFileName(String url) {
        // Returns null when the URL has no path segments.
        return Uri.parse(url).getLastPathSegment();
    }
}
