/*
 * Gson-mapped holder for the single string under the JSON key "code", read through a(); it stays
 * null when the key is absent.
 */
package com.belrorix.loginkit.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ExtensionsData {
    @Nullable
    public String a() {
        return a;
    }

    @SerializedName(value = "code")
    private String a;
}
