// Stand-in for the RongCloud push library (not served by any registry): push channels.
package io.rong.push;

public enum PushType { RONG, GOOGLE_FCM, HUAWEI, XIAOMI, OPPO, VIVO, MEIZU, UNKNOWN }
