/*
 * Dagger module that builds one shared OkHttpClient and one Retrofit instance for the API
 * interfaces. Each request passes through the interceptors in the order they are added, then goes
 * to the network with a 10 second connect timeout and a 30 second read timeout. Retrofit decodes
 * JSON bodies with the injected Json instance.
 */
package com.bravefen.minstrel.api

import com.bravefen.minstrel.connectivity.ReachabilityReportingInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@Module
object NetworkModule {

    private const val CONNECT_TIMEOUT_SECONDS = 10L
    private const val READ_TIMEOUT_SECONDS = 30L

    /**
     * At level NONE the logging interceptor passes calls through without writing anything. Because
     * it is added last, a higher level would log the request after the earlier interceptors have
     * changed it.
     */
    @Provides @Singleton
    fun provideHttpLogging(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    @Provides @Singleton
    fun provideOkHttp(
        baseUrl: BaseUrlInterceptor,
        auth: AuthCookieInterceptor,
        reachability: ReachabilityReportingInterceptor,
        logging: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(reachability)
        .addInterceptor(auth)
        .addInterceptor(baseUrl)
        .addInterceptor(logging)
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    @Provides @Singleton
    fun provideRetrofit(okHttp: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        // Placeholder base URL; Retrofit requires a valid base URL at build time.
        .baseUrl("http://placeholder.invalid/")
        .client(okHttp)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
