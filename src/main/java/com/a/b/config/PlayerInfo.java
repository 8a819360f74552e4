/*
 * Bundles an access key id, secret and security token into an unmodifiable value, built through
 * PlayerInfoBuilder and passed to MediaPlayerApi.setPlayerInfo. The private constructor means
 * instances come only from build(). That method copies whatever the builder holds at that moment,
 * so unset fields arrive as null. Each build() call returns a new object.
 */
package com.a.b.config;

public class PlayerInfo {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    private PlayerInfo(PlayerInfoBuilder builder) {
        accessKeyId = builder.accessKeyId;
        accessKeySecret = builder.accessKeySecret;
        securityToken = builder.securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public static class PlayerInfoBuilder {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public PlayerInfo build() {
            return new PlayerInfo(this);
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }
}
