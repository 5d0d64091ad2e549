/*
 * Abstraction through which the picture selector loads an image url into a view.
 */
package io.rong.imkit.picture.engine;

import android.content.Context;
import android.widget.ImageView;

/** Loads the selector's images into views. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
