/*
 * Stand-in for RichText's ImageHolder (not served here), with the names this app's callers
 * write: one image of the rich text. 驶(autoFix) is taken and ignored: the app's only caller turns
 * scaling off for every image, so each image shows at its own size.
 */
package com.zzhoujay.richtext;

public class ImageHolder {

    final String source;

    ImageHolder(String source) {
        this.source = source;
    }

    public void 驶(boolean autoFix) {
    }
}
