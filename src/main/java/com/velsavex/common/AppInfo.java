/*
 * Plain holder of an app's display name and version name.
 */
package com.velsavex.common;

public class AppInfo {
    public String versionName;
    public String appName;
}
