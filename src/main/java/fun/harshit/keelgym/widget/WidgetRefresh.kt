package `fun`.harshit.keelgym.widget

import android.content.Context
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Redraws the next-workout widgets after the workout data changed. */
object WidgetRefresh {
  fun poke(ctx: Context) {
    val app = ctx.applicationContext
    CoroutineScope(Dispatchers.Default).launch { runCatching { NextWorkoutWidget().updateAll(app) } }
  }
}
