// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): a failed user data query.
package com.belrorix.loginkit.exceptions;

public class UserDataException extends Exception {
    public UserDataException(String message) { super(message); }
}
