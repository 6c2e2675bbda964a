/*
 * Shows the rest timer as a home-screen widget. If RestTimer.endAt lies in the future, the widget
 * shows the wall-clock end time and the remaining time, rounded up. Otherwise it shows "Ready".
 * Under that sits a row of preset buttons. Each button runs StartRestAction with its seconds
 * stored under SEC. That action starts the timer and calls updateAll, which recomposes this
 * content with the new end time.
 */
package `fun`.harshit.keelgym.widget

import android.content.Context
import androidx.glance.Button
import androidx.glance.ButtonDefaults
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.service.RestTimer
import app.ui.SpacingTokens
import app.ui.ThemeParser.currentTheme as keelTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RestTimerWidget : GlanceAppWidget() {

  override suspend fun provideGlance(context: Context, id: GlanceId) {
    // The remaining time is computed on each composition, so an update of the placed widget
    // redraws it.
    provideContent {
      val endAt = RestTimer.endAt
      // Any endAt at or before the current time counts as no running timer, so nothing is
      // formatted.
      val running = endAt > System.currentTimeMillis()
      // The pattern uses the 24-hour HH field, so a timer ending at 2:05:09 pm shows "14:05:09".
      val endText = if (running) SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(endAt)) else ""
      // Adding 999 before the integer division rounds partial seconds up. 1500 ms left gives
      // 2499/1000 = 2 seconds, and 1 ms left still gives 1, so a running timer never shows zero.
      val left = if (running) Calc.clock(((endAt - System.currentTimeMillis() + 999) / 1000).toInt()) else ""
      val t = keelTheme
      Column(
        modifier = GlanceModifier.fillMaxSize().background(t.surface).cornerRadius(t.shape.radius)
          .padding(SpacingTokens.spacingXs),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = "Rest timer", style = TextStyle(
            color = ColorProvider(t.accent),
            fontSize = t.typography.label.fontSize, fontWeight = FontWeight.Medium
          )
        )
        Spacer(modifier = GlanceModifier.height(SpacingTokens.spacingSm))
        if (running) {
          Text(
            text = "Ends at $endText", style = TextStyle(
              color = ColorProvider(t.text),
              fontSize = t.typography.title.fontSize, fontWeight = FontWeight.Bold
            )
          )
          // The remaining time does not tick. It is fixed when the content is drawn, which is why
          // the text says when it was drawn.
          Text(
            text = "$left left when this was drawn",
            style = TextStyle(
              color = ColorProvider(t.textMuted),
              fontSize = t.typography.body.fontSize
            )
          )
        } else {
          Text(
            text = "Ready", style = TextStyle(
              color = ColorProvider(t.text), fontSize = t.typography.title.fontSize,
              fontWeight = FontWeight.Bold
            )
          )
        }
        Spacer(modifier = GlanceModifier.height(SpacingTokens.spacingMd))
        Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
          // The presets are in seconds, and Calc.clock turns each one into its button label.
          for (seconds in listOf(60, 90, 120, 180)) {
            Button(
              text = Calc.clock(seconds),
              onClick = actionRunCallback<StartRestAction>(actionParametersOf(SEC to seconds)),
              colors = ButtonDefaults.buttonColors(
                backgroundColor = ColorProvider(keelTheme.accent),
                contentColor = ColorProvider(keelTheme.onAccent)
              )
            )
            // A spacer follows every button, including the last one, to keep the gaps between
            // presets even.
            Spacer(modifier = GlanceModifier.width(SpacingTokens.spacingSm))
          }
        }
      }
    }
  }
}
