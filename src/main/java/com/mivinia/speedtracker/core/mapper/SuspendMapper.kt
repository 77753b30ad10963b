/*
 * Same contract as Mapper, but map is a suspend function.
 */
package com.mivinia.speedtracker.core.mapper

interface SuspendMapper<in I, out O> {
    suspend fun map(inputModel: I): O
}
