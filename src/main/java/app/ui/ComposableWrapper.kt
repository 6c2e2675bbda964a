/*
 * Provides factories that return composable lambdas for other UI code to slot in: a column wrapper
 * for animated content, a modifier extension that outlines an element only while it has focus, and
 * a themed date picker bound to a state the caller holds. Nothing is composed until a returned
 * lambda runs inside a composition. Theme colors are read through AppTheme.current() at that
 * point.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape

/**
 * Animated content laid out as a column below the element it expands from.
 */
internal fun ComposableWrapper(content: @Composable ColumnScope.() -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.padding(top = Dimens.md)) {
        // Content runs with the ColumnScope receiver, so its children stack vertically below the
        // top padding.
        content()
    }
}

/**
 * Modifier factory that draws a border in the given shape while the element is focused.
 */
internal fun focusBorder(shape: Shape): @Composable Modifier.() -> Modifier = {
    val focused = remember { mutableStateOf(false) }
    val onFocus = remember { { focusState: FocusState -> focused.value = focusState.isFocused } }
    onFocusChanged(onFocus)
        .then(
            if (focused.value) {
                // focused is remembered state written by the onFocusChanged callback, so gaining
                // focus triggers recomposition and this border is added. Losing focus recomposes
                // back to the plain branch.
                Modifier.border(BorderWidths.focused, AppTheme.current().primary, shape)
            } else {
                // The Modifier companion is the empty modifier, so then() adds nothing while
                // unfocused.
                Modifier
            },
        )
}

/**
 * Date picker without the input mode toggle, colored from the app theme.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun datePickerContent(state: DatePickerState): @Composable ColumnScope.() -> Unit = {
    DatePicker(
        state = state,
        showModeToggle = false,
        colors =
            DatePickerDefaults.colors(
                containerColor = AppTheme.current().surface,
                selectedYearContentColor = AppTheme.current().onPrimary,
                selectedYearContainerColor = AppTheme.current().primary,
                selectedDayContentColor = AppTheme.current().onPrimary,
                selectedDayContainerColor = AppTheme.current().primary,
                todayContentColor = AppTheme.current().primary,
                todayDateBorderColor = AppTheme.current().primary,
            ),
    )
}
