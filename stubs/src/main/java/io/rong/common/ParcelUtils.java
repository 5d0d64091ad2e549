// Stand-in for the RongCloud IMLib (not served by any registry): null-safe Parcel helpers (flag int 1/0, then the value).
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, String s) {
        out.writeInt(s == null ? 0 : 1);
        if (s != null) out.writeString(s);
    }

    public static void writeToParcel(Parcel out, Integer i) {
        out.writeInt(i == null ? 0 : 1);
        if (i != null) out.writeInt(i);
    }

    public static void writeToParcel(Parcel out, Long l) {
        out.writeInt(l == null ? 0 : 1);
        if (l != null) out.writeLong(l);
    }

    public static void writeToParcel(Parcel out, Parcelable p) {
        out.writeInt(p == null ? 0 : 1);
        if (p != null) out.writeParcelable(p, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? in.readParcelable(cls.getClassLoader()) : null;
    }

    /**
     * A missing value reads as 0 here and as 0L in readLongFromParcel, whereas RongCloud's
     * ParcelUtils returns null for it.
     */
    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : 0;
    }

    public static long readLongFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readLong() : 0L;
    }
}
