/*
 * Holds one media file record as received from an API. Gson fills it, with @SerializedName mapping
 * JSON keys spelled "Id" or "MimeType" onto the upper-case property names. It is hand-written as
 * Parcelable so it can be passed through an Android Parcel. writeToParcel writes every field in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order. Any field
 * added, removed or moved must change both methods in step, or every later value is read from the
 * wrong slot.
 */
package entities.mapping.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is nullable and defaults to null, so an absent JSON key or parcel
 * value simply leaves the property null.
 */
data class MediaFileApi(
    val attachable: String? = null,
    @SerializedName("attachableId")
    val attachableID: Long? = null,
    val attachableType: String? = null,

    val thumbnailHash: String? = null,
    @SerializedName("thumbnailMimeType")
    val thumbnailMIMEType: String? = null,
    val thumbnailExtension: String? = null,
    val thumbnailData: String? = null,
    @SerializedName("productId")
    val productID: String? = null,
    val status: Long? = null,
    @SerializedName("mediaFileIdAsParentDirectory")
    val mediaFileIDAsParentDirectory: Long? = null,
    val width: Long? = null,
    val height: Long? = null,
    val id: Long? = null,
    val uid: String? = null,
    val description: String? = null,
    val name: String? = null,
    val addedBy: String? = null,
    @SerializedName("addedById")
    val addedByID: Long? = null,
    val addedAt: String? = null,
    val modifiedBy: String? = null,
    @SerializedName("modifiedById")
    val modifiedByID: Long? = null,
    val modifiedAt: String? = null,
    val isActive: Boolean? = null,
    @SerializedName("companyId")
    val companyID: Long? = null,
    val isDeleted: Boolean? = null,
    val isDisabled: Boolean? = null,
): Parcelable {

    /**
     * Strings go straight to writeString, which records null itself. Each nullable Long or Boolean
     * is written as an int presence flag, followed by its value only when the flag is 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attachable)
        // For attachableID = 42 this writes 1 then 42L. The reader sees the non-zero flag and
        // reads the long.
        attachableID?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        // The let block runs only for a non-null value, so this line supplies the lone 0 flag for
        // null. The reader then skips readLong and the next field starts at the right slot.
        if (attachableID == null) parcel.writeInt(0)

        parcel.writeString(attachableType)
        parcel.writeString(thumbnailHash)
        parcel.writeString(thumbnailMIMEType)
        parcel.writeString(thumbnailExtension)
        parcel.writeString(thumbnailData)
        parcel.writeString(productID)
        // status uses the same flag-then-long layout; null writes only 0.
        status?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (status == null) parcel.writeInt(0)

        mediaFileIDAsParentDirectory?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (mediaFileIDAsParentDirectory == null) parcel.writeInt(0)

        width?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (width == null) parcel.writeInt(0)

        height?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (height == null) parcel.writeInt(0)

        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (id == null) parcel.writeInt(0)

        parcel.writeString(uid)
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeString(addedBy)
        addedByID?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (addedByID == null) parcel.writeInt(0)

        // The addedAt and modifiedBy strings sit between the two audit IDs, and createFromParcel
        // reads them in the same position.
        parcel.writeString(addedAt)
        parcel.writeString(modifiedBy)
        modifiedByID?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (modifiedByID == null) parcel.writeInt(0)

        parcel.writeString(modifiedAt)
        // A Boolean takes two ints when present: flag 1, then 1 or 0. For example, isActive =
        // false writes 1, 0, and null writes just 0. The reader turns the second int back into a
        // Boolean with != 0.
        isActive?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }
        if (isActive == null) parcel.writeInt(0)

        companyID?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        if (companyID == null) parcel.writeInt(0)

        isDeleted?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }
        if (isDeleted == null) parcel.writeInt(0)

        isDisabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }
        if (isDisabled == null) parcel.writeInt(0)
    }

    /**
     * 0 declares that the parcel holds no special objects, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and naming the
     * companion object this way provides that field.
     */
    companion object CREATOR : Parcelable.Creator<MediaFileApi> {
        override fun createFromParcel(parcel: Parcel): MediaFileApi {
            // The named arguments are listed in the order they were written and are evaluated top
            // to bottom. That keeps each readInt flag just ahead of the readLong or readInt it
            // guards.
            return MediaFileApi(
                attachable = parcel.readString(),
                attachableID = if (parcel.readInt() != 0) parcel.readLong() else null,
                attachableType = parcel.readString(),
                thumbnailHash = parcel.readString(),
                thumbnailMIMEType = parcel.readString(),
                thumbnailExtension = parcel.readString(),
                thumbnailData = parcel.readString(),
                productID = parcel.readString(),
                status = if (parcel.readInt() != 0) parcel.readLong() else null,
                mediaFileIDAsParentDirectory = if (parcel.readInt() != 0) parcel.readLong() else null,
                width = if (parcel.readInt() != 0) parcel.readLong() else null,
                height = if (parcel.readInt() != 0) parcel.readLong() else null,
                id = if (parcel.readInt() != 0) parcel.readLong() else null,
                uid = parcel.readString(),
                description = parcel.readString(),
                name = parcel.readString(),
                addedBy = parcel.readString(),
                addedByID = if (parcel.readInt() != 0) parcel.readLong() else null,
                addedAt = parcel.readString(),
                modifiedBy = parcel.readString(),
                modifiedByID = if (parcel.readInt() != 0) parcel.readLong() else null,
                modifiedAt = parcel.readString(),
                isActive = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                companyID = if (parcel.readInt() != 0) parcel.readLong() else null,
                isDeleted = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                isDisabled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )
        }

        /**
         * Returns an array of the given size with every element null, for the framework to fill
         * when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<MediaFileApi?> {
            return arrayOfNulls(size)
        }
    }
}
