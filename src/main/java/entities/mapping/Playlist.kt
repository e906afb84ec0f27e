package entities.mapping

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Class representing a Playlist containing [PlaylistEntry].
 */
data class Playlist (
    val id: Long,
    val uid: String?,
    val addedBy: String?,
    val addedAt: String?,
    val isActive : Boolean?,
    var playListEntries: List<PlaylistEntry>?,
    val animationId: Int,
    val folderName: String?
): Parcelable {

    /**
     * Returns all [PlaylistEntry] having a requested [PlayRule].
     */
    fun getPlaylistEntriesByPlayRule(playRule: PlayRule): List<PlaylistEntry>{
        return playListEntries?.filter{ it.playRule == playRule } ?: listOf()
    }

    /**
     * Returns whether any [PlaylistEntry] in this [Playlist] has Continuous [PlayRule.ALWAYS].
     */
    fun containsContinuousPlayRule(): Boolean {
        var entries = playListEntries ?: listOf()
        for(entry in entries){
            if (entry.playRule == PlayRule.ALWAYS) {
                return true
            }
        }
        return false
    }

    /**
     * Get entries liste sorted by playbackOrder ascending.
     */
    fun getOrderedPlaylist(): ArrayList<PlaylistEntry> {
        return playListEntries?.sortedBy{ it.playbackOrder }?.toCollection(ArrayList()) ?: arrayListOf()
    }

    /**
     * Get max start time of this [Playlist]'s validity.
     */
    fun getStartTime(): Calendar {
        var cal: Calendar = Calendar.getInstance()
        // Empty or null entries leave the current instant as the result. Otherwise the first entry
        // seeds the value and later entries replace it only when strictly later, so this is the
        // latest startTime, not the earliest.
        playListEntries?.forEachIndexed { index, entry ->
            if(index==0){
                // Each entry parses its time into a new Calendar, so the result can be changed
                // without changing the entry.
                cal = entry.startTimeCalendar
            }else if(cal.before(entry.startTimeCalendar)){
                cal = entry.startTimeCalendar
            }
        }
        return cal
    }

    /**
     * Get max end time of this [Playlist]'s validity.
     */
    fun getEndTime(): Calendar {
        var cal: Calendar = Calendar.getInstance()
        // Same scan as getStartTime: latest endTime wins, and the current instant is returned when
        // there are no entries.
        playListEntries?.forEachIndexed { index, entry ->
            if(index==0){
                cal = entry.endTimeCalendar
            }else if(cal.before(entry.endTimeCalendar)){
                cal = entry.endTimeCalendar
            }
        }
        return cal
    }

    /**
     * Get the start date of a [Playlist], that is the start date of the earliest [PlaylistEntry] validity range.
     */
    fun getStartDate(): Calendar {
        var cal: Calendar = Calendar.getInstance()
        // Earliest startDate wins here (after, not before), unlike getStartTime which keeps the
        // latest.
        playListEntries?.forEachIndexed { index, entry ->
            if(index==0){
                cal = entry.startDateCalendar
            }else if(cal.after(entry.startDateCalendar)){
                cal = entry.startDateCalendar
            }
        }
        // Sets the time of day of the chosen start date to the latest startTime. Example: startDate
        // 10:00:00 with latest startTime 08:30:15 becomes 08:30:15 on the same day.
        cal.set(Calendar.HOUR_OF_DAY, getStartTime().get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, getStartTime().get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, getStartTime().get(Calendar.SECOND))
        return cal
    }

    /**
     * Get the end date of a [Playlist], that is the end date of the latest [PlaylistEntry] validity range.
     */
    fun getEndDate(): Calendar {
        var cal: Calendar = Calendar.getInstance()
        // Latest endDate wins, and the current instant is used when there are no entries.
        playListEntries?.forEachIndexed { index, entry ->
            if(index==0){
                cal = entry.endDateCalendar
            }else if(cal.before(entry.endDateCalendar)){
                cal = entry.endDateCalendar
            }
        }
        // Copies hour, minute and second from getEndTime into the chosen end date.
        cal.set(Calendar.HOUR_OF_DAY, getEndTime().get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, getEndTime().get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, getEndTime().get(Calendar.SECOND))
        return cal
    }

    /**
     * [Parcel] (de)serialization process.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uid)
        parcel.writeString(addedBy)
        parcel.writeString(addedAt)

        // Presence flag first, then the value, so a null Boolean survives the round trip.
        // createFromParcel must read in exactly this order.
        if(isActive!=null){
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) (1) else (0))
        }else{
            parcel.writeInt(0)
        }

        // Flag 1 then count then each entry, or flag 0 for null. An empty list writes flag 1 and
        // count 0 and reads back as empty, not null.
        if(playListEntries!=null){
            parcel.writeInt(1)
            parcel.writeInt(playListEntries?.size!!)
            playListEntries!!.forEach{
                it.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }

        parcel.writeInt(animationId)
        parcel.writeString(folderName)
    }

    companion object CREATOR : Parcelable.Creator<Playlist> {
        /**
         * [Parcel] (de)serialization process.
         */
        override fun createFromParcel(parcel: Parcel): Playlist {
            val idVar = parcel.readLong()
            val uidVar = parcel.readString()
            val addedByVar = parcel.readString()
            val addedAtVar = parcel.readString()

            var isActiveVar: Boolean? = null
            // The inner read happens only when the flag is non-zero, matching writeToParcel; an
            // extra or missing read shifts every later field.
            if(parcel.readInt()!=0){
                isActiveVar = parcel.readInt()!=0
            }

            var entriesVar: ArrayList<PlaylistEntry>? = null
            if(parcel.readInt()!=0){
                var len = parcel.readInt()
                entriesVar= java.util.ArrayList<PlaylistEntry>(len)
                repeat(len, {
                    entriesVar!!.add(PlaylistEntry.CREATOR.createFromParcel(parcel))
                })
            }

            val animationIdVar = parcel.readInt()
            val folderNameVar = parcel.readString()

            return Playlist(
                idVar,
                uidVar,
                addedByVar,
                addedAtVar,
                isActiveVar,
                entriesVar,
                animationIdVar,
                folderNameVar
            )
        }

        /**
         * [Parcel] (de)serialization process.
         */
        override fun newArray(size: Int): Array<Playlist?> {
            return arrayOfNulls(size)
        }
    }

}
