/*
 * Handles a preset tap. It starts RestTimer for the seconds passed under SEC, or 90 if none are
 * given, then refreshes every RestTimerWidget so each one redraws.
 */
package `fun`.harshit.keelgym.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.updateAll
import `fun`.harshit.keelgym.service.RestTimer

class StartRestAction : ActionCallback {
  override suspend fun onAction(
    context: Context,
    glanceId: GlanceId,
    parameters: ActionParameters
  ) {
    val seconds = parameters[SEC] ?: 90
    RestTimer.start(context, seconds, "Rest")
    RestTimerWidget().updateAll(context)
  }
}
