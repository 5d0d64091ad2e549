package io.rong.imkit.picture.widget.longimage;

import android.net.Uri;

/** Where a {@link SubsamplingScaleImageView} reads its image: a uri, or a file path without scheme. */
public final class ImageSource {
    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            // The leading slash is dropped first so the result has three slashes, not four.
            uri = "file:///" + (uri.startsWith("/") ? uri.substring(1) : uri);
        }
        return new ImageSource(Uri.parse(uri));
    }

    public Uri getUri() {
        return uri;
    }
}
