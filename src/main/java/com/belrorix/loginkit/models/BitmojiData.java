/*
 * Gson-mapped holder for two strings read from the JSON keys "avatarID" and "twoDAvatarUrl",
 * exposed read-only through a() and b().
 */
package com.belrorix.loginkit.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class BitmojiData {
    @SerializedName(value = "avatarID")
    private String a;

    @SerializedName(value = "twoDAvatarUrl")
    private String b;

    @Nullable
    public String a() {
        return a;
    }

    @Nullable
    public String b() {
        return b;
    }
}
