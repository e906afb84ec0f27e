/*
 * Declares the backend's REST calls as a Retrofit service, and each call returns an RxJava Single
 * that emits one parsed body or an error. RetrofitBuilder supplies the implementation.
 * DeviceInfoManager uses the api/device calls, and DownloadContentManager first lists an entry's
 * records through api/mediafile and then fetches the bytes through api/playlist.
 */
package data.network

import com.google.gson.JsonObject
import entities.mapping.Authentication
import entities.mapping.DeviceInfoModel
import entities.mapping.PayloadWrapper
import entities.mapping.api.DeviceInfoModelWSWrapperApi
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface API {
    /**
     * The three credentials are sent as a form-encoded body, and Gson maps the JSON reply onto
     * Authentication.
     */
    @FormUrlEncoded
    @POST("api/token")
    fun authentication(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("provider") provider: String
    ): Single<Authentication>

    @POST("api/subscribe")
    fun subscribePN(@Body body: JsonObject): Single<JsonObject>


    /**
     * The body stays a raw ResponseBody, which DownloadContentManager passes to Utils for writing
     * to disk.
     */
    @GET("api/playlist/{id}/file")
    fun downloadFile(
        @Path("id") id: Long,
        @Query("attachableType") attachableType: String
    ): Single<ResponseBody>

    @GET("api/mediafile/{id}")
    fun playlistEntryFiles(
        @Path("id") id: Long
    ): Single<JsonObject>

    @PUT("api/device/info/{device_id}")
    fun uploadDeviceDetails(
        @Path("device_id") deviceId: String?,
        @Body infoModel: DeviceInfoModel
    ): Single<JsonObject>

    @GET("api/device/{device_id}")
    fun getDeviceInfo(
        @Path("device_id") deviceId: String?
    ): Single<DeviceInfoModelWSWrapperApi>

    @GET("api/device/online/{activationKey}")
    fun activateKey(@Path("activationKey") id: String): Single<PayloadWrapper>
}
