package features

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.IBinder

import androidx.core.content.ContextCompat

import data.network.DeviceInfoManager

import entities.Preferences
import entities.mapping.DeviceInfoModel

import io.reactivex.disposables.Disposable

/**
 * Sends the device info with the last known location to the back end, then stops. Without the
 * location permission or a known location it sends nothing.
 */
class SendDeviceLocationService : Service() {

    private var disposable: Disposable? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val location = getLastKnownLocation()
        if (location == null) {
            stopSelf(startId)
        } else {
            disposable = DeviceInfoManager(Preferences.getInstance().getAppId(this))
                .pushDeviceInfo(DeviceInfoModel(this, location))
                .doFinally { stopSelf(startId) }
                .subscribe({ }, { })
        }
        return START_NOT_STICKY
    }

    private fun getLastKnownLocation(): Location? {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return null
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
