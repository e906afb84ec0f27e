/*
 * Holds one playlist entry as a data class: schedule strings, playback numbers, a nested media
 * file, ids, audit strings and two local file references, with Gson mapping the JSON keys
 * "mediaFileId" and "animationId" onto the ID-suffixed properties. The calendar getters parse the
 * stored date and time strings again on every access and never throw, falling back to the current
 * moment. Parcel support is split between writeToParcel and the Parcel constructor, which must
 * handle the same fields in the same order. Each nullable non-string value is preceded by an int
 * flag, 1 or 0, so the reader knows whether a value follows.
 */
package entities.mapping

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import entities.DateFormat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class PlaylistEntry constructor(
        val duration: Int? = null,
        val index: Long? = null,
        val startDate: String? = null,
        val endDate: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val playRule: PlayRule? = null,
        val playbackRule: Long? = null,
        val playbackOrder: Long? = null,
        val playbackEntryCount: Long? = null,
        val mediaFile: MediaFile? = null,
        val playlistId: Long?,
        @SerializedName(value = "mediaFileId")
        val mediaFileID: Long? = null,
        @SerializedName(value = "animationId")
        val animationID: Long? = null,
        val id: Long? = null,
        val uid: String? = null,
        val description: String? = null,
        val name: String? = null,
        val addedBy: String? = null,
        val addedAt: String? = null,
        val modifiedBy: String? = null,
        val modifiedAt: String? = null,
        val isActive: Boolean? = null,
        var entryFile: PlaylistFile? = null,
        var file: File? = null
) : Parcelable {

    /**
     * Each access parses startTime again with a new formatter, so the result is a fresh Calendar
     * the caller may change. When startTime is missing or fails to parse, the trace is printed and
     * the Calendar stays at the current moment, so bad input gives "now" rather than an error.
     */
    val startTimeCalendar: Calendar
        get() {
            val format = SimpleDateFormat(DateFormat.SIMPLE_TIME.toString(), Locale.getDefault())
            val calendar = Calendar.getInstance()
            try {
                calendar.time = format.parse(startTime)
                // Clearing milliseconds runs only after a successful parse; when parsing throws,
                // this is skipped and the fallback Calendar keeps the current millisecond.
                calendar[Calendar.MILLISECOND] = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return calendar
        }

    /**
     * Mirrors startTimeCalendar for endTime: a new Calendar on each access, or the current moment
     * when endTime is null or does not parse.
     */
    val endTimeCalendar: Calendar
        get() {
            val format = SimpleDateFormat(DateFormat.SIMPLE_TIME.toString(), Locale.getDefault())
            val calendar = Calendar.getInstance()
            try {
                calendar.time = format.parse(endTime)
                calendar[Calendar.MILLISECOND] = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return calendar
        }

    /**
     * Same fallback as the time getters: a missing or unparseable startDate returns the current
     * date and time, and the time-of-day is left as parsed instead of being reset.
     */
    val startDateCalendar: Calendar
        get() {
            val format = SimpleDateFormat(DateFormat.SIMPLE_DATE.toString(), Locale.getDefault())
            val calendar = Calendar.getInstance()
            try {
                calendar.time = format.parse(startDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return calendar
        }

    /**
     * Mirrors startDateCalendar for endDate, with the same fallback to now and no reset of the
     * time-of-day fields.
     */
    val endDateCalendar: Calendar
        get() {
            val format = SimpleDateFormat(DateFormat.SIMPLE_DATE.toString(), Locale.getDefault())
            val calendar = Calendar.getInstance()
            try {
                calendar.time = format.parse(endDate)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return calendar
        }

    /**
     * Builds one moment from endDate's day and endTime's clock time. For example, if endTime
     * parses to hour 17, minute 30, second 0, the result is endDate at 17:30:00. Milliseconds are
     * not cleared here. If endDate fails to parse, the exception skips all three copies and the
     * current moment is returned.
     */
    val fullEndDate: Calendar
        get() {
            val format = SimpleDateFormat(DateFormat.SIMPLE_DATE.toString(), Locale.getDefault())
            val calendar = Calendar.getInstance()
            try {
                calendar.time = format.parse(endDate)
                // Each of these three reads calls the endTimeCalendar getter again, so endTime is
                // parsed once per field.
                calendar[Calendar.HOUR_OF_DAY] = endTimeCalendar[Calendar.HOUR_OF_DAY]
                calendar[Calendar.MINUTE] = endTimeCalendar[Calendar.MINUTE]
                calendar[Calendar.SECOND] = endTimeCalendar[Calendar.SECOND]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return calendar
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added to one side
     * must be added at the same position on the other. Each flag int decides whether a value
     * follows. Strings are read directly because writeString accepts null.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) PlayRule.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) MediaFile.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) PlaylistFile.CREATOR.createFromParcel(parcel) else null,
            parcel.readSerializable() as File?) {
    }

    /**
     * Each nullable number, enum or nested Parcelable writes a flag of 1 before its value or a
     * flag of 0 alone. Strings are written without a flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        if (playRule != null) {
            parcel.writeInt(1)
            // Writing the enum name, not the ordinal, lets the reader restore it with valueOf.
            parcel.writeString(playRule.name)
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
        if (mediaFile != null) {
            parcel.writeInt(1)
            // The nested MediaFile is written inline, and the constructor reads it back with
            // MediaFile.CREATOR at the same point in the stream.
            mediaFile.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (playlistId != null) {
            parcel.writeInt(1)
            parcel.writeLong(playlistId)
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
        parcel.writeString(addedAt)
        parcel.writeString(modifiedBy)
        parcel.writeString(modifiedAt)
        if (isActive != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (entryFile != null) {
            parcel.writeInt(1)
            // entryFile is a var, so Kotlin cannot smart-cast it after the null check, and the
            // safe call is used instead.
            entryFile?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // File is Serializable, and writeSerializable also accepts null; the constructor reads it
        // back with a nullable cast.
        parcel.writeSerializable(file)
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android locates the
         * Parcelable.Creator for this class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaylistEntry> {
            override fun createFromParcel(parcel: Parcel): PlaylistEntry {
                return PlaylistEntry(parcel)
            }

            override fun newArray(size: Int): Array<PlaylistEntry?> {
                // Returns an array of nulls for the framework to fill when unparceling arrays of
                // entries.
                return arrayOfNulls(size)
            }
        }
    }
}
