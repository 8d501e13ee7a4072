package com.pelrinex.foundationsdk.net.cache

import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.foundationsdk.utils.PLVTimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.fixedRateTimer

/**
 * 描述：业务接口的缓存拦截器
 */
internal object PLVCacheInterceptor : Interceptor {
    private val TAG: String = "PLVCacheInterceptor"

    /**
     * This concurrent map is read and written from request threads and the timer thread.
     */
    private val cacheEntries: MutableMap<CacheKey, CacheEntry> = ConcurrentHashMap()

    init {
        startTimerDropExpiredCacheEntries()
    }

    /**
     * 清除目前的缓存
     */
    fun clear() {
        cacheEntries.clear()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val methodCacheResponse: CacheResponse? = request.tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(CacheResponse::class.java)

        if (methodCacheResponse != null) {
            val requestUrlString = request.url
                .newBuilder()
                .encodedQuery(null) // 去除 query 部分，作为请求地址的唯一标识
                .build()
                .toString()
            // 将 query 参数和 form 表单参数整合
            val requestParameters = mutableMapOf<String, String>()
            request.url.queryParameterNames.forEach {
                request.url.queryParameter(it)?.let { value ->
                    requestParameters[it] = value
                }
            }
            val requestBody = request.body
            if (requestBody is FormBody) {
                // Form fields are merged after query parameters, so a form field with the same
                // name overwrites the query value in the cache key.
                for (index in 0 until requestBody.size) {
                    requestParameters[requestBody.name(index)] = requestBody.value(index)
                }
            }
            // 将 requestParameters 过滤 CacheResponse.keys 中未注册的参数
            val filteredParameters = mutableMapOf<String, String>()
            // An empty keys array means every parameter takes part in the key; otherwise only
            // listed parameters do, so requests differing only in unlisted parameters share one
            // entry.
            requestParameters.forEach { (key, value) ->
                if (methodCacheResponse.keys.isEmpty() || methodCacheResponse.keys.contains(key)) {
                    filteredParameters[key] = value
                }
            }
            // The URL without its query plus the filtered parameters form the key, so query order
            // does not matter.
            val cacheKey = CacheKey(requestUrlString, filteredParameters)
            val cacheData: CacheEntry? = cacheEntries[cacheKey]
            if (cacheData != null) {
                if (System.currentTimeMillis() < cacheData.expiredTime) { // 如果 cacheData 在缓存期限内，直接返回新的 Response
                    // A cache hit never calls chain.proceed; the stored response is rebuilt with
                    // the current request and a fresh body from the saved bytes.
                    return cacheData.cacheResponse
                        .newBuilder()
                        .request(request)
                        .body(
                            run {
                                cacheData.cacheResponseBody?.let { it.toResponseBody() }
                            }
                        )
                        .build()
                } else { // 如果 cacheData 不在缓存期限内，删除缓存并继续执行请求，并存入缓存
                    cacheEntries.remove(cacheKey)
                    val response = chain.proceed(request)
                    if (response.isSuccessful) {
                        // ResponseBody 被读取后就会释放 stream，则需要在两处被使用到，则需要读取后立即保留 byte 数组
                        val requestBodyBytes: ByteArray? = response.body?.bytes()
                        // Only successful responses are cached; a failed response is returned
                        // unchanged and leaves no entry, so the next call goes to the network
                        // again.
                        cacheEntries[cacheKey] = CacheEntry(
                            cacheKey = cacheKey,
                            cacheResponse = response,
                            cacheResponseBody = requestBodyBytes,
                            expiredTime = System.currentTimeMillis() + methodCacheResponse.expire
                        )
                        return response
                            .newBuilder()
                            .body(
                                run {
                                    requestBodyBytes?.let { it.toResponseBody() }
                                }
                            )
                            .build()
                    } else {
                        return response
                    }
                }
            } else { // 初次请求，不存在缓存数据
                val response = chain.proceed(request)
                if (response.isSuccessful) {
                    // ResponseBody 被读取后就会释放 stream，则需要在两处被使用到，则需要读取后立即保留 byte 数组
                    val requestBodyBytes: ByteArray? = response.body?.bytes()
                    cacheEntries[cacheKey] = CacheEntry(
                        cacheKey = cacheKey,
                        cacheResponse = response,
                        cacheResponseBody = requestBodyBytes,
                        expiredTime = System.currentTimeMillis() + methodCacheResponse.expire
                    )
                    return response
                        .newBuilder()
                        .body(
                            run {
                                requestBodyBytes?.let { it.toResponseBody() }
                            }
                        )
                        .build()
                } else {
                    return response
                }
            }
        } else {
            return chain.proceed(request)
        }
    }

    /**
     * 开启定时器轮询所有 [cacheEntries] 中过期的缓存并删除缓存数据
     */
    private fun startTimerDropExpiredCacheEntries() {
        val dropExpiredCacheDelay: Long = PLVTimeUnit.minutes(5).toMillis()
        // Runs every 5 minutes starting immediately; being non-daemon, this timer thread keeps
        // running for the life of the process once the object is first used.
        fixedRateTimer(
            name = "plv-cache-interceptor-drop-expired",
            initialDelay = 0L,
            daemon = false,
            period = dropExpiredCacheDelay,
            action = {
                removeIf(cacheEntries) {
                    val (cacheKey: CacheKey, cacheData: CacheEntry) = it
                    if (System.currentTimeMillis() >= cacheData.expiredTime) {
                        PLVCommonLog.i(TAG) {
                            "Cache data for ${cacheData.cacheKey} is expired. " +
                                    "Drop it."
                        }
                        true
                    } else {
                        false
                    }
                }
            }
        )
    }

    /**
     * Deletes all the map entries that satisfy the given [predicate].
     *
     * Note that like other mutating methods of [MutableMap] the order in which the [predicate]
     * function is called for map entries is not specified.
     * And the order in which the entries are removed from the map may also be different from
     * the order in which they are iterated.
     * If you need a particular order for either operation, you should use a data structure with
     * a defined order (like [LinkedHashMap]) instead of default hash map.
     */
    private fun <K, V> removeIf(
        map: MutableMap<K, V>,
        predicate: (Map.Entry<K, V>) -> Boolean
    ) = map.filter { entry -> predicate(entry) }.forEach { entry -> map.remove(entry.key) }
}
