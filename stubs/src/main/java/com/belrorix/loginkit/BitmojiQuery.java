// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): which Bitmoji fields a query asks for.
package com.belrorix.loginkit;

public class BitmojiQuery {
    final boolean avatarId, twoDAvatarUrl;

    BitmojiQuery(Builder b) { avatarId = b.avatarId; twoDAvatarUrl = b.twoDAvatarUrl; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        boolean avatarId, twoDAvatarUrl;

        public Builder withAvatarId() { avatarId = true; return this; }

        public Builder withTwoDAvatarUrl() { twoDAvatarUrl = true; return this; }

        public BitmojiQuery build() { return new BitmojiQuery(this); }
    }
}
