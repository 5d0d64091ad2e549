// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): the Snapchat token grant for the account given
// (account: a token; none: the user cancels), and the user data query for that account.
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.exceptions.UserDataException;
import com.belrorix.loginkit.models.UserDataResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SnapLogin {
    public static String account;
    static final SnapLogin INSTANCE = new SnapLogin();
    private final List<LoginStateCallback> callbacks = new ArrayList<>();
    private String token, user;

    public void addLoginStateCallback(LoginStateCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    /**
     * Unlike Login Kit, which opens Snapchat or a web page and reports back later, this stub
     * finishes at once on the calling thread.
     */
    public void startTokenGrant() {
        for (LoginStateCallback c : new ArrayList<>(callbacks)) c.onStart();
        user = account;
        token = account == null ? null : "snap-" + account;
        for (LoginStateCallback c : new ArrayList<>(callbacks)) {
            if (token != null) c.onSuccess(token); else c.onFailure(new LoginException("user cancelled"));
        }
    }

    public boolean isUserLoggedIn() { return token != null; }

    public void clearToken() {
        token = null;
        for (LoginStateCallback c : new ArrayList<>(callbacks)) c.onLogout();
    }

    public void fetchUserData(UserDataQuery query, UserDataResultCallback callback) {
        if (token == null) {
            callback.onFailure(new UserDataException("not logged in"));
            return;
        }
        JsonObject me = new JsonObject();
        if (query.displayName) me.addProperty("displayName", user);
        if (query.externalId) me.addProperty("externalID", "ext-" + user);
        if (query.idToken) me.addProperty("idToken", token);
        if (query.bitmoji != null) {
            JsonObject b = new JsonObject();
            // A query for the 2D avatar URL gets nothing back in this stub.
            if (query.bitmoji.avatarId) b.addProperty("avatarID", "avatar-" + user);
            me.add("bitmoji", b);
        }
        JsonObject data = new JsonObject(), root = new JsonObject();
        data.add("me", me);
        root.add("data", data);
        callback.onSuccess(new Gson().fromJson(root, UserDataResult.class));
    }
}
