/*
 * Turns a PlaylistContent into a Parcel and back. Before the nullable id and playlist it writes an
 * int flag, 1 for present or 0 for null, so the reader knows whether a value follows. The nested
 * Playlist goes through Playlist's own parcel methods, and createFromParcel must read fields in
 * exactly the order writeToParcel writes them.
 */
package entities.mapping

import android.os.Parcel
import android.os.Parcelable

/**
 * Class mapping [Playlist] to its [PlaylistEntry]  content list.
 */
data class PlaylistContent (
    val id: Long?,
    val uid: String?,
    val playlist: Playlist?
): Parcelable {

    /**
     * [Parcel] (de)serialization process.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Long can't hold null in a parcel, so the flag stands in for null.
        if(id!=null){
            parcel.writeInt(1)
            parcel.writeLong(id)
        }else{
            parcel.writeInt(0)
        }

        parcel.writeString(uid)

        if(playlist!=null){
            parcel.writeInt(1)
            playlist.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlaylistContent> {
        /**
         * [Parcel] (de)serialization process.
         */
        override fun createFromParcel(parcel: Parcel): PlaylistContent {
            var idVar: Long? = null
            if (parcel.readInt() !=0){
                idVar = parcel.readLong()
            }

            val uidVar = parcel.readString()

            var playlistVar: Playlist? = null
            if (parcel.readInt() !=0){
                // This reads the whole nested Playlist, entries included, leaving the parcel just
                // past it.
                playlistVar = Playlist.createFromParcel(parcel)
            }


            return PlaylistContent(idVar, uidVar, playlistVar)
        }

        /**
         * [Parcel] (de)serialization process.
         */
        override fun newArray(size: Int): Array<PlaylistContent?> {
            return arrayOfNulls(size)
        }
    }
}
