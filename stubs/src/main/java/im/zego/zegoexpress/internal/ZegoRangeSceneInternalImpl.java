// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): the scene registry the item implementation looks its handle up in.
package im.zego.zegoexpress.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import im.zego.zegoexpress.ZegoRangeScene;
import im.zego.zegoexpress.callback.*;

public class ZegoRangeSceneInternalImpl {
    public static final Map<ZegoRangeScene, HandleAndHandler> rangeSceneToHandleAndHandler = new ConcurrentHashMap<>();

    public static class HandleAndHandler {
        public int rangeSceneHandle;
        public IZegoRangeSceneItemEventHandler rangeSceneItemEventHandler;
        public final Map<Integer, IZegoRangeSceneCreateItemCallback> createItemCallbackHashMap = new ConcurrentHashMap<>();
        public final Map<Integer, IZegoRangeSceneDestroyItemCallback> destroyItemCallbackHashMap = new ConcurrentHashMap<>();
        public final Map<Integer, IZegoRangeSceneUpdateItemCommandCallback> updateItemCommandCallbackHashMap = new ConcurrentHashMap<>();
        public final Map<Integer, IZegoRangeSceneUpdateItemStatusCallback> updateItemStatusCallbackHashMap = new ConcurrentHashMap<>();
        public final Map<Integer, IZegoRangeSceneBindItemCallback> bindItemCallbackHashMap = new ConcurrentHashMap<>();
        public final Map<Integer, IZegoRangeSceneUnbindItemCallback> unbindItemCallbackHashMap = new ConcurrentHashMap<>();
    }
}
