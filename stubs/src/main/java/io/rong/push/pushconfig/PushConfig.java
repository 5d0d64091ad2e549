// Stand-in for the RongCloud push library (not served by any registry): which vendor push channels are on.
package io.rong.push.pushconfig;

public class PushConfig {
    private boolean fcm;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        /**
         * The library's Builder also has switches for vendor channels.
         */
        public Builder enableFCM(boolean enable) {
            config.fcm = enable;
            return this;
        }

        public PushConfig build() { return config; }
    }
}
