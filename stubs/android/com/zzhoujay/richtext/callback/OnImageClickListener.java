/*
 * Stand-in for RichText's OnImageClickListener (not served here), written for this app's
 * callers: told the text's image URLs and the index of the image tapped.
 */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {

    void imageClicked(List<String> imageUrls, int position);
}
