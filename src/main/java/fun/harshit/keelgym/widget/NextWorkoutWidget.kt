package `fun`.harshit.keelgym.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.ensureLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.SpacingTokens
import app.ui.ThemeParser.currentTheme as keelTheme

class NextWorkoutWidget : GlanceAppWidget() {

  override suspend fun provideGlance(context: Context, id: GlanceId) {
    // This runs off the main thread and finishes before provideContent starts, so every Repo read
    // below happens after it returns.
    withContext(Dispatchers.IO) { ensureLoaded() }
    // The content reads Repo on each composition, so an update of the placed widget (or a change
    // to the workout) redraws it.
    provideContent {
      // Any failure while reading data falls back to a generic "open the app" entry: runCatching
      // traps any exception, so the widget always gets a title, line and link to show.
      val (title, line, link) = runCatching {
        val active = Repo.active
        val next = Repo.nextDay()
        // The active workout is checked before the next day. The set count adds up the done sets
        // across all exercises, so exercises with 3 and 2 done sets give "5 sets done".
        if (active != null) Triple(
          "Workout in progress",
          "${active.title} \u00b7 ${active.exercises.sumOf { exercise -> exercise.sets.count { set -> set.done } }} sets done",
          "keelgym://workout"
        )
        else if (next != null) {
          val program = next.first
          val dayIndex = next.second
          val template = next.third
          // A blank day label falls back to the template name, then to a one-based "Day N", so
          // dayIndex 2 with neither gives "Day 3". An index outside days throws, and runCatching
          // turns that into the generic entry.
          val dayTitle = program.days[dayIndex].label.takeIf { it.isNotBlank() }
            ?: (template?.name)
            ?: "Day ${dayIndex + 1}"
          // The prefix is empty without a template. A 4-exercise template on day 0 of a 3-day
          // program named PPL gives "4 exercises · PPL day 1/3".
          val s = template?.let { "${it.exercises.size} exercises \u00b7 " } ?: ""
          Triple(dayTitle, "$s${program.name} day ${dayIndex + 1}/${program.days.size}", "keelgym://today")
        } else Triple("Start a workout", "Open Keel Gym", "keelgym://today")
      }.getOrDefault(Triple("Keel Gym", "Open the app", "keelgym://today"))
      // The theme is read once per composition, and every style below takes its colours and sizes
      // from it.
      val t = keelTheme
      Column(
        modifier = GlanceModifier.fillMaxSize().background(t.surface).cornerRadius(t.shape.radius)
          .padding(SpacingTokens.spacingXs).clickable(open(context, link)),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = "Next workout", style = TextStyle(
            color = ColorProvider(t.accent),
            fontSize = t.typography.label.fontSize, fontWeight = FontWeight.Medium
          )
        )
        Spacer(modifier = GlanceModifier.height(SpacingTokens.spacingSm))
        Text(
          text = title, style = TextStyle(
            color = ColorProvider(t.text),
            fontSize = t.typography.title.fontSize, fontWeight = FontWeight.Bold
          ),
          maxLines = 2
        )
        Spacer(modifier = GlanceModifier.height(SpacingTokens.spacingSm))
        Text(
          text = line, style = TextStyle(
            color = ColorProvider(t.textMuted),
            fontSize = t.typography.body.fontSize
          ),
          maxLines = 2
        )
      }
    }
  }
}
