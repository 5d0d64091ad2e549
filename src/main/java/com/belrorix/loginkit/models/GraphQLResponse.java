/*
 * Generic Gson envelope pairing a "data" payload of type T1 with an "errors" list of T2.
 */
package com.belrorix.loginkit.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GraphQLResponse<T1, T2> {
    @Nullable
    public T1 a() {
        return a;
    }

    @NonNull
    public List<T2> b() {
        // A missing "errors" key leaves b null; creating an empty list here lets c() return false
        // instead of throwing.
        if (b == null) {
            b = new ArrayList<>();
        }
        return b;
    }

    public boolean c() {
        return !b().isEmpty();
    }

    @SerializedName(value = "data")
    private T1 a;

    @SerializedName(value = "errors")
    private List<T2> b;
}
