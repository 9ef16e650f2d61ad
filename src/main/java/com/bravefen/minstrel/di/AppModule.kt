package com.bravefen.minstrel.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The process-wide scope that the singletons start their work in. SupervisorJob keeps one
     * failed coroutine from cancelling the others.
     */
    @Provides @Singleton
    fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Server JSON may carry keys the client does not read. Defaults stay unencoded, so defaulted
     * and null request fields are left out (the event `type` fields opt in with @EncodeDefault).
     */
    @Provides @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }
}
