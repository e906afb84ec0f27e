/*
 * Holds a playlist as Gson fills it from JSON, and converts it into the Playlist domain object
 * through map(), converting each nested entry on the way.
 */
package entities.mapping.api

import com.google.gson.annotations.SerializedName

import entities.PlaylistTransaction
import entities.mapping.Playlist

class PlaylistApi {

    var id: Long = 0

    var uid: String? = null

    var isActive: Boolean? = null

    var addedBy: String? = null

    var addedAt: String? = null

    var title: String? = null

    var playlistId: String? = null

    var description: String? = null

    var modifiedAt: String? = null

    var modifiedBy: String? = null

    /**
     * Gson fills this from the JSON key playlistEntries instead of the property name.
     */
    @SerializedName("playlistEntries")
    var entries: List<PlaylistEntryApi>? = null

    fun map(): Playlist {
        // A missing entry list becomes an empty list, so Playlist is built with a list even when
        // the JSON had none.
        val playlistEntries = entries?.map { it.map() } ?: emptyList()
        return Playlist(id, uid, addedBy, addedAt, isActive, playlistEntries, PlaylistTransaction.SLOW_TRANSFORMATION.id, null)
    }

}
