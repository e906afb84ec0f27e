package entities.mapping.api

import entities.mapping.DeviceInfoModelWS

/**
 * The answer of api/device/{device_id}.
 */
class DeviceInfoModelWSWrapperApi(val model: DeviceInfoModelWS? = null)
