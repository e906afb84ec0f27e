/*
 * Holds constant strings in nested groups: a user login and password, the web service base URL,
 * HTTP header names and value, and shared-preferences keys.
 */
package utils

object C {
    const val USER_LOGIN = "player@signage.example"
    const val USER_PASSWORD = "<PASSWORD>"

    const val webServiceBaseUrl = "https://api.signage.example/"

    object NetworkKeys {
        const val AUTHORIZATION = "Authorization"
        const val CONTENT_TYPE = "Content-Type"
        const val APP_JSON = "application/json"
    }

    object SharedPreferences {
        const val SHARED_PREFERENCES_KEY = "shared_preferences_key"
        const val ACCESS_TOKEN = "access_token"
    }
}
