/*
 * Stand-in for RichText's ImageFixCallback (not served here), with the name this app's callers
 * write: 驶(holder) lets the caller adjust each image before it is loaded.
 */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {

    void 驶(ImageHolder holder);
}
