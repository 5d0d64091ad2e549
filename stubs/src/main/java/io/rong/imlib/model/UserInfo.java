// Stand-in for the RongCloud IMLib (not served by any registry): sender info carried in message JSON ("user").
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private String userId;
    private String name;
    private String portraitUri;
    private String extra;

    /**
     * IMLib takes and returns the portrait as an android.net.Uri; this stub keeps a String.
     */
    public UserInfo(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getPortraitUri() { return portraitUri; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(portraitUri);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            UserInfo u = new UserInfo(in.readString(), in.readString(), in.readString());
            u.extra = in.readString();
            return u;
        }

        public UserInfo[] newArray(int size) { return new UserInfo[size]; }
    };
}
