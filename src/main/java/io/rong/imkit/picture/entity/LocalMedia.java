package io.rong.imkit.picture.entity;

/** One picked item: a uri string from API 29, a file path below it. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
