/*
 * Keeps network settings in a single shared instance and builds one Retrofit from them on first
 * use. Callers set baseUrl, and optionally client, interceptors and converterFactories, before
 * retrofit or provideRetrofit is first read. Changes made after that do not reach the built
 * Retrofit. The build copies the client, adds the interceptors plus a logging interceptor, and
 * stores the copy back in client.
 */
package com.weldeza.net

import app.http.logging.internal.NetListener
import app.http.logging.internal.intercept.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class NetManager {
    /**
     * Must be set before retrofit is first read, or the lazy build throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseUrl: String
    var client: OkHttpClient? = null
    var converterFactories: List<Converter.Factory>? = null
    var interceptors: MutableList<Interceptor> = mutableListOf()

    companion object SingletonHolder {
        @Volatile
        private var instance : NetManager? = null
        fun getInstance() : NetManager {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside synchronized stops two threads from each creating one.
            return instance?: synchronized(this) {
                instance?: NetManager().also {
                    instance = it
                }
            }
        }
    }

    val retrofit: Retrofit by lazy {
        // 构建 retrofit
        Retrofit.Builder()
                .apply {
                    // baseURL
                    baseUrl(baseUrl)

                    // client 和相关配置
                    if (client == null) {
                        client = OkHttpClient.Builder().build()
                    }
                    client!!
                        .newBuilder().apply {
                            if (interceptors.isNotEmpty()) {
                                for (interceptor in interceptors) {
                                    addInterceptor(interceptor)
                                }
                            }
                            this.addInterceptor(LoggingInterceptor())
                        }.build()
                        .apply {
                            client = this // 保存 client
                            callFactory(this)
                        }

                    // 添加{@link retrofit2.Converter.Factory} 转换器
                    if (null != converterFactories) {
                        // Retrofit tries converter factories in the order they were added, so the
                        // caller's factories come before scalars, and Gson is tried last.
                        for (converterFactory in converterFactories!!) {
                            addConverterFactory(converterFactory)
                        }
                    }
                    addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                }
                .build()
    }

    fun provideRetrofit(): Retrofit = retrofit

    // The given configuration is accepted but not applied
    fun setNetConfig(config: NetListener?) {}

}
