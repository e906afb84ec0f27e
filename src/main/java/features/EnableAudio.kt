/*
 * Mutes or unmutes the notification, alarm, music, ring and system streams together, picking the
 * call by SDK level. From API 23 (M) on it uses adjustStreamVolume with ADJUST_MUTE or
 * ADJUST_UNMUTE. Below that it uses the deprecated setStreamMute. set() is the only public entry,
 * and the four private helpers act on the same five streams.
 */
package features

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioManager
import android.os.Build

class EnableAudio(val context: Context) {
    /**
     * The as? cast yields null instead of throwing when the service is not an AudioManager, and
     * every call below then does nothing through ?.
     */
    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * Takes the wanted state rather than toggling, so calling it twice with the same value just
     * reapplies that state.
     */
    fun set(enabled: Boolean) {
        if (enabled) {
            // ADJUST_MUTE and ADJUST_UNMUTE exist only from API 23, which is why each branch
            // splits on the SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                enableAudioApi23()
            } else {
                enableAudio()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                disableAudioApi23()
            } else {
                disableAudio()
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun enableAudioApi23() {
        // A flags value of 0 asks for no volume UI or feedback sound with the change.
        audioManager?.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0)
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun disableAudioApi23() {
        audioManager?.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_MUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0)
        audioManager?.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0)
    }

    /**
     * setStreamMute is the mute call available below API 23; on those levels mute requests for a
     * stream stack, so unmuting needs as many false calls as earlier true ones.
     */
    @Suppress("DEPRECATION")
    private fun enableAudio() {
        audioManager?.setStreamMute(AudioManager.STREAM_NOTIFICATION, false)
        audioManager?.setStreamMute(AudioManager.STREAM_ALARM, false)
        audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
        audioManager?.setStreamMute(AudioManager.STREAM_RING, false)
        audioManager?.setStreamMute(AudioManager.STREAM_SYSTEM, false)
    }

    @Suppress("DEPRECATION")
    private fun disableAudio() {
        audioManager?.setStreamMute(AudioManager.STREAM_NOTIFICATION, true)
        audioManager?.setStreamMute(AudioManager.STREAM_ALARM, true)
        audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
        audioManager?.setStreamMute(AudioManager.STREAM_RING, true)
        audioManager?.setStreamMute(AudioManager.STREAM_SYSTEM, true)
    }
}
