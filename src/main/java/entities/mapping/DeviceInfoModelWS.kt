package entities.mapping

/**
 * The device as the back end holds it.
 */
class DeviceInfoModelWS {
    @JvmField var sysModel: String? = null
    @JvmField var sysOsName: String? = null
    @JvmField var sysSerial: String? = null
    @JvmField var deviceIp: String? = null
    @JvmField var sysAppVersion: String? = null
    @JvmField var sysProduct: String? = null
    @JvmField var sysManufacturer: String? = null
    @JvmField var sysOsVersion: String? = null
    @JvmField var networkIp: String? = null
    @JvmField var networkSsid: String? = null
    @JvmField var networkSignalStrength: String? = null
    @JvmField var networkMac: String? = null
    @JvmField var networkGatewayIp: String? = null
    @JvmField var sysAppCpuUsage: Int = 0
    @JvmField var sysUptime: Int = 0
    @JvmField var showLogoOverPlaylist: Boolean = true
}
