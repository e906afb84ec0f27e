package entities.mapping

import entities.mapping.api.PlaylistContentApi

/**
 * The answer of api/device/online/{activationKey}.
 */
class PayloadWrapper(val payload: PlaylistContentApi)
