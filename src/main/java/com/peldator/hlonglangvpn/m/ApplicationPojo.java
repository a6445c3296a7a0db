/*
 * Data holder for one application entry: package name, name, icon Drawable and a selection value.
 * The selection is kept as an int whose meaning callers decide.
 */
package com.peldator.hlonglangvpn.m;

import android.graphics.drawable.Drawable;

public class ApplicationPojo {

    private String packageName;
    /**
     * Stored as an int rather than a boolean. The getter is named getIsSelect, so bean tools see a
     * property called isSelect.
     */
    private int isSelect;
    private Drawable appIcon;
    private String appName;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
