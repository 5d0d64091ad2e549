// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): item events of a range scene (none used here).
package im.zego.zegoexpress.callback;

public abstract class IZegoRangeSceneItemEventHandler {
}
