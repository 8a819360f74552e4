/*
 * Carries player credentials, quality, region, tag, debug flag, user id and timeout, filled in
 * through PlayerConfigBuilder. The builder collects values, and build() fills in an empty access
 * key id from the app manifest meta-data. The protected constructor then copies the builder's
 * fields. After that, only userId can still change on the resulting config.
 */
package com.a.b.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PlayerConfig {
    private String accessKeyId = null;
    private String accessKeySecret = null;
    private String securityToken = null;
    private String quality;
    private String region;
    private String playerTag = null;
    private boolean debugEnabled = false;
    private String userId = null;
    private int timeout = 0;

    /**
     * region is copied from the builder's pendingKey, so setPendingKey is the only way to give a
     * config a region.
     */
    protected PlayerConfig(PlayerConfigBuilder builder) {
        accessKeyId = builder.accessKeyId;
        accessKeySecret = builder.accessKeySecret;
        securityToken = builder.securityToken;
        playerTag = builder.playerTag;
        debugEnabled = builder.debugEnabled;
        userId = builder.userId;
        timeout = builder.timeout;
        quality = builder.quality;
        region = builder.pendingKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This is the only setter on a built config. Every other field keeps the value the builder had
     * at build time.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getQuality() {
        return quality;
    }

    public String getPlayerTag() {
        return playerTag;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public String getRegion() {
        return region;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public int getTimeout() {
        return timeout;
    }


    public static class PlayerConfigBuilder {
        /**
         * The meta-data name that build looks up when no access key id has been set.
         */
        public static final String ACCESS_KEY_ID_META_KEY = "aliyun_access_key_id";
        private String accessKeyId = null;
        private String accessKeySecret = null;
        private String securityToken = null;
        /**
         * The default quality is "OD", the same string as PlayerQuality.ORIGINAL. Other fields
         * default to null, 0 or false.
         */
        private String quality = "OD";
        private String playerTag = null;
        private int timeout = 0;
        private String pendingKey;
        private String userId = null;
        private Context context;
        private boolean debugEnabled = false;

        /**
         * Keeps the application context rather than the argument itself. build uses it only for
         * the package-manager lookup. A null argument throws NullPointerException here.
         */
        public PlayerConfigBuilder(Context applicationContext) {
            this.context = applicationContext.getApplicationContext();
        }

        public String getUserId() {
            return userId;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
        }

        public PlayerConfig build() {
            // Fall back to the access key id declared in the manifest meta-data
            if (TextUtils.isEmpty(this.accessKeyId)) {
                try {
                    // Without GET_META_DATA, metaData is not filled in.
                    ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    // If the manifest declares no meta-data, metaData is null and the resulting
                    // exception lands in the catch below.
                    accessKeyId = applicationInfo.metaData.getString(ACCESS_KEY_ID_META_KEY);
                } catch (Exception exception) {
                    // Any failure in the lookup prints the stack trace and leaves accessKeyId
                    // null: an unknown package, or metaData being null. build still returns a
                    // config, so a missing key is not reported as an error. For example,
                    // setAccessKeyId("") counts as empty, and the manifest is consulted.
                    exception.printStackTrace();
                    accessKeyId = null;
                }
            }
            // Each call builds a new config from the builder's current fields. Changing the
            // builder afterwards does not affect configs already built.
            return new PlayerConfig(this);
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setPlayerTag(String playerTag) {
            this.playerTag = playerTag;
        }

        public void setPendingKey(String pendingKey) {
            this.pendingKey = pendingKey;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }
    }
}
