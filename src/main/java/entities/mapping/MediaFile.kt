/*
 * Carries a media file's id, uid and name through Android Parcels; writeToParcel and CREATOR must
 * keep one field order.
 */
package entities.mapping

import android.os.Parcel
import android.os.Parcelable

data class MediaFile(
        val id: Long?,
        val uid: String?,
        val name: String?) : Parcelable {

    override fun describeContents() = 0

    // A leading int flag marks whether the nullable id follows
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (id != null) {
            writeInt(1)
            writeLong(id)
        } else {
            writeInt(0)
        }
        writeString(uid)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFile> = object : Parcelable.Creator<MediaFile> {
            // Reads in write order: any nonzero flag means a long id follows, otherwise id is
            // null; uid and name come next.
            override fun createFromParcel(source: Parcel): MediaFile = MediaFile(
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString()
            )
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<MediaFile?> = arrayOfNulls(size)
        }
    }
}
