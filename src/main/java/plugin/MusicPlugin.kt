/*
 * Reads the music stream's volume and playback state when the plugin starts and on every time
 * tick, and shows the volume as a percentage of its maximum with a playing or idle caption.
 */
package plugin

import android.content.Context
import android.media.AudioManager
import aris.hacker.launcher.R

/**
 * The device's audio state: the music volume as a level, and whether music is playing, read on
 * every tick of the time feed.
 */
class MusicPlugin(context: Context) : LevelPlugin(context, R.string.plugin_audio) {
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onStart() = refresh()

    override fun setTime(time: String) = refresh()

    private fun refresh() {
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        val state = if (audio.isMusicActive) R.string.plugin_playing else R.string.plugin_idle
        // Integer math rounds down: volume 7 of max 15 gives 700 / 15 = 46. A zero maximum shows 0
        // instead of dividing by zero.
        showLevel(if (max > 0) volume * 100 / max else 0, context.getString(state))
    }
}
