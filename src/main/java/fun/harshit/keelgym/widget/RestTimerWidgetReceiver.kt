/*
 * Glance receiver that routes the platform's widget broadcasts to its RestTimerWidget instance.
 */
package `fun`.harshit.keelgym.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class RestTimerWidgetReceiver : GlanceAppWidgetReceiver() {
  public override val glanceAppWidget: GlanceAppWidget = RestTimerWidget()
}
