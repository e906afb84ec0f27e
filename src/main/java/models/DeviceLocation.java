package models;

/**
 * A position sent with the device info.
 */
public class DeviceLocation {

    public double latitude;
    public double longitude;

    public DeviceLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
