/*
 * Mirrors a content record carrying device, activation and nested playlist fields as parsed API
 * data. map() reduces it to a PlaylistContent built only from id, uid and the nested PlaylistApi,
 * which is converted by its own map().
 */
package entities.mapping.api

import entities.mapping.PlaylistContent

class PlaylistContentApi {

    var id: Long? = null

    var companyId: String? = null

    var deviceGroupId: String? = null

    var playlistId: Int = 0

    var isActive: String? = null

    var addedBy: String? = null

    var addedAt: String? = null

    var title: String? = null

    var uid: String? = null

    var description: String? = null

    var modifiedAt: String? = null

    var modifiedBy: String? = null

    var secretKey: String? = null

    var status: String? = null

    var activationKey: String? = null

    var activatedAt: String? = null

    var screenScale: String? = null

    var superPin: String? = null

    var interactionEnabled: String? = null

    var timezone: String? = null

    /**
     * When absent, map() passes a null playlist to PlaylistContent rather than an empty one.
     */
    var playlist: PlaylistApi? = null

    var playlistName: String? = null

    fun map(): PlaylistContent {
        val playlist = playlist?.map()
        return PlaylistContent(id, uid, playlist)
    }
}
