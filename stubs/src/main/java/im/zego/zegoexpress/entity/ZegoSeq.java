// Stand-in for the ZEGO Express SDK (not served by any registry; native engine): request sequence number filled by the engine.
package im.zego.zegoexpress.entity;

public class ZegoSeq {
    public int seq;
}
