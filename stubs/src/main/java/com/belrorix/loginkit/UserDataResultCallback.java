// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): user data query result.
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.UserDataException;
import com.belrorix.loginkit.models.UserDataResult;

public interface UserDataResultCallback {
    void onSuccess(UserDataResult result);

    void onFailure(UserDataException e);
}
