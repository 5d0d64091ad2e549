/*
 * Holds one picked item's location as returned by PictureSelector, a path or uri string.
 */
package io.rong.imkit.picture.entity;

/**
 * One picked item: a uri string from API 29; below it a file path when the media store gives one,
 * else the uri string.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
