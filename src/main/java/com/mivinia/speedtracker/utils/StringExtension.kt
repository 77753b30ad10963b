/*
 * Formats text with %s placeholders into an AnnotatedString whose arguments are styled by a
 * caller's transform, and resolves a plural whose text names another string resource.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

private val stringFormatRegex = """%((?<ordinal>\d)\${'$'})?s""".toRegex()

/**
 * Replaces all `%s` and `%[ordinal]$s` placeholders with values from [args] using [transform].
 */
fun CharSequence.formatAnnotated(
    args: Array<out CharSequence>,
    transform: (argIndex: Int, value: CharSequence) -> AnnotatedString?
): AnnotatedString {
    var lastIndex = 0
    return buildAnnotatedString {
        var listIndex = 0
        stringFormatRegex.findAll(this@formatAnnotated).forEach { result ->
            var argIndex = listIndex++
            result.groups["ordinal"]?.value?.toIntOrNull()?.let { argIndex = it - 1 }
            // Plain %s takes the next position and %N$s takes N-1, but the counter advances for
            // both: in "%2$s and %s" each placeholder reads args[1]. A missing argument throws.
            val value = args[argIndex]
            // A null transform leaves lastIndex unchanged, so the placeholder text is copied
            // literally with the next chunk.
            val annotatedString = transform(argIndex, value) ?: return@forEach
            if (result.range.first > lastIndex) {
                append(subSequence(lastIndex, result.range.first))
            }
            append(annotatedString)
            lastIndex = result.range.last + 1
        }
        if (lastIndex < this@formatAnnotated.length) {
            append(subSequence(lastIndex, this@formatAnnotated.length))
        }
    }
}

fun Context.getReferencedPlurals(id: Int, quantity: Int): String = runCatching {
    val key = resources.getQuantityString(id, quantity)
    resources.getIdentifier(key, "string", packageName)
}.getOrNull()?.let { resources.getString(it, quantity) } ?: ""
