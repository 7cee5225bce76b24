/*
 * Stand-in for Umeng share's image, a resource or an address; the Umeng SDK is not served.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final Object source;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }
}
