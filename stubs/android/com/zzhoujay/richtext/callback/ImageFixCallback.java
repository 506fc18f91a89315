/*
 * Stand-in for RichText's ImageFixCallback (not served here), with the name this app's callers
 * write: 驶(holder) is handed each image's holder before it is loaded (the holder's one setting,
 * scaling, is ignored).
 */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {

    void 驶(ImageHolder holder);
}
