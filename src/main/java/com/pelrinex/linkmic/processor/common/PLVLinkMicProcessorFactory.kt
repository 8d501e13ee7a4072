/*
 * Builds the link-mic processor and event dispatcher that match an rtc type key ("trtc", "urtc",
 * "volc" or "agora"). Both factory methods first check whether that engine's class can be loaded.
 * If it cannot, they log a warning and return a fallback: an EmptyLinkMicProcessor, or a
 * dispatcher whose event handler is null. When the check passes, a `when` on the same key picks
 * the concrete class, and each dispatcher is given the caller's uid.
 */
package com.pelrinex.linkmic.processor.common

import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.linkmic.processor.LinkMicEventDispatcher
import com.pelrinex.linkmic.processor.LinkMicProcessor
import com.pelrinex.linkmic.processor.BaseEventDispatcher
import com.pelrinex.linkmic.processor.EmptyLinkMicProcessor
import com.pelrinex.linkmic.processor.trtc.TrtcEventDispatcher
import com.pelrinex.linkmic.processor.trtc.TrtcLinkMicProcessor
import com.pelrinex.linkmic.processor.urtc.UrtcEventDispatcher
import com.pelrinex.linkmic.processor.urtc.UrtcLinkMicProcessor
import com.pelrinex.linkmic.processor.volc.VolcEventDispatcher
import com.pelrinex.linkmic.processor.volc.VolcLinkMicProcessor
import com.pelrinex.linkmic.processor.agora.AgoraEventDispatcher
import com.pelrinex.linkmic.processor.agora.AgoraLinkMicProcessor
import com.pelrinex.rtc.PLVARTCEngine
import com.pelrinex.rtc.trtc.PLVTRTCEngine
import com.pelrinex.rtc.urtc.PLVURTCEngine
import com.pelrinex.rtc.vrtc.PLVVRTCEngine

object PLVLinkMicProcessorFactory {

    private const val TAG = "a"

    // Loading the engine class fails when the matching rtc dependency is not on the classpath
    private fun isRtcAvailable(type: String): Boolean {
        // runCatching catches any Throwable, so an unknown key and a class that fails to load both
        // give false. For example, "abc" hits the throwing else branch, so isSuccess is false.
        return runCatching {
            when (type) {
                "trtc" -> PLVTRTCEngine::class.java
                "urtc" -> PLVURTCEngine::class.java
                "volc" -> PLVVRTCEngine::class.java
                "agora" -> PLVARTCEngine::class.java
                else -> throw IllegalArgumentException("rtc type $type is not supported")
            }
        }.isSuccess
    }

    @JvmStatic
    fun createProcessor(type: String): LinkMicProcessor {
        // The check and the `when` below use the same four keys, so an unknown key fails here and
        // gets the empty processor instead of the exception below.
        if (!isRtcAvailable(type)) {
            PLVCommonLog.w(TAG, "Require rtc dependency for type $type not exist, use empty processor instead")
            return EmptyLinkMicProcessor()
        }
        return when (type) {
            "trtc" -> TrtcLinkMicProcessor()
            "urtc" -> UrtcLinkMicProcessor()
            "volc" -> VolcLinkMicProcessor()
            "agora" -> AgoraLinkMicProcessor()
            else -> throw IllegalArgumentException("rtc type $type is not supported")
        }
    }

    @JvmStatic
    fun createEventDispatcher(type: String, uid: String): LinkMicEventDispatcher {
        if (!isRtcAvailable(type)) {
            PLVCommonLog.w(TAG, "Require rtc dependency for type $type not exist, use empty event dispatcher instead")
            // A new anonymous dispatcher is made on each call, and overriding getEventHandler to
            // return null is all it adds to BaseEventDispatcher.
            return object : BaseEventDispatcher() {
                override fun getEventHandler(): Any? {
                    return null
                }
            }
        }
        // The uid is passed unchanged to whichever dispatcher is chosen.
        return when (type) {
            "trtc" -> TrtcEventDispatcher(uid)
            "urtc" -> UrtcEventDispatcher(uid)
            "volc" -> VolcEventDispatcher(uid)
            "agora" -> AgoraEventDispatcher(uid)
            else -> throw IllegalArgumentException("rtc type $type is not supported")
        }
    }
}
