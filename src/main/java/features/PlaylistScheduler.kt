package features

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import entities.mapping.PlayRule

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import utils.OnPLEUpdateListener
import utils.Utils

class PlaylistScheduler : Service() {

    private val binder: IBinder = LocalBinder()
    private var timer: Timer? = null
    private var onPLEUpdateListener: OnPLEUpdateListener? = null

    fun setOnPLEUpdateListener(onPLEUpdateListener: OnPLEUpdateListener?) {
        this.onPLEUpdateListener = onPLEUpdateListener
    }

    /**
     * Only local clients can bind, and they reach the instance through LocalBinder.service.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        if (timer != null) {
            timer!!.cancel()
        } else {
            timer = Timer()
        }
        // Schedules are built off the main thread. Any exception is swallowed, and the schedules
        // added so far stay in place.
        Thread {
            try {
                setUpSchedules()
            } catch (ignored: Exception) {
            }
        }.start()
    }

    // For every remaining day of the playlist, schedule an update at each active entry's start and end time.
    private fun setUpSchedules() {
        val payload = Utils.getCurrentPayload(applicationContext)
        // Timed updates are only needed when no entry plays ALWAYS. In any other case, including
        // no playlist, the service stops itself.
        if (payload.playlist != null && payload.playlist!!.getPlaylistEntriesByPlayRule(PlayRule.ALWAYS).isEmpty()) {
            val playlist = payload.playlist
            if (Calendar.getInstance().before(playlist!!.getEndDate())) {
                val scheduleDay = Calendar.getInstance()
                // One pass per day from now through endDate. Each iteration moves scheduleDay ahead
                // one day while keeping the current time of day.
                while (scheduleDay.before(playlist.getEndDate()) || scheduleDay == playlist.getEndDate()) {
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    start.time = scheduleDay.time
                    end.time = scheduleDay.time
                    for (ple in playlist.getOrderedPlaylist()) {
                        // An entry qualifies on this day when its start date is not after scheduleDay
                        // and its full end date is not before scheduleDay.
                        if (!ple.startDateCalendar.after(scheduleDay) && !ple.fullEndDate.before(scheduleDay)) {
                            start[Calendar.HOUR_OF_DAY] = ple.startTimeCalendar.get(Calendar.HOUR_OF_DAY)
                            start[Calendar.MINUTE] = ple.startTimeCalendar.get(Calendar.MINUTE)
                            start[Calendar.SECOND] = ple.startTimeCalendar.get(Calendar.SECOND)
                            end[Calendar.HOUR_OF_DAY] = ple.endTimeCalendar.get(Calendar.HOUR_OF_DAY)
                            end[Calendar.MINUTE] = ple.endTimeCalendar.get(Calendar.MINUTE)
                            end[Calendar.SECOND] = ple.endTimeCalendar.get(Calendar.SECOND)
                            // java.util.Timer runs a task whose time has already passed at once.
                            // On the first day, starts or ends earlier than now therefore fire
                            // immediately.
                            timer?.schedule(PlaylistUpdateTask(), start.time)
                            timer?.schedule(PlaylistUpdateTask(), end.time)
                        }
                    }
                    scheduleDay.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
        } else {
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling drops every pending task. If this happens while schedules are still being
        // added, the next schedule call throws, and the background thread swallows that exception.
        timer?.cancel()
    }

    /**
     * Class used for the client Binder.
     */
    internal inner class LocalBinder : Binder() {
        val service: PlaylistScheduler
            get() = this@PlaylistScheduler
    }

    /**
     * Each task only notifies the listener. If no listener is set when it fires, the update is
     * lost.
     */
    inner class PlaylistUpdateTask : TimerTask() {
        override fun run() {
            onPLEUpdateListener?.onPLEUpdate()
        }
    }
}
