/*
 * Log-in answer fields, filled through a chained builder. Subclasses name themselves as B, so
 * chaining keeps their type.
 */
package com.mitatix.shell_library.model;

/**
 * What a social log-in answers the page. Each network's data has a Builder over this one.
 */
public class LoginData {
    public String socialNetwork;
    public String socialToken;
    public String socialId;
    public String udid;
    public String deviceType;
    public String devicePlatform;
    public String appId;

    @SuppressWarnings("unchecked")
    public static class Builder<D extends LoginData, B extends Builder<D, B>> {

        /**
         * Every setter writes into this one instance, created by the subclass constructor.
         */
        final D data;

        protected Builder(D data) {
            this.data = data;
        }

        public B socialNetwork(String socialNetwork) {
            data.socialNetwork = socialNetwork;
            // The unchecked cast holds as long as every subclass passes itself as B, as all the
            // shown ones do.
            return (B) this;
        }

        public B socialToken(String socialToken) {
            data.socialToken = socialToken;
            return (B) this;
        }

        public B socialId(String socialId) {
            data.socialId = socialId;
            return (B) this;
        }

        public B udid(String udid) {
            data.udid = udid;
            return (B) this;
        }

        public B deviceType(String deviceType) {
            data.deviceType = deviceType;
            return (B) this;
        }

        public B devicePlatform(String devicePlatform) {
            data.devicePlatform = devicePlatform;
            return (B) this;
        }

        public B appId(String appId) {
            data.appId = appId;
            return (B) this;
        }

        public D build() {
            // Returns the same instance each time without copying; setters called after build
            // still change it.
            return data;
        }
    }
}
