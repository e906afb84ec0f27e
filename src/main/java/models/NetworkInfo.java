/*
 * Snapshot of network details, either passed in or, through the Context constructor, read from
 * WifiManager DHCP data, app preferences and AndroidUtils helpers. The fields are public and
 * filled once, and nothing here refreshes them. dns is set only by the Context constructor.
 */
package models;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import entities.Preferences;

import java.net.InetAddress;
import java.net.UnknownHostException;

import utils.AndroidUtils;

public class NetworkInfo {

    public String IPAdress;
    public String locationName;
    public String SSID;
    public String gateway;
    public String macAddress;
    public String dns;
    public int wifiStrength;

    public NetworkInfo(String IPAdress, String locationName, String SSID, String gateway, int wifiStrength, String macAddress){
        this.IPAdress = IPAdress;
        this.locationName = locationName;
        this.SSID = SSID;
        this.gateway = gateway;
        this.wifiStrength = wifiStrength;
        this.macAddress = macAddress;
    }

    public NetworkInfo(Context context){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo connectionInfo = wifiManager.getDhcpInfo();

        // DHCP info stores addresses as ints, so they are converted to dotted text through
        // intToInetAddress.
        dns = intToInetAddress(connectionInfo.dns1).getHostAddress();

        IPAdress = AndroidUtils.getIPAddress(true);
        locationName = Preferences.getInstance().getLocationName(context);
        SSID = AndroidUtils.getSSID(context);

        gateway = String.valueOf(connectionInfo.gateway);
        gateway = intToInetAddress(connectionInfo.gateway).getHostAddress();

        wifiStrength = AndroidUtils.getWifiStrength(context);
        macAddress = AndroidUtils.getMACAddress("wlan0");
    }

    /**
     * Emits the lowest byte first. For example, 0x0100A8C0 becomes bytes C0 A8 00 01, which reads
     * as 192.168.0.1.
     */
    public static InetAddress intToInetAddress(final int hostAddress) {
        byte[] addressBytes = { (byte)(0xff & hostAddress),
                (byte)(0xff & (hostAddress >> 8)),
                (byte)(0xff & (hostAddress >> 16)),
                (byte)(0xff & (hostAddress >> 24)) };

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // InetAddress.getByAddress throws only for an illegal array length, and the array here
            // always has four bytes, so this branch cannot run.
            throw new AssertionError();
        }
    }


}
