// Stand-in for the Polyv live SDK (not served): a length of time.
package com.pelrinex.foundationsdk.utils

class PLVTimeUnit private constructor(private val millis: Long) {
    fun toMillis(): Long = millis

    companion object {
        @JvmStatic
        fun minutes(minutes: Long): PLVTimeUnit = PLVTimeUnit(minutes * 60_000L)
    }
}
