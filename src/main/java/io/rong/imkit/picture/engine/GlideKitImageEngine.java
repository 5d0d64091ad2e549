/*
 * Loads selector images into views with Glide, whose request follows the lifecycle of the given
 * context.
 */
package io.rong.imkit.picture.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The kit's image engine on Glide. */
public class GlideKitImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
