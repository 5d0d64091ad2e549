/*
 * Snapshot of a view's new and previous width and height, built by BaseUnityPlayer.setSize and
 * posted to its size LiveData; it has no setters.
 */
package com.unity3d.player;

public class SizeModel {

    private int oldHeight;
    private int oldWidth;
    private int width;
    private int height;

    /**
     * Argument order is width, height, oldWidth, oldHeight, matching View.onSizeChanged rather
     * than the field declaration order.
     */
    public SizeModel(int width, int height, int oldWidth, int oldHeight) {
        this.width = width;
        this.height = height;
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;
    }

    public int getHeight() {
        return height;
    }

    public int getOldHeight() {
        return oldHeight;
    }

    public int getOldWidth() {
        return oldWidth;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "SizeModel{" +
                "width=" + width +
                ", height=" + height +
                ", oldWidth=" + oldWidth +
                ", oldHeight=" + oldHeight +
                '}';
    }
}
