// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): result of a range-scene item request.
package im.zego.zegoexpress.callback;

public interface IZegoRangeSceneBindItemCallback {
    void onBindItemCallback(int errorCode, long itemID);
}
