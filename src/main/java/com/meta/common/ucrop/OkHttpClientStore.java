/*
 * Holds one OkHttpClient shared through INSTANCE, created lazily with default settings unless
 * setClient, which is package-visible, installs another one first.
 */
package com.meta.common.ucrop;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class OkHttpClientStore {

    public static final OkHttpClientStore INSTANCE = new OkHttpClientStore();

    private OkHttpClient client;

    private OkHttpClientStore() {
    }

    @NonNull
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Later getClient calls return this client.
     */
    void setClient(@NonNull OkHttpClient client) {
        this.client = client;
    }
}
