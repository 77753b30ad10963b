/*
 * Turns one input model into one output model, with no suspension.
 */
package com.mivinia.speedtracker.core.mapper

interface Mapper<in I, out O> {
    fun map(inputModel: I): O
}
