/*
 * Reads and uploads the server record for deviceId, which is read anew on every call, so changing
 * it redirects later requests.
 */
package data.network

import com.google.gson.JsonObject
import entities.mapping.DeviceInfoModel
import entities.mapping.api.DeviceInfoModelWSWrapperApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class DeviceInfoManager(var deviceId: String?) {
    private val api: API

    init {
        api = RetrofitBuilder.getInstance()
    }

    /**
     * Both subscription and delivery happen on the io scheduler, so a caller that updates the UI
     * must switch threads itself.
     */
    fun getDeviceInfo(): Single<DeviceInfoModelWSWrapperApi> = api.getDeviceInfo(deviceId).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

    fun pushDeviceInfo(model: DeviceInfoModel): Single<JsonObject> =
        api.uploadDeviceDetails(deviceId, model).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * The fetched value is ignored. The GET only has to succeed before onStart runs and the PUT
     * goes out, and if the GET fails, nothing is uploaded.
     */
    fun pushDeviceInfoIfNeeded(model: DeviceInfoModel, onStart: Action? = null): Single<JsonObject> =
        api.getDeviceInfo(deviceId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap {
                if (onStart != null)
                    onStart.run()

                pushDeviceInfo(model)
            }
}
