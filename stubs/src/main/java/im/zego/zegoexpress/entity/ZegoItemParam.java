// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): parameters of a new range-scene item.
package im.zego.zegoexpress.entity;

public class ZegoItemParam {
    public long itemID;
    public int capacity;
    public ZegoPosition position = new ZegoPosition();
}
