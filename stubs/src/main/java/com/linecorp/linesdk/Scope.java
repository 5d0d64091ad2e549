// Stand-in for the LINE SDK (served only by LINE's own repository): login scopes.
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public final String code;

    public Scope(String code) { this.code = code; }
}
