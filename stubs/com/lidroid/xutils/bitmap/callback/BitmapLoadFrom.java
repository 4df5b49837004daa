/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * BitmapLoadFrom: where BitmapUtils found a picture.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
