// Stand-in for the Polyv live SDK (not served): a player's state holders.
package net.torlevo.android.player.core.api.listener

import android.util.Size
import androidx.lifecycle.MutableLiveData

open class PLVMediaPlayerStateListenerRegistry : IPLVMediaPlayerStateListenerRegistry {
    override val playingState = MutableLiveData<Boolean>()
    override val playerState = MutableLiveData<Int>()
    private val buffering = MutableLiveData<Boolean>()
    override fun isBuffering(): MutableLiveData<Boolean> = buffering
    override val progressState = MutableLiveData<Long>()
    override val durationState = MutableLiveData<Long>()
    override val bufferPercent = MutableLiveData<Int>()
    override val speed = MutableLiveData<Float>()
    override val volume = MutableLiveData<Int>()
    override val videoSize = MutableLiveData<Size>()
    override val aspectRatio = MutableLiveData<Int>()
}
