// Stand-in for the Polyv live SDK (not served): marks an API method whose successful answers PLVCacheInterceptor keeps for expire ms,
// keyed by the parameters named in keys (all when empty).
package com.pelrinex.foundationsdk.net.cache

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheResponse(
    val expire: Long,
    val keys: Array<String> = []
)
