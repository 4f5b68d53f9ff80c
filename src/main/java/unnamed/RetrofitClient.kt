/*
 * Holds one Retrofit for the backend, built lazily with Gson conversion on first use and shared
 * through the lazy instance.
 */
package unnamed

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 后台 Retrofit 客户端。后台地址只在 [baseUrl] 一处设置。
 */
class RetrofitClient private constructor() {

    private val retrofit: Retrofit by lazy {
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, so any value set
        // for baseUrl must keep one.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Replies resume the coroutine on OkHttp's thread instead of posting to the main
            // looper, so a request never waits on the main thread.
            .callbackExecutor { it.run() }
            .build()
    }

    fun retrofit(): Retrofit = retrofit

    companion object {
        /**
         * Backend base URL, read once when the first request builds the client. Defaults to the
         * system property "cjad.backend.url".
         */
        @JvmStatic
        var baseUrl: String = System.getProperty("cjad.backend.url") ?: "http://127.0.0.1:8866/"

        @JvmStatic
        val instance: RetrofitClient by lazy { RetrofitClient() }
    }
}
