/*
 * Carries a version check reply: whether an update is available and where the new package can be
 * fetched.
 */
package com.ixvalio.model;

/**
 * 版本检查返回：{"versionUpdate":true,"url":"新版apk地址"}
 */
public class CheckNewVersionApk {

    private boolean versionUpdate;
    private String url;

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public String getUrl() {
        return url;
    }
}
