package com.bravefen.minstrel.di

import javax.inject.Qualifier

/**
 * Qualifier for application-scoped bindings.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
