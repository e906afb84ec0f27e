package entities.mapping

import java.io.Serializable

/**
 * The answer of api/token: the access token for later calls and the device's activation key.
 */
class Authentication(val access_token: String? = null, val activation_key: String? = null) : Serializable
