/*
 * Renders an HTML string into a TextView and fills in each img source through a per-instance
 * cache. A source seen for the first time shows the placeholder and starts one Glide load. When
 * that load finishes, the whole HTML is parsed and set again, so the image getter now finds the
 * loaded drawable. The cache map is shared between render and the Glide callbacks, and render
 * reads placeholder, error and tagHandler on every pass, so the setters take effect on the next
 * render.
 */
package com.meta.common.widget.webview;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows HTML in a TextView with its &lt;img&gt; pictures: each picture shows the placeholder while
 * Glide loads it (the error drawable if that fails), then the text is laid out again.
 */
public class EasyImageGetterKt {
    private Drawable placeholder;
    private Drawable error;
    private Html.TagHandler tagHandler;
    /**
     * Source to drawable; a key mapped to null means a load is already in flight, which stops
     * fetch from starting a second one for that source.
     */
    private final Map<String, Drawable> loaded = new HashMap<>();

    /**
     * Returns a new instance on every call, so each caller gets its own cache and settings.
     */
    public static EasyImageGetterKt getInstance() {
        return new EasyImageGetterKt();
    }

    public EasyImageGetterKt placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public EasyImageGetterKt error(Drawable drawable) {
        error = drawable;
        return this;
    }

    public EasyImageGetterKt setTagHandler(Html.TagHandler handler) {
        tagHandler = handler;
        return this;
    }

    /** Renders html into textView; linkClickable makes its links open on tap. */
    public void load(String html, TextView textView, boolean linkClickable) {
        if (html == null) return;
        render(html, textView);
        if (linkClickable) textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void render(String html, TextView textView) {
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, source -> {
            Drawable d = loaded.get(source);
            if (d == null) {
                d = placeholder;
                fetch(source, html, textView);
            }
            // Each drawable is sized to its intrinsic size, e.g. a 120x80 picture spans 120x80 px;
            // the one placeholder object is re-bounded for every image that uses it.
            if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }, tagHandler));
    }

    private void fetch(String source, String html, TextView textView) {
        // Every re-render calls the getter again for images still loading, and this check keeps
        // those calls from starting duplicate loads.
        if (loaded.containsKey(source)) return;
        loaded.put(source, null);
        Glide.with(textView.getContext()).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> t) {
                loaded.put(source, resource);
                // Re-parses the same html; this time the getter returns the cached drawable for
                // this source instead of the placeholder.
                textView.post(() -> render(html, textView));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // With no error drawable, the null mark stays, so the placeholder remains shown
                // and no new load starts for that source.
                if (error != null) {
                    loaded.put(source, error);
                    textView.post(() -> render(html, textView));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable p) {
            }
        });
    }
}
