// Stand-in for the Simple Facebook wrapper's SimpleFacebookConfiguration (com.meltabex.fb):
// the app id, namespace and permissions that login uses, made with its Builder.
package com.meltabex.fb;

public class SimpleFacebookConfiguration {
    private final String appId;
    private final String namespace;
    private final Permissions[] permissions;

    private SimpleFacebookConfiguration(Builder builder) {
        this.appId = builder.appId;
        this.namespace = builder.namespace;
        this.permissions = builder.permissions;
    }

    public static class Builder {
        private String appId;
        private String namespace;
        private Permissions[] permissions = new Permissions[0];

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permissions[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
