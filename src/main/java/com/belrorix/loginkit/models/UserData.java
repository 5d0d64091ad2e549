/*
 * Gson-mapped wrapper whose only content is the MeData object under the JSON key "me", read via
 * a().
 */
package com.belrorix.loginkit.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserData {
    @Nullable
    public MeData a() {
        return a;
    }

    @SerializedName(value = "me")
    private MeData a;
}
