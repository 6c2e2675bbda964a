/*
 * Renders two side-by-side buttons for a list item that seed shared edit state: one puts a blank
 * panel into the panel-edit holder, the other puts a bloodwork reminder into the reminder holder.
 * Nothing is saved here; both actions only write the holders passed in.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.Dimens
import app.ui.UiComponents

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Panel
import `fun`.harshit.keelgym.logic.Reminder

internal class AddPanelContent(
  private val data: HealthData,
  private val editState: MutableState<Panel?>,
  private val dueState: MutableState<Reminder?>,
) {

  @Composable
  operator fun invoke(it: LazyItemScope) {
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMd())) {
      UiComponents.ActionButton("Add panel", { addNewPanel(editState) }, Modifier.weight(1f), icon = AppIcons.add())
      UiComponents.ActionButton("Bloodwork reminder", { ensureLabsReminder(dueState, data) }, Modifier.weight(1f), ButtonVariant.Tonal, icon = AppIcons.reminder())
    }
  }

  private companion object {
    fun addNewPanel(editState: MutableState<Panel?>) {
      // A fresh id and the current wall-clock millis give each new panel its own identity and
      // timestamp.
      editState.value = Panel(Repo.id(), System.currentTimeMillis())
    }

    // reuses the existing labs reminder, else a new one every 84 days at 9:00
    fun ensureLabsReminder(dueState: MutableState<Reminder?>, data: HealthData) {
      // The first reminder whose refId is labs wins, so none is ever added beside it; otherwise
      // the new one gets a fresh id and an anchorDay 84 days past todayEpoch().
      dueState.value = data.reminders.firstOrNull { r -> r.refId == "labs" }
        ?: Reminder(Repo.id(), "h", "labs", "Bloodwork", "", listOf(9 * 60), everyN = 84, anchorDay = todayEpoch() + 84)
    }
  }
}
