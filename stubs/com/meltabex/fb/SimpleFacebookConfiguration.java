// Stand-in for the Simple Facebook wrapper's SimpleFacebookConfiguration (com.meltabex.fb):
// the app id, namespace and permissions that login uses, made with its Builder. Nothing signs in
// at Facebook, so they are not kept.
package com.meltabex.fb;

public class SimpleFacebookConfiguration {
    private SimpleFacebookConfiguration() {
    }

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setPermissions(Permissions[] permissions) {
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration();
        }
    }
}
