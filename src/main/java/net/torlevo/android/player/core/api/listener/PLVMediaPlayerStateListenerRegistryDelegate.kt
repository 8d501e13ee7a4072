/*
 * Mirrors the player state of a swappable inner registry into this registry's own LiveData fields.
 * Assigning a registry to `delegate` attaches a forever observer from each of its LiveData sources
 * to the matching field here. Each relay also registers a one-time removal with `delegate`, which
 * the existing comment says runs when the delegate changes, so observers of the old registry are
 * detached. Outside code can keep observing this object while the inner registry is replaced.
 */
package net.torlevo.android.player.core.api.listener

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.pelrinex.foundationsdk.component.exts.MutableValue

/**
 * 播放器回调注册中心 委托封装
 */
class PLVMediaPlayerStateListenerRegistryDelegate : PLVMediaPlayerStateListenerRegistry() {

    val delegate = MutableValue<IPLVMediaPlayerStateListenerRegistry>().apply {
        onMutate {
            // A null delegate attaches nothing, so the local fields keep their last relayed
            // values.
            if (it != null) {

                //播放状态
                it.playingState.relayTo(playingState) {
                    it
                }
                //准备状态
                it.playerState.relayTo(playerState) {
                    it
                }

                //缓冲
                it.isBuffering().relayTo(isBuffering()) { it }

                //播放进度
                it.progressState.relayTo(progressState) {
                    it
                }

                //视频总时长
                it.durationState.relayTo(durationState) {
                    it
                }

                //缓冲百分比
                it.bufferPercent.relayTo(bufferPercent) {
                    it
                }

                //播放速度
                it.speed.relayTo(speed) {
                    it
                }

                //播放音量
                it.volume.relayTo(volume) {
                    it
                }

                //视频宽高
                it.videoSize.relayTo(videoSize) {
                    it
                }

                //视频宽高比
                it.aspectRatio.relayTo(aspectRatio) {
                    it
                }

            }
        }

    }

    // 将数据转发到本地 LiveData，委托对象变更时移除监听
    private inline fun <T> LiveData<T>.relayTo(liveData: MutableLiveData<T>, crossinline before: (it: T) -> T = { it }) {
        // Assigns through `value`, so each source must emit on the main thread as MutableLiveData
        // requires.
        val observer = Observer<T> { liveData.value = before(it) }
        // observeForever ignores lifecycles, so this observer and the registry behind it stay
        // referenced until the removal below runs.
        this.observeForever(observer)
        delegate.onMutateOnce {
            this@relayTo.removeObserver(observer)
        }
    }

}
