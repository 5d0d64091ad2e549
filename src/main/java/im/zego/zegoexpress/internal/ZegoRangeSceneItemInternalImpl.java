/*
 * Forwards item operations (create, destroy, command and status updates, bind, unbind) for one
 * range scene to native calls, identified by the integer scene handle passed to the constructor.
 * Each operation first scans the static map kept by ZegoRangeSceneInternalImpl for the entry whose
 * rangeSceneHandle matches. It then calls ZegoRangeSceneItemJniAPI with a fresh ZegoSeq. On a zero
 * result the callback is stored in that entry's per-operation map, keyed by the sequence number.
 * On any other result, or when no entry matches, the callback is posted to the main thread with
 * the error. setEventHandler stores an item event handler in the same matching entry.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoRangeScene;
import im.zego.zegoexpress.ZegoRangeSceneItem;
import im.zego.zegoexpress.callback.IZegoRangeSceneBindItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneCreateItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneDestroyItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneItemEventHandler;
import im.zego.zegoexpress.callback.IZegoRangeSceneUnbindItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneUpdateItemCommandCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneUpdateItemStatusCallback;
import im.zego.zegoexpress.entity.ZegoItemParam;
import im.zego.zegoexpress.entity.ZegoPosition;
import im.zego.zegoexpress.entity.ZegoSeq;

import java.util.Map;

public class ZegoRangeSceneItemInternalImpl extends ZegoRangeSceneItem {
    /**
     * Handler on the main looper, shared by all instances, so that error callbacks run on the UI
     * thread rather than on the caller's thread.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private, so only code in this package creates item objects. The handle it stores is
     * compared against each map entry's rangeSceneHandle rather than used as a key, because the
     * shared map is keyed by ZegoRangeScene.
     */
    ZegoRangeSceneItemInternalImpl(int handle) {
        this.rangeSceneHandle = handle;
    }

    // 私有变量：引擎句柄
    private int rangeSceneHandle;


    /**
     * The synchronous native return code decides the callback's path: it is parked in a map for
     * later lookup, or fired at once with the error. The error callback reports coord.itemID as
     * the item.
     */
    @Override
    public void createItem(ZegoItemParam coord, IZegoRangeSceneCreateItemCallback callback) {
        // The ZegoSeq object goes into the native call, and its seq field is read afterwards as
        // the key for the stored callback.
        ZegoSeq seq = new ZegoSeq();
        // -1 is only a placeholder; both branches below overwrite it.
        int errorCode = -1;

        ZegoRangeSceneInternalImpl.HandleAndHandler handleAndHandler = null;
        // Linear scan over every scene entry with no break, so if several entries shared this
        // handle, the last one visited would be used.
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                handleAndHandler = (ZegoRangeSceneInternalImpl.HandleAndHandler) entry.getValue();
            }
        }

        // Without a matching entry there is nowhere to store the callback, so the native call is
        // skipped and the fixed code 1019001 is reported instead.
        if (handleAndHandler != null) {
            errorCode = ZegoRangeSceneItemJniAPI.createItem(this.rangeSceneHandle, seq, coord);
        } else {
            errorCode = 1019001;
        }

        // A null callback means no result is delivered, although the native call has already been
        // made.
        if (callback != null) {
            if (errorCode == 0) {
                // Only reached when errorCode is 0, which requires a matching entry, so
                // handleAndHandler is non-null here.
                handleAndHandler.createItemCallbackHashMap.put(seq.seq, callback);
            } else {
                final int finalError = errorCode;
                // Posting rather than calling directly delivers the error asynchronously on the
                // main thread, never inside this method call.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback != null) {
                            callback.onCreateItemCallback(finalError, coord.itemID);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same lookup, native call and callback routing as createItem, taking only the item ID; the
     * error callback echoes that itemID.
     */
    @Override
    public void destroyItem(long itemID, IZegoRangeSceneDestroyItemCallback callback) {
        ZegoSeq seq = new ZegoSeq();
        int errorCode = -1;

        ZegoRangeSceneInternalImpl.HandleAndHandler handleAndHandler = null;
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                handleAndHandler = (ZegoRangeSceneInternalImpl.HandleAndHandler) entry.getValue();
            }
        }

        if (handleAndHandler != null) {
            errorCode = ZegoRangeSceneItemJniAPI.destroyItem(this.rangeSceneHandle, seq, itemID);
        } else {
            errorCode = 1019001;
        }

        if (callback != null) {
            if (errorCode == 0) {
                // Each operation type keeps its own seq-to-callback map in the shared entry; this
                // one holds destroy callbacks.
                handleAndHandler.destroyItemCallbackHashMap.put(seq.seq, callback);
            } else {
                final int finalError = errorCode;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback != null) {
                            callback.onDestroyItemCallback(finalError, itemID);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes the position, the changeCoord integer and the raw customCommand bytes to the native
     * call unchanged; nothing here checks them, so a null coord or byte array is passed on as is.
     */
    @Override
    public void updateItemCommand(long itemID, ZegoPosition coord, int changeCoord, byte[] customCommand, IZegoRangeSceneUpdateItemCommandCallback callback) {
        ZegoSeq seq = new ZegoSeq();
        int errorCode = -1;

        ZegoRangeSceneInternalImpl.HandleAndHandler handleAndHandler = null;
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                handleAndHandler = (ZegoRangeSceneInternalImpl.HandleAndHandler) entry.getValue();
            }
        }

        if (handleAndHandler != null) {
            errorCode = ZegoRangeSceneItemJniAPI.updateItemCommand(this.rangeSceneHandle, seq, itemID, coord, changeCoord, customCommand);
        } else {
            errorCode = 1019001;
        }

        if (callback != null) {
            if (errorCode == 0) {
                handleAndHandler.updateItemCommandCallbackHashMap.put(seq.seq, callback);
            } else {
                final int finalError = errorCode;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback != null) {
                            callback.onUpdateItemCommandCallback(finalError, itemID);
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes the same arguments as updateItemCommand but calls the status entry point and keeps its
     * callbacks in the separate status map.
     */
    @Override
    public void updateItemStatus(long itemID, ZegoPosition coord, int changeCoord, byte[] customCommand, IZegoRangeSceneUpdateItemStatusCallback callback) {
        ZegoSeq seq = new ZegoSeq();
        int errorCode = -1;

        ZegoRangeSceneInternalImpl.HandleAndHandler handleAndHandler = null;
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                handleAndHandler = (ZegoRangeSceneInternalImpl.HandleAndHandler) entry.getValue();
            }
        }

        if (handleAndHandler != null) {
            errorCode = ZegoRangeSceneItemJniAPI.updateItemStatus(this.rangeSceneHandle, seq, itemID, coord, changeCoord, customCommand);
        } else {
            errorCode = 1019001;
        }

        if (callback != null) {
            if (errorCode == 0) {
                handleAndHandler.updateItemStatusCallbackHashMap.put(seq.seq, callback);
            } else {
                final int finalError = errorCode;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback != null) {
                            callback.onUpdateItemStatusCallback(finalError, itemID);
                        }
                    }
                });
            }
        }
    }

    /**
     * Follows the same pattern; a zero result stores the callback in bindItemCallbackHashMap under
     * the sequence number.
     */
    @Override
    public void bindItem(long itemID, IZegoRangeSceneBindItemCallback callback) {
        ZegoSeq seq = new ZegoSeq();
        int errorCode = -1;

        ZegoRangeSceneInternalImpl.HandleAndHandler handleAndHandler = null;
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                handleAndHandler = (ZegoRangeSceneInternalImpl.HandleAndHandler) entry.getValue();
            }
        }

        if (handleAndHandler != null) {
            errorCode = ZegoRangeSceneItemJniAPI.bindItem(this.rangeSceneHandle, seq, itemID);
        } else {
            errorCode = 1019001;
        }

        if (callback != null) {
            if (errorCode == 0) {
                handleAndHandler.bindItemCallbackHashMap.put(seq.seq, callback);
            } else {
                final int finalError = errorCode;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback != null) {
                            callback.onBindItemCallback(finalError, itemID);
                        }
                    }
                });
            }
        }
    }

    /**
     * Follows the same pattern; a zero result stores the callback in unbindItemCallbackHashMap
     * under the sequence number.
     */
    @Override
    public void unbindItem(long itemID, IZegoRangeSceneUnbindItemCallback callback) {
        ZegoSeq seq = new ZegoSeq();
        int errorCode = -1;

        ZegoRangeSceneInternalImpl.HandleAndHandler handleAndHandler = null;
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                handleAndHandler = (ZegoRangeSceneInternalImpl.HandleAndHandler) entry.getValue();
            }
        }

        if (handleAndHandler != null) {
            errorCode = ZegoRangeSceneItemJniAPI.unbindItem(this.rangeSceneHandle, seq, itemID);
        } else {
            errorCode = 1019001;
        }

        if (callback != null) {
            if (errorCode == 0) {
                handleAndHandler.unbindItemCallbackHashMap.put(seq.seq, callback);
            } else {
                final int finalError = errorCode;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && callback != null) {
                            callback.onUnbindItemCallback(finalError, itemID);
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike the item operations, this stops at the first matching entry and reports through its
     * return value whether one was found. false means no entry has this handle and the handler was
     * not stored.
     */
    @Override
    public boolean setEventHandler(IZegoRangeSceneItemEventHandler eventHandler) {
        boolean isFound = false;
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if(entry.getValue().rangeSceneHandle == this.rangeSceneHandle) {
                isFound = true;
                // The handler lives on the scene entry, so every item object with the same handle
                // shares it, and a later call replaces it; passing null clears it.
                entry.getValue().rangeSceneItemEventHandler = eventHandler;
                break;
            }
        }

        return isFound;
    }
}
