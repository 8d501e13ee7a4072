// Stand-in for the Polyv live SDK (not served): PLVCacheInterceptor's cache key and entry.
package com.pelrinex.foundationsdk.net.cache

import okhttp3.Response

/** The address without its query, and the parameters that take part in the key. */
internal data class CacheKey(
    val url: String,
    val parameters: Map<String, String>
)

internal class CacheEntry(
    val cacheKey: CacheKey,
    val cacheResponse: Response,
    val cacheResponseBody: ByteArray?,
    val expiredTime: Long
)
