// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): a range scene, key of ZegoRangeSceneInternalImpl's handle map.
package im.zego.zegoexpress;

public abstract class ZegoRangeScene {
}
