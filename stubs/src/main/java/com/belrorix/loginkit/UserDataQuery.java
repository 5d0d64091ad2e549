// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): which user fields a query asks for.
package com.belrorix.loginkit;

public class UserDataQuery {
    final boolean displayName, externalId, idToken;
    final BitmojiQuery bitmoji;

    UserDataQuery(Builder b) { displayName = b.displayName; externalId = b.externalId; idToken = b.idToken; bitmoji = b.bitmoji; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        boolean displayName, externalId, idToken;
        BitmojiQuery bitmoji;

        public Builder withDisplayName() { displayName = true; return this; }

        public Builder withExternalId() { externalId = true; return this; }

        public Builder withIdToken() { idToken = true; return this; }

        public Builder withBitmoji(BitmojiQuery q) { bitmoji = q; return this; }

        public UserDataQuery build() { return new UserDataQuery(this); }
    }
}
