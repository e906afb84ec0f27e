/*
 * Holds the OS release, codename, SDK level and manufacturer. They are either passed in or, with
 * the no-argument constructor, read from android.os.Build for the running device.
 */
package models;

import android.os.Build;

public class OSInfo {

    public String version;
    public String codeName;
    public String manufacturer;
    public int SDK;

    public OSInfo(String version, String codeName, int SDK, String manufacturer){
        this.version = version;
        this.codeName = codeName;
        this.SDK = SDK;
        this.manufacturer = manufacturer;
    }

    public OSInfo(){
        this.version = Build.VERSION.RELEASE;
        this.codeName = Build.VERSION.CODENAME;
        this.SDK = Build.VERSION.SDK_INT;
        this.manufacturer = Build.MANUFACTURER;
    }
}
