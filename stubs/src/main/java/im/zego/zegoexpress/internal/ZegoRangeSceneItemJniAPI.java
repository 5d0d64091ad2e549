// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): the JNI facade; with no native engine here,
// items are kept in memory per scene handle and each accepted request gets the next sequence number.
package im.zego.zegoexpress.internal;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import im.zego.zegoexpress.entity.ZegoItemParam;
import im.zego.zegoexpress.entity.ZegoPosition;
import im.zego.zegoexpress.entity.ZegoSeq;

class ZegoRangeSceneItemJniAPI {
    static final int ITEM_EXISTS = 1019101, ITEM_NOT_FOUND = 1019102;
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final Map<Integer, Set<Long>> ITEMS = new ConcurrentHashMap<>();

    private static Set<Long> items(int handle) {
        return ITEMS.computeIfAbsent(handle, h -> ConcurrentHashMap.newKeySet());
    }

    private static int accept(ZegoSeq seq) {
        seq.seq = SEQ.incrementAndGet();
        return 0;
    }

    static int createItem(int handle, ZegoSeq seq, ZegoItemParam param) {
        return items(handle).add(param.itemID) ? accept(seq) : ITEM_EXISTS;
    }

    static int destroyItem(int handle, ZegoSeq seq, long itemID) {
        return items(handle).remove(itemID) ? accept(seq) : ITEM_NOT_FOUND;
    }

    /**
     * Position, channel and command are ignored here, and likewise in the calls below. Only the
     * item id's presence in the handle's set decides the result, whereas the SDK hands these
     * arguments to its engine.
     */
    static int updateItemCommand(int handle, ZegoSeq seq, long itemID, ZegoPosition position, int channel, byte[] command) {
        return items(handle).contains(itemID) ? accept(seq) : ITEM_NOT_FOUND;
    }

    static int updateItemStatus(int handle, ZegoSeq seq, long itemID, ZegoPosition position, int channel, byte[] status) {
        return items(handle).contains(itemID) ? accept(seq) : ITEM_NOT_FOUND;
    }

    static int bindItem(int handle, ZegoSeq seq, long itemID) {
        return items(handle).contains(itemID) ? accept(seq) : ITEM_NOT_FOUND;
    }

    static int unbindItem(int handle, ZegoSeq seq, long itemID) {
        return items(handle).contains(itemID) ? accept(seq) : ITEM_NOT_FOUND;
    }
}
