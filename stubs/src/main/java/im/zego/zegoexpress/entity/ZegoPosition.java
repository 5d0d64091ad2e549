// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): position and orientation in a range scene.
package im.zego.zegoexpress.entity;

public class ZegoPosition {
    public float[] coordinate = new float[3];
    public float[] motionOrientation = new float[3];
    public float[] cameraOrientation = new float[3];
}
