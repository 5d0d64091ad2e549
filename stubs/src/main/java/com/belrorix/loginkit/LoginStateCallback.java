// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): token grant state.
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.LoginException;

public interface LoginStateCallback {
    void onStart();

    void onSuccess(String accessToken);

    void onFailure(LoginException e);

    void onLogout();
}
