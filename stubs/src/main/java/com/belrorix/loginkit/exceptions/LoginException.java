// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): a failed or cancelled token grant.
package com.belrorix.loginkit.exceptions;

public class LoginException extends Exception {
    public LoginException(String message) { super(message); }
}
