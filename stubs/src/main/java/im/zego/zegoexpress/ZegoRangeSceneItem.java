// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): item operations of a range scene.
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.*;
import im.zego.zegoexpress.entity.ZegoItemParam;
import im.zego.zegoexpress.entity.ZegoPosition;

public abstract class ZegoRangeSceneItem {
    public abstract void createItem(ZegoItemParam param, IZegoRangeSceneCreateItemCallback callback);

    public abstract void destroyItem(long itemID, IZegoRangeSceneDestroyItemCallback callback);

    public abstract void updateItemCommand(long itemID, ZegoPosition position, int channel, byte[] command, IZegoRangeSceneUpdateItemCommandCallback callback);

    public abstract void updateItemStatus(long itemID, ZegoPosition position, int channel, byte[] status, IZegoRangeSceneUpdateItemStatusCallback callback);

    public abstract void bindItem(long itemID, IZegoRangeSceneBindItemCallback callback);

    public abstract void unbindItem(long itemID, IZegoRangeSceneUnbindItemCallback callback);

    public abstract boolean setEventHandler(IZegoRangeSceneItemEventHandler handler);
}
