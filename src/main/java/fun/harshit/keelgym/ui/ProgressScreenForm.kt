/*
 * Renders the entry form for a body metric. A number field writes its raw text into valueState,
 * and a button labelled with the chosen day sets pickState to open a date picker. The picker is
 * shown while pickState is true and writes the picked date into dayState. The field label shows
 * Settings.unit for weight and the MetricTypes label for other types.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.MetricTypes
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class ProgressScreenForm(
  private val valueState: MutableState<String>,
  private val mtypeState: MutableState<String>,
  private val dayState: MutableState<LocalDate>,
  private val pickState: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(column: ColumnScope) {
    NumField(
      progressValue(valueState),
      { v -> valueState.value = v },
      Modifier.fillMaxWidth(),
      label = if (progressScreenMetricType(mtypeState) == "weight") "Weight (${Settings.unit})" else MetricTypes.label(progressScreenMetricType(mtypeState)),
    )
    UiComponents.ActionButton(
      text = progressDay(dayState).format(DateTimeFormatter.ofPattern("EEE d MMM yyyy")),
      onClick = { pickState.value = true },
      variant = ButtonVariant.Tonal,
      icon = AppIcons.Calendar,
    )
    // Picking only sets dayState; the picker stays open until onDismiss clears pickState.
    if (isPickerOpen(pickState)) UiComponents.DatePicker(onDismiss = { pickState.value = false }, onPick = { m -> dayState.value = m }, initial = progressDay(dayState))
  }
}

/**
 * These readers run inside composition, so reading the state there triggers recomposition when its
 * value changes.
 */
@Composable

private fun progressValue(valueState: MutableState<String>): String = valueState.value

@Composable

private fun progressDay(dayState: MutableState<LocalDate>): LocalDate = dayState.value

@Composable

private fun isPickerOpen(pickState: MutableState<Boolean>): Boolean = pickState.value
