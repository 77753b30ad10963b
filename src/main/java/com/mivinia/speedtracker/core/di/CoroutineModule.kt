package com.mivinia.speedtracker.core.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The named dispatchers and the application-wide scope; a failing child does not cancel the scope.
 */
val coroutineModule = module {
    single<CoroutineDispatcher>(named(DispatchersName.Default)) { Dispatchers.Default }
    single<CoroutineDispatcher>(named(DispatchersName.IO)) { Dispatchers.IO }
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + get<CoroutineDispatcher>(named(DispatchersName.Default))) }
}
