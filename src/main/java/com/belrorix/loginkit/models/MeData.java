/*
 * Gson-mapped user profile holding a nested BitmojiData under "bitmoji" plus the display name,
 * external ID and ID token strings.
 */
package com.belrorix.loginkit.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MeData {
    @Nullable
    public BitmojiData a() {
        return d;
    }

    /**
     * Accessor letters do not match field letters: b() returns "displayName", c() returns
     * "externalID", d() returns "idToken", and a() returns "bitmoji".
     */
    @Nullable
    public String b() {
        return a;
    }

    @Nullable
    public String c() {
        return b;
    }

    @Nullable
    public String d() {
        return c;
    }

    @SerializedName(value = "bitmoji")
    private BitmojiData d;

    @SerializedName(value = "displayName")
    private String a;

    @SerializedName(value = "externalID")
    private String b;

    @SerializedName(value = "idToken")
    private String c;
}
