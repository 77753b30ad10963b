/*
 * Models user-facing text as either a literal string or an Android string or plurals resource, and
 * looks it up only when a string is needed. The same variants resolve in two ways: inside
 * composition through Compose resource helpers and the local context, or outside it through an
 * explicit Context.
 */
package com.mivinia.speedtracker.ui

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.utils.getReferencedPlurals
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

sealed interface UiText {
    data class PluralResource(
        @PluralsRes val id: Int,
        val quantity: Int,
    ) : UiText

    @JvmInline
    value class Pure(val value: String = "") : UiText

    data class ReferencedPluralResource(
        @PluralsRes val id: Int,
        val quantity: Int,
    ) : UiText

    /**
     * Args are spread as format arguments in list order, so their positions must match the
     * placeholders in the resource.
     */
    data class Resource(
        @StringRes val id: Int,
        val args: ImmutableList<Any> = persistentListOf(),
    ) : UiText

    /**
     * Must run in composition, and adding a variant requires a branch here and in the Context
     * overload.
     */
    @Composable
    fun asString(): String = when (this) {
        is Pure -> value
        is Resource -> stringResource(id, *args.toTypedArray())
        is PluralResource -> pluralStringResource(id, quantity)
        is ReferencedPluralResource -> LocalContext.current.getReferencedPlurals(id, quantity)
    }

    fun asString(context: Context): String = when (this) {
        is Pure -> value
        is Resource -> context.getString(id, *args.toTypedArray())
        is PluralResource -> context.resources.getQuantityString(id, quantity)
        is ReferencedPluralResource -> context.getReferencedPlurals(id, quantity)
    }
}
