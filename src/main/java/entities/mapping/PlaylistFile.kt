/*
 * Defines a playlist file record that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. Gson maps JSON keys such as "attachableId" onto the differently
 * cased properties through their SerializedName annotations. writeToParcel writes every property
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order. The two
 * sequences must stay identical, because a parcel stores no field names and only the read position
 * connects a value to its property.
 */
package entities.mapping

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import entities.MimeType

/**
 * Every property has a null default except mediaFile. Callers must always pass mediaFile, even if
 * only as null. It is also the only mutable property.
 */
data class PlaylistFile(
    val attachable: String? = null,
    @SerializedName("attachableId") val attachableID: Long? = null,
    val attachableType: String? = null,
    val thumbnailHash: String? = null,
    @SerializedName("thumbnailMimeType") val thumbnailMIMEType: String? = null,
    val thumbnailExtension: String? = null,
    val thumbnailData: String? = null,
    @SerializedName("productId") val productID: String? = null,
    val status: Long? = null,
    @SerializedName("mediaFileIdAsParentDirectory")
    val mediaFileIDAsParentDirectory: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val id: Long? = null,
    val uid: String? = null,
    val description: String? = null,
    val name: String? = null,
    val addedBy: String? = null,
    @SerializedName("addedById") val addedByID: Long? = null,
    val addedAt: String? = null,
    val modifiedBy: String? = null,
    @SerializedName("modifiedById") val modifiedByID: Long? = null,
    val modifiedAt: String? = null,
    val isActive: Boolean? = null,
    @SerializedName("companyId") val companyID: Long? = null,
    val isDeleted: Boolean? = null,
    val isDisabled: Boolean? = null,
    var mediaFile: String?
) : Parcelable {
    /**
     * A new MimeType is built from thumbnailMIMEType on every access, and that value may be null;
     * the result is never stored or parcelled.
     */
    val mimeType :MimeType get()=MimeType(thumbnailMIMEType)

    /**
     * Strings are written directly because writeString accepts null. Nullable Long, Int and
     * Boolean values cannot be written that way, so each goes through the flag pattern. When
     * adding a property, add its write here and its read in createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attachable)
        // For example, a null attachableID writes only the int 0. A value of 42 writes the int 1
        // followed by the long 42, so the parcel holds a different number of values depending on
        // nullness.
        if (attachableID == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(attachableID)
        }
        parcel.writeString(attachableType)
        parcel.writeString(thumbnailHash)
        parcel.writeString(thumbnailMIMEType)
        parcel.writeString(thumbnailExtension)
        parcel.writeString(thumbnailData)
        parcel.writeString(productID)
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(status)
        }
        if (mediaFileIDAsParentDirectory == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(mediaFileIDAsParentDirectory)
        }
        if (width == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(uid)
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeString(addedBy)
        if (addedByID == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(addedByID)
        }
        parcel.writeString(addedAt)
        parcel.writeString(modifiedBy)
        if (modifiedByID == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(modifiedByID)
        }
        parcel.writeString(modifiedAt)
        // Booleans take a flag and then 1 or 0. isActive=false writes 1, 0; true writes 1, 1; null
        // writes only 0.
        if (isActive == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        if (companyID == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(companyID)
        }
        if (isDeleted == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeleted) 1 else 0)
        }
        if (isDisabled == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDisabled) 1 else 0)
        }
        parcel.writeString(mediaFile)
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistFile> = object : Parcelable.Creator<PlaylistFile> {
            // Kotlin evaluates constructor arguments from left to right, so these reads run in
            // exactly the order the writes above were made.
            override fun createFromParcel(parcel: Parcel): PlaylistFile {
                // Nullable numbers and booleans are preceded by a 0/1 presence flag
                return PlaylistFile(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString())
            }

            // Returns an array of nulls of the requested size; the Parcel framework fills the
            // slots afterwards.
            override fun newArray(size: Int): Array<PlaylistFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
