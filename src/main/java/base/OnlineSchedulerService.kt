/*
 * Unbound service that pushes device information on a fixed timer while it runs. onCreate reads
 * the app id and interval from Preferences, builds a DeviceInfoManager and starts the timer. It
 * pushes at once and then every cycleTime seconds, refreshing the activation time on one shared
 * model before each push. onDestroy disposes the timer, which stops further pushes.
 */
package base

import android.app.Service
import android.content.Intent
import android.os.IBinder

import data.network.DeviceInfoManager

import entities.Preferences
import entities.mapping.DeviceInfoModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import models.NetworkInfo
import models.OSInfo
import models.PlayerInfo

class OnlineSchedulerService : Service() {
    private var disposable: Disposable? = null

    /**
     * Seconds between pushes; it is read once in onCreate, so a changed setting applies only after
     * the service is recreated.
     */
    private var cycleTime: Int = 0

    private var deviceInfoManager: DeviceInfoManager? = null

    override fun onCreate() {
        super.onCreate()
        val systemUid = Preferences.getInstance().getAppId(App.getInstance())
        cycleTime = Preferences.getInstance().getOnlineSchedulingInterval(applicationContext)
        deviceInfoManager = DeviceInfoManager(systemUid)
        sendData()
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun sendData() {
        // Built once, so player, OS and network details are captured at start and reused on every
        // push.
        val deviceInfoModel = DeviceInfoModel(
            getPlayerInfo(),
            getOSInfo(),
            getNetworkInfo(),
            null
        )

        // The initial delay is 0. For example, a cycleTime of 60 pushes at 0, 60 and 120 seconds.
        disposable = Observable.interval(0, cycleTime.toLong(), TimeUnit.SECONDS)
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    deviceInfoModel.updateActivatedAt()
                    // The empty error handler swallows a failed push so the timer keeps running;
                    // these per-push subscriptions are not kept, so disposing the timer does not
                    // cancel a push already in progress.
                    deviceInfoManager?.pushDeviceInfo(deviceInfoModel)?.subscribe({ }, { })
                }
            })
    }

    private fun getPlayerInfo(): PlayerInfo {
        return PlayerInfo(applicationContext)
    }

    private fun getOSInfo(): OSInfo {
        return OSInfo()
    }

    private fun getNetworkInfo(): NetworkInfo {
        return NetworkInfo(applicationContext)
    }


}
