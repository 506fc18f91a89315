/*
 * Stand-in for RichText's ImageHolder (not served here), with the names this app's callers
 * write: one image of the rich text; 驶(autoFix) says whether it is scaled to the text's width.
 */
package com.zzhoujay.richtext;

public class ImageHolder {

    final String source;
    final int position;
    boolean autoFix;

    ImageHolder(String source, int position, boolean autoFix) {
        this.source = source;
        this.position = position;
        this.autoFix = autoFix;
    }

    public void 驶(boolean autoFix) {
        this.autoFix = autoFix;
    }
}
