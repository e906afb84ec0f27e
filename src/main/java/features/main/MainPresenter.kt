/*
 * Drives the player's startup against the back office. It checks for a cached playlist, logs in
 * and stores the access token, connected time and activation key in Preferences, registers a
 * Firebase messaging token, and activates a key to download content. Each remote step returns an
 * RxJava stream that runs on the IO scheduler, and activation delivers its result on the main
 * thread. The subscription reads the activation key that login stores, so login must complete
 * first or that subscription ends in an error. Activation chains the key check, playlist download,
 * payload save and device info push, so each step runs only after the previous one succeeds.
 */
package features.main

import android.util.Log

import base.App

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject

import data.network.API
import data.network.DeviceInfoManager
import data.network.DownloadContentManager
import data.network.RetrofitBuilder

import entities.Constants
import entities.Preferences
import entities.mapping.DeviceInfoModel
import entities.mapping.PlaylistContent

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date

import models.NetworkInfo
import models.OSInfo
import models.PlayerInfo

import utils.Utils

class MainPresenter {

    // region Private Properties
    private val TAG: String? = MainPresenter::class.simpleName

    /**
     * Retrofit services
     */
    private val api: API = RetrofitBuilder.getInstance()

    /**
     * Download content helper
     */
    private val contentManager = DownloadContentManager()

    /**
     * Send to back office player information if any changes appear
     */
    private val deviceInfoManager = DeviceInfoManager(null)
    // endregion

    fun isThereAPlaylist(): Boolean {
        // This is the same cache subdirectory that downloadPlaylist hands to Utils.eraseDirectory
        // before each download.
        val directory = File(App.getInstance().cacheDir, Constants.PLAYLIST_DIRECTORY_NAME)
        // list() returns null when the path is not a readable directory, so a missing directory
        // gives false, as an empty one does; true needs at least one entry.
        return directory.list() != null && directory.list()?.isNotEmpty() == true
    }

    fun login(): Observable<Any> {
        // Authenticates the player account. Nothing runs until the returned Observable is
        // subscribed, and an API error skips both map steps, so no preference is written.
        return api.authentication(
                "player@signage.example",
                "YOUR_PLAYER_PASSWORD",
                "player"
        )
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { authenticationEntity ->
                    //Save Token
                    Preferences.getInstance().setAccessToken(App.getInstance(), authenticationEntity.access_token)
                    authenticationEntity
                }
                .map { authenticationEntity ->
                    //Save Activation Key
                    Log.d(TAG, "login - 5")
                    // The connected time is recorded when a login succeeds, together with the
                    // activation key from the same response.
                    Preferences.getInstance().setConnectedTime(App.getInstance(), Date());
                    Preferences.getInstance().setActivationKey(
                            App.getInstance(),
                            authenticationEntity.activation_key
                    )
                    Log.d(TAG, "login - 6")
                }
    }

    // region Push Notification components
    /**
     * Subscribe the service to Firebase Push Notification
     */
    fun subscribeToPushNotifications(newToken: String? = null): Single<JsonObject> {
        // Asynchronously retrieve current token if needed
        return Single.create<String> { promise ->
            newToken?.let {
                // A token passed by the caller is used as is, without asking Firebase for one.
                promise.onSuccess(it)
            } ?: kotlin.run {
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    // A failed task has no result to read; a null token is treated the same as a
                    // failed task.
                    val token = if (it.isSuccessful) it.result else null
                    if (token == null)
                        promise.onError(Throwable("Fetching FCM registration token failed"))
                    else
                        promise.onSuccess(token)
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { token ->
                    // Log
                    Log.d("MyFirebaseMsgService", "Token: $token")

                    //Subscribe to push notification
                    val jsonBody = JsonObject()

                    // The activation key is the one stored by login. If it is missing, the throw
                    // inside flatMap ends the Single with an error and subscribePN is never
                    // called.
                    Preferences.getInstance().getActivationKey(App.getInstance())?.let {
                        jsonBody.addProperty("clientId", it)
                    } ?: kotlin.run {
                        throw Throwable("Thee activation key is null")
                    }

                    jsonBody.addProperty("clientKey", token)
                    jsonBody.addProperty("notificationType", Constants.NotificationType.ACTIVATION_KEY_RECEIVED)

                    api.subscribePN(jsonBody)
                }
    }
    // endregion

    // region Content Downloading Functions
    /**
     * Takes an activation key and fetches all the assigned sites content
     */
    fun activateKeyAndDownloadContent(key: String): Single<JsonObject> {
        return api
                .activateKey(key)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // The payload is mapped into PlaylistContent, and its uid becomes both the
                    // stored app id and the device id used for the later device info push.
                    val playlistContent = it.payload.map()

                    Preferences.getInstance().setIsActivationKeyActivated(App.getInstance(), true)
                    Preferences.getInstance().setAppId(App.getInstance(), playlistContent.uid)

                    // Set here so that it is in place before sendDeviceDetails runs in the next
                    // flatMap.
                    deviceInfoManager.deviceId = playlistContent.uid

                    // The next flatMap receives the PlaylistContent emitted by this download.
                    downloadPlaylist(playlistContent)
                }
                .flatMap { playlistContent ->
                    Preferences.getInstance().setCurrentPayload(App.getInstance(), playlistContent)

                    // Send device information
                    sendDeviceDetails()
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Asynchronously sends the current device information to the back office
     */
    private fun sendDeviceDetails(): Single<JsonObject> = DeviceInfoModel(
            playerInfo = PlayerInfo(App.getInstance()),
            osInfo = OSInfo(),
            networkInfo = NetworkInfo(App.getInstance())
    ).let {
        // A new snapshot of player, OS and network details is built on each call, and the manager
        // decides whether to send it.
        deviceInfoManager.pushDeviceInfoIfNeeded(it)
    }

    /**
     * Downloads all the files and all its attachment
     */
    private fun downloadPlaylist(playlistContent: PlaylistContent): Single<PlaylistContent> {
        // Acts on the same directory that isThereAPlaylist inspects, before the new download
        // begins.
        Utils.eraseDirectory(File(App.getInstance().cacheDir, Constants.PLAYLIST_DIRECTORY_NAME))

        return contentManager.download(playlistContent)
    }
    // endregion
}
