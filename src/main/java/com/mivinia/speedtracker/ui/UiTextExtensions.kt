/*
 * Adds a shorthand that wraps any String as literal UiText.
 */
@file:JvmName("UiTextKt")

package com.mivinia.speedtracker.ui

fun String.toPureUiText() = UiText.Pure(this)
