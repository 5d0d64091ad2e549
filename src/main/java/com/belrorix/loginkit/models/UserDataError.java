/*
 * Gson-mapped error entry holding a "message" string, an ExtensionsData under "extensions" and a
 * "path" list of strings.
 */
package com.belrorix.loginkit.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class UserDataError {
    /**
     * Accessor letters are crossed with field letters: b() returns "message", a() returns
     * "extensions", and c() returns "path".
     */
    @Nullable
    public String b() {
        return a;
    }

    @Nullable
    public ExtensionsData a() {
        return c;
    }

    @Nullable
    public List<String> c() {
        return b;
    }

    @SerializedName(value = "message")
    private String a;

    @SerializedName(value = "extensions")
    private ExtensionsData c;

    @SerializedName(value = "path")
    private List<String> b;
}
