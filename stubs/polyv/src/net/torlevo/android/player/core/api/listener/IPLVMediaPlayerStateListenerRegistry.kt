// Stand-in for the Polyv live SDK (not served): a media player's state, as LiveData.
package net.torlevo.android.player.core.api.listener

import android.util.Size
import androidx.lifecycle.LiveData

interface IPLVMediaPlayerStateListenerRegistry {
    /** Playing (true) or paused/stopped. */
    val playingState: LiveData<Boolean>
    /** The player's preparation state code. */
    val playerState: LiveData<Int>
    fun isBuffering(): LiveData<Boolean>
    /** Position, ms. */
    val progressState: LiveData<Long>
    /** Length, ms. */
    val durationState: LiveData<Long>
    val bufferPercent: LiveData<Int>
    val speed: LiveData<Float>
    val volume: LiveData<Int>
    val videoSize: LiveData<Size>
    /** The render's aspect-ratio mode. */
    val aspectRatio: LiveData<Int>
}
