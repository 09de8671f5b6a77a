/*
 * Compose helpers that trim window insets to fewer sides and add two paddings into one.
 */
package com.quararex.dhizuku.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.only
import androidx.compose.ui.unit.LayoutDirection

/** These insets without the given sides. */
fun WindowInsets.exclude(sides: WindowInsetsSides): WindowInsets = exclude(only(sides))

/** Both paddings added side by side. */
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues = object : PaddingValues {
    // Each side is a sum read afresh on every call, e.g. 16.dp and 24.dp give 40.dp; left and
    // right take the layout direction because start and end paddings land on different sides in
    // right-to-left layouts.
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        this@plus.calculateLeftPadding(layoutDirection) + other.calculateLeftPadding(layoutDirection)

    override fun calculateTopPadding() = this@plus.calculateTopPadding() + other.calculateTopPadding()

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        this@plus.calculateRightPadding(layoutDirection) + other.calculateRightPadding(layoutDirection)

    override fun calculateBottomPadding() = this@plus.calculateBottomPadding() + other.calculateBottomPadding()
}
