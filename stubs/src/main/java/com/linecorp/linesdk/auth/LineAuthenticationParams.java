// Stand-in for the LINE SDK (served only by LINE's own repository): parameters of a login.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public class LineAuthenticationParams {
    final List<Scope> scopes;

    LineAuthenticationParams(List<Scope> scopes) { this.scopes = scopes; }

    public static class Builder {
        private List<Scope> scopes;

        public Builder scopes(List<Scope> scopes) { this.scopes = scopes; return this; }

        public LineAuthenticationParams build() { return new LineAuthenticationParams(scopes); }
    }
}
