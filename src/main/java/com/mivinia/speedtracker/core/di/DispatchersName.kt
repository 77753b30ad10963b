/*
 * Four string constants, each naming a different kind of coroutine dispatcher.
 */
package com.mivinia.speedtracker.core.di

object DispatchersName {
    const val Default = "DispatcherDefault"
    const val IO = "DispatcherIO"
    const val Main = "DispatcherMain"
    const val Immediate = "DispatcherImmediate"
}
