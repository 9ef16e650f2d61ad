package com.bravefen.minstrel.player

import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.audiocache.CacheConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

// Hilt module for the cache-driven piece of the player graph: computes a
// [CacheConfig] from the persisted cache settings so [PlayerFactory] can use it.
@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {

    /**
     * Build the [CacheConfig] from the current value of
     * [AuthStore.cacheSettings].
     */
    @Provides @Singleton
    fun provideCacheConfig(authStore: AuthStore): CacheConfig {
        // The value is read once. This config is a singleton, so later cache-setting changes do
        // not reach it or the SimpleCache evictor within this process.
        val settings = authStore.cacheSettings.value
        return CacheConfig(
            settings.likedCapBytes,
            settings.rollingCapBytes,
        )
    }
}
