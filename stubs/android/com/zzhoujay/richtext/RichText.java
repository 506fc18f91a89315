/*
 * Stand-in for RichText (not served here), with the names this app's callers write: 驶(html)
 * starts from HTML, 驶(autoFix) is taken and ignored (the app's only caller turns scaling off again
 * for each image in its fix callback), fix(callback) is handed each image's holder,
 * imageClick(listener) hears taps on images, into(textView) shows the text there. Images are
 * loaded with Glide and put in place at their own size as they arrive.
 */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichText {

    private final String source;
    private ImageFixCallback fixCallback;
    private OnImageClickListener imageClickListener;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText 驶(String html) {
        return new RichText(html);
    }

    public RichText 驶(boolean autoFix) {
        return this;
    }

    public RichText fix(ImageFixCallback callback) {
        this.fixCallback = callback;
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        final List<String> images = new ArrayList<>();
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                ImageHolder holder = new ImageHolder(src);
                images.add(src);
                if (fixCallback != null) {
                    fixCallback.驶(holder);
                }
                return load(textView, holder);
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, imageGetter, null));
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < spans.length && imageClickListener != null; i++) {
            final int index = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    imageClickListener.imageClicked(images, index);
                }
            }, text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    private static Drawable load(final TextView textView, final ImageHolder holder) {
        final LoadedDrawable drawable = new LoadedDrawable();
        Glide.with(textView.getContext()).load(holder.source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                drawable.inner = new BitmapDrawable(textView.getResources(), bitmap);
                // Bounds are always the bitmap's own pixel size, whatever autoFix was set to;
                // RichText with autoFix on fits each image to the TextView's width instead.
                drawable.inner.setBounds(0, 0, width, height);
                drawable.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    private static class LoadedDrawable extends Drawable {

        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
