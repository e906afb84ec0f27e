package features.settings

import android.content.Context

import base.App

import com.google.gson.JsonObject

import data.network.DeviceInfoManager
import data.network.DownloadContentManager

import entities.Constants
import entities.Preferences
import entities.mapping.DeviceInfoModel
import entities.mapping.PlaylistContent

import io.reactivex.Single

import java.io.File

import models.NetworkInfo
import models.OSInfo
import models.PlayerInfo

import utils.Utils

class SettingsPresenter {
    /**
     * Holds no per-call state, so one manager serves every reload.
     */
    private val contentManager = DownloadContentManager()
    /**
     * The app id is read once, when the presenter is built; a later change to it is not seen by
     * this instance.
     */
    private val deviceInfoManager: DeviceInfoManager = DeviceInfoManager(Preferences.getInstance().getAppId(App.getInstance()))

    /**
     * Method returns information about current device
     *
     * @return instance of [PlayerInfo]
     */

    val playerInfo: PlayerInfo
        get() = PlayerInfo(App.getInstance())

    /**
     * Method returns information about device OS
     *
     * @return instance of [OSInfo]
     */

    val osInfo: OSInfo
        get() = OSInfo()

    /**
     * Method returns information about device connection type and status
     *
     * @return instance of [NetworkInfo]
     */

    val networkInfo: NetworkInfo
        get() = NetworkInfo(App.getInstance())

    /**
     * Method collects information about the current device and pushes info to the server
     *
     * @return returns promise which can contain an error or the server response
     */

    fun pushDeviceInfoIfNeeded(): Single<JsonObject> {
        // Each getter builds a fresh info object, so the pushed model shows the device state at
        // the time of the call.
        val deviceInfoModel = DeviceInfoModel(
                playerInfo = playerInfo,
                osInfo = osInfo,
                networkInfo = networkInfo
        )
        return deviceInfoManager.pushDeviceInfo(deviceInfoModel)
    }

    /**
     * Method clears already downloaded content and tries to get new one from the server
     *
     * @param context context used to locate the cache directory
     * @return returns promise which can contain an error or [PlaylistContent] instance
     */
    fun reloadPlaylist(context: Context): Single<PlaylistContent> {
        // The payload is read before the cache is erased, so the download asks again for the
        // playlist now in use.
        val currentPayload = Utils.getCurrentPayload(context)
        val playlistDirectory = File(context.cacheDir, Constants.PLAYLIST_DIRECTORY_NAME)
        // A failed or partial erase is not checked; the download starts anyway.
        Utils.eraseDirectory(playlistDirectory)
        return contentManager.download(currentPayload)
    }
}
