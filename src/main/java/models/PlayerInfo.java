/*
 * Describes this app install: id, version name and code, connected time and device name. The
 * Context constructor reads the version from the package manager and the other values from the
 * Preferences singleton. Both that constructor and setDeviceName fall back to Build.MODEL when the
 * name is null or empty.
 */
package models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import entities.Preferences;

public class PlayerInfo{

    private String id;
    private String version;
    private String code;
    private String connectedOn;
    private String deviceName;

    public PlayerInfo(String id, String version, String code, String connectedOn, String deviceName){
        this.id = id;
        this.version = version;
        this.code = code;
        this.connectedOn = connectedOn;
        this.deviceName = deviceName;
    }

    public PlayerInfo(Context context){
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        // If the app's own package is not found, an empty PackageInfo is used so construction
        // still completes. versionName is then null and code becomes "0".
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = new PackageInfo();
        }

        this.id = Preferences.getInstance().getAppId(context);
        this.version = info.versionName;
        this.code = String.valueOf(info.versionCode);
        this.connectedOn = Preferences.getInstance().getConnectedTime(context);
        this.deviceName = Preferences.getInstance().getDeviceName(context);
        if (TextUtils.isEmpty(this.deviceName)) deviceName = Build.MODEL;
    }

    public void setDeviceName(String deviceName) {
        // A null or empty name is replaced by the device model, matching the constructor's
        // fallback.
        this.deviceName = TextUtils.isEmpty(deviceName) ? Build.MODEL : deviceName;
    }

    public String getId() { return this.id; }
    public String getVersion(){ return this.version; }
    public String getCode(){ return this.code; }
    public String getConnectedOn(){ return this.connectedOn; }
    public String getDeviceName(){ return this.deviceName; }
}
