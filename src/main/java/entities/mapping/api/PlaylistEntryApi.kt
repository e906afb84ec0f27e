/*
 * Holds one playlist entry as it arrives from a JSON API and turns it into the PlaylistEntry model
 * through map(). Every field is nullable, so keys missing from the response simply stay null. The
 * class also implements Parcelable, which lets it travel inside a Bundle or an Intent. For that to
 * work, writeToParcel and the Parcel constructor must visit the fields in the same order with the
 * same encoding. Nullable numbers and booleans are written as a 1/0 presence flag followed by the
 * value, strings go through writeString, playRule travels as its enum name, and mediaFile uses its
 * own Parcelable code; CREATOR is how the framework rebuilds instances.
 */
package entities.mapping.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import entities.mapping.MediaFile
import entities.mapping.PlayRule
import entities.mapping.PlaylistEntry

@Suppress("unused")
data class PlaylistEntryApi(
    val uniquecode: String? = null,
    val isSoundPlayed: Long? = null,
    val duration: Int? = null,
    val index: Long? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val playRule: PlayRule? = null,
    val removePlayListEntryAfterEndDate: Long? = null,
    val weekdays: Long? = null,
    val playbackRule: Long? = null,
    val playbackOrder: Long? = null,
    val playbackEntryCount: Long? = null,
    @SerializedName("playlistId") val playlistID: Long? = null,
    @SerializedName("playlistIdAsNestedPlaylist") val playlistIDAsNestedPlaylist: String? = null,
    val mediaFile: MediaFile? = null,
    @SerializedName("mediaFileId") val mediaFileID: Long? = null,
    @SerializedName("animationId") val animationID: Long? = null,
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
    val isDisabled: Boolean? = null
) : Parcelable {
    /**
     * Renders each property in declaration order as name=value; playRule and mediaFile are
     * rendered by their own toString.
     */
    override fun toString(): String {
        return "PlaylistEntryApi(" +
                "uniquecode=$uniquecode, " +
                "isSoundPlayed=$isSoundPlayed, " +
                "duration=$duration, " +
                "index=$index, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "playRule=$playRule, " +
                "removePlayListEntryAfterEndDate=$removePlayListEntryAfterEndDate, " +
                "weekdays=$weekdays, " +
                "playbackRule=$playbackRule, " +
                "playbackOrder=$playbackOrder, " +
                "playbackEntryCount=$playbackEntryCount, " +
                "playlistID=$playlistID, " +
                "playlistIDAsNestedPlaylist=$playlistIDAsNestedPlaylist, " +
                "mediaFile=$mediaFile, " +
                "mediaFileID=$mediaFileID, " +
                "animationID=$animationID, " +
                "id=$id, " +
                "uid=$uid, " +
                "description=$description, " +
                "name=$name, " +
                "addedBy=$addedBy, " +
                "addedByID=$addedByID, " +
                "addedAt=$addedAt, " +
                "modifiedBy=$modifiedBy, " +
                "modifiedByID=$modifiedByID, " +
                "modifiedAt=$modifiedAt, " +
                "isActive=$isActive, " +
                "companyID=$companyID, " +
                "isDeleted=$isDeleted, " +
                "isDisabled=$isDisabled)"
    }

    /**
     * Builds the domain PlaylistEntry from part of the fields and passes nulls through unchanged,
     * with playlistID feeding the parameter named playlistId. These are not carried over:
     * uniquecode, isSoundPlayed, removePlayListEntryAfterEndDate, weekdays,
     * playlistIDAsNestedPlaylist, addedByID, modifiedByID, companyID, isDeleted and isDisabled.
     */
    fun map() = PlaylistEntry(
        duration = duration,
        index = index,
        startDate = startDate,
        endDate = endDate,
        startTime = startTime,
        endTime = endTime,
        playRule = playRule,
        playbackRule = playbackRule,
        playbackOrder = playbackOrder,
        playbackEntryCount = playbackEntryCount,
        mediaFile = mediaFile,
        mediaFileID = mediaFileID,
        playlistId = playlistID,
        animationID = animationID,
        id = id,
        uid = uid,
        description = description,
        name = name,
        addedBy = addedBy,
        addedAt = addedAt,
        modifiedBy = modifiedBy,
        modifiedAt = modifiedAt,
        isActive = isActive
    )

    /**
     * Reads the values by position, so each read must line up with the property at the same
     * position and with the matching write in writeToParcel; one mismatch shifts every later read.
     * For a flagged field the first readInt is the presence flag: 0 yields null and reads nothing
     * more, while any other value reads the field itself. Booleans come back as readInt() != 0, so
     * a stored 1 becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) PlayRule.valueOf(parcel.readString()!!) else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) MediaFile.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null }
    )

    /**
     * Must follow the constructor's read order exactly. For example, duration = 30 writes 1 and
     * then 30, duration = null writes only 0, and the reader's flag check takes the same branch.
     * The flags argument is not passed on, so mediaFile is written with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so plain String fields need no presence flag.
        parcel.writeString(uniquecode)
        // isSoundPlayed is a Long, not a boolean, so it uses the same flag-then-long layout as the
        // other Long fields.
        if (isSoundPlayed != null) {
            parcel.writeInt(1)
            parcel.writeLong(isSoundPlayed)
        } else {
            parcel.writeInt(0)
        }
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
        if (index != null) {
            parcel.writeInt(1)
            parcel.writeLong(index)
        } else {
            parcel.writeInt(0)
        }
        // The four date and time strings are stored as they are, and their format is not checked
        // here.
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // The enum is stored by name and restored with PlayRule.valueOf. Renaming a constant
        // therefore makes a parcel written before the rename throw when it is read back.
        if (playRule != null) {
            parcel.writeInt(1)
            parcel.writeString(playRule.name)
        } else {
            parcel.writeInt(0)
        }
        // Every remaining Long field, including the ids below, uses the same layout: flag 1 then
        // the value, or a lone 0 for null.
        if (removePlayListEntryAfterEndDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(removePlayListEntryAfterEndDate)
        } else {
            parcel.writeInt(0)
        }
        if (weekdays != null) {
            parcel.writeInt(1)
            parcel.writeLong(weekdays)
        } else {
            parcel.writeInt(0)
        }
        if (playbackRule != null) {
            parcel.writeInt(1)
            parcel.writeLong(playbackRule)
        } else {
            parcel.writeInt(0)
        }
        if (playbackOrder != null) {
            parcel.writeInt(1)
            parcel.writeLong(playbackOrder)
        } else {
            parcel.writeInt(0)
        }
        if (playbackEntryCount != null) {
            parcel.writeInt(1)
            parcel.writeLong(playbackEntryCount)
        } else {
            parcel.writeInt(0)
        }
        if (playlistID != null) {
            parcel.writeInt(1)
            parcel.writeLong(playlistID)
        } else {
            parcel.writeInt(0)
        }
        // Unlike playlistID, playlistIDAsNestedPlaylist is a String, so it goes through
        // writeString with no flag.
        parcel.writeString(playlistIDAsNestedPlaylist)
        // Writes the MediaFile's own fields right after the flag in this same parcel. Reading it
        // back depends on MediaFile.CREATOR consuming exactly what MediaFile.writeToParcel wrote,
        // or every field after it shifts.
        if (mediaFile != null) {
            parcel.writeInt(1)
            mediaFile.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (mediaFileID != null) {
            parcel.writeInt(1)
            parcel.writeLong(mediaFileID)
        } else {
            parcel.writeInt(0)
        }
        if (animationID != null) {
            parcel.writeInt(1)
            parcel.writeLong(animationID)
        } else {
            parcel.writeInt(0)
        }
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(uid)
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeString(addedBy)
        if (addedByID != null) {
            parcel.writeInt(1)
            parcel.writeLong(addedByID)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(addedAt)
        parcel.writeString(modifiedBy)
        if (modifiedByID != null) {
            parcel.writeInt(1)
            parcel.writeLong(modifiedByID)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(modifiedAt)
        // A Boolean takes two ints: flag 1, then 1 for true or 0 for false. Null is a single 0, so
        // false and null stay distinct.
        if (isActive != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (companyID != null) {
            parcel.writeInt(1)
            parcel.writeLong(companyID)
        } else {
            parcel.writeInt(0)
        }
        if (isDeleted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeleted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isDisabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDisabled) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it as the static field every Parcelable class must
     * provide.
     */
    companion object CREATOR : Parcelable.Creator<PlaylistEntryApi> {
        override fun createFromParcel(parcel: Parcel): PlaylistEntryApi {
            return PlaylistEntryApi(parcel)
        }

        /**
         * Every slot starts as null and is filled in when the framework reads an array of these
         * objects from a parcel.
         */
        override fun newArray(size: Int): Array<PlaylistEntryApi?> {
            return arrayOfNulls(size)
        }
    }

}
