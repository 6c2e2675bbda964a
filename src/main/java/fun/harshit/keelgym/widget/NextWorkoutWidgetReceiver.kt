/*
 * Glance receiver that routes the platform's widget broadcasts to its NextWorkoutWidget instance.
 */
package `fun`.harshit.keelgym.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class NextWorkoutWidgetReceiver : GlanceAppWidgetReceiver() {
  public override val glanceAppWidget: GlanceAppWidget = NextWorkoutWidget()
}
