/*
 * Builds a Gson-serializable snapshot of the device from player, OS and network info plus an
 * optional location, renaming fields through SerializedName. The init block copies the values,
 * marks the device connected and stamps activatedAt with the current local time; updateActivatedAt
 * restamps it later. isTheSame checks whether a wrapper's model carries the same values, field
 * pair by field pair.
 */
package entities.mapping

import android.content.Context
import android.location.Location
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import entities.DateFormat
import entities.mapping.api.DeviceInfoModelWSWrapperApi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import models.DeviceLocation
import models.NetworkInfo
import models.OSInfo
import models.PlayerInfo

class DeviceInfoModel(playerInfo: PlayerInfo, osInfo: OSInfo, networkInfo: NetworkInfo, location: Location? = null) {

    @SerializedName("Code")
    var code: String? = null
    @SerializedName("Id")
    var id: String? = null
    @SerializedName("AppVersion")
    var appVersion: String? = null
    @SerializedName("DeviceName")
    var deviceName: String? = null
    @SerializedName("ConnectedOn")
    var connectedOn: Boolean = false
    @SerializedName("ActivatedAt")
    var activatedAt: String? = null
    @SerializedName("Version")
    var osVersion: String? = null
    @SerializedName("CodeName")
    var codeName: String? = null
    @SerializedName("SysSerial")
    var sysSerial: String? = null
    @SerializedName("Sdk")
    var sdk: Int = 0
    @SerializedName("Manufacturer")
    var manufacturer: String? = null
    @SerializedName("IpAdsress")
    var ipAddress: String? = null
    @SerializedName("LocationName")
    var locationName: String? = null
    @SerializedName("Ssid")
    var ssid: String? = null
    @SerializedName("Gateway")
    var gateway: String? = null
    @SerializedName("MacAddress")
    var macAddress: String? = null
    @SerializedName("DNS")
    var dns: String? = null
    @SerializedName("NetworkMac")
    var networkMac: String? = null
    @SerializedName("SysOsName")
    var osName: String? = null
    @SerializedName("Location")
    var location: DeviceLocation? = null

    init {
        // Every instance starts as connected, whichever constructor built it.
        this.connectedOn = true
        val date = Date()
        // The pattern yyyy/MM/dd'T'HH:mm:ss gives a slash-separated date, a literal T and a
        // 24-hour time, formatted in the default locale.
        val dateFormat = SimpleDateFormat(DateFormat.CONNECTED_TIME.format, Locale.getDefault())
        this.code = playerInfo.code
        this.id = playerInfo.id
        this.appVersion = playerInfo.version
        this.deviceName = playerInfo.deviceName
        this.activatedAt = dateFormat.format(date)
        this.osVersion = osInfo.version
        this.codeName = osInfo.codeName
        this.sdk = osInfo.SDK
        this.manufacturer = osInfo.manufacturer
        this.ipAddress = networkInfo.IPAdress
        this.locationName = networkInfo.locationName
        // Backslashes and double quotes are stripped, so a quoted name such as "Lab" is stored as
        // Lab.
        this.ssid = networkInfo.SSID.replace("\\","").replace("\"","")
        this.gateway = networkInfo.gateway
        this.macAddress = networkInfo.macAddress
        this.dns = networkInfo.dns
        // Without a location the field stays null, and Gson leaves it out by default.
        if (null != location) {
            this.location = DeviceLocation(location.latitude, location.longitude)
        }
    }

    /**
     * Builds the player, OS and network info from the context; this constructor requires a
     * location.
     */
    constructor(context: Context, location: Location) : this(PlayerInfo(context), OSInfo(), NetworkInfo(context), location)

    /**
     * Returns false when the wrapper has no model; otherwise every listed pair must match, with
     * TextUtils.equals treating two nulls as equal, so osName and sysSerial, which init never
     * sets, match only null model values while they stay unassigned.
     */
    fun isTheSame(wrapperModel: DeviceInfoModelWSWrapperApi): Boolean {
        val model = wrapperModel.model

        return model != null
                && TextUtils.equals(code, model.sysModel)
                && TextUtils.equals(osName, model.sysOsName)
                && TextUtils.equals(sysSerial, model.sysSerial)
                && TextUtils.equals(id, model.deviceIp)
                && TextUtils.equals(appVersion, model.sysAppVersion)
                && TextUtils.equals(codeName, model.sysProduct)
                && TextUtils.equals(manufacturer, model.sysManufacturer)
                && TextUtils.equals(osVersion, model.sysOsVersion)
                && TextUtils.equals(ipAddress, model.networkIp)
                && TextUtils.equals(ssid, model.networkSsid)
                && TextUtils.equals(locationName, model.networkSignalStrength)
                && TextUtils.equals(macAddress, model.networkMac)
                && TextUtils.equals(gateway, model.networkGatewayIp)
                && sdk == model.sysAppCpuUsage
    }

    fun updateActivatedAt() {
        // toString yields the same pattern as format, so the new stamp has the same shape as the
        // one set in init.
        val dateFormat = SimpleDateFormat(DateFormat.CONNECTED_TIME.toString(), Locale.getDefault())
        this.activatedAt = dateFormat.format(Date())
    }
}
