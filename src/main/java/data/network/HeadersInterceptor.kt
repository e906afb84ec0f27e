/*
 * Adds a bearer Authorization header to outgoing requests, reading the stored token on each
 * request so that a new token applies without rebuilding the client.
 */
package data.network

import android.content.Context
import entities.Preferences
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import utils.C

class HeadersInterceptor(private val context: Context) :
    Interceptor {
    private val preferences: Preferences

    init {
        preferences = Preferences.getInstance()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = preferences.getAccessToken(context)
        val request: okhttp3.Request = chain.request()
        val builder: okhttp3.Request.Builder = request.newBuilder()
        // A null or empty token sends the request unchanged.
        if (!accessToken.isNullOrEmpty()) {
            builder.addHeader(C.NetworkKeys.AUTHORIZATION, "Bearer $accessToken")
        }

        return chain.proceed(builder.build())
    }
}
