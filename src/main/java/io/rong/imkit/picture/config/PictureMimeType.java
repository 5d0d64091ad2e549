/*
 * Maps the selector's choose mode to the mime type for the picker: image mode to images, any other
 * mode to all types.
 */
package io.rong.imkit.picture.config;

/** Media kinds the picture selector opens; {@link #mimeOf} gives the picker's mime type. */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static String mimeOf(int chooseMode) {
        return chooseMode == TYPE_IMAGE ? "image/*" : "*/*";
    }
}
