package `fun`.harshit.keelgym.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.MainActivity
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.resetState
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.spec.logging.EntryInput
import `fun`.harshit.keelgym.logic.spec.logging.LoadInput
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.waitFor

/** MainActivity started as the app starts it (optionally with a keelgym:// link), on a clock stepped by hand. */
class Screens(val compose: ComposeTestRule) {
    fun launch(link: String? = null): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        compose.mainClock.autoAdvance = false
        val s = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).apply { if (link != null) data = Uri.parse(link) })
        step()
        return s
    }

    fun step() = compose.mainClock.advanceTimeBy(1_500)
    fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The text nodes reading [text], and a node's text as laid out. */
    fun nodes(text: String) = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes()
    fun layout(n: SemanticsNode) = mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
    /** The lines each text node reading [text] is drawn in (a word broken mid-word shows as two). */
    fun lines(text: String) = nodes(text).map { n -> layout(n).let { l -> (0 until l.lineCount).map { l.layoutInput.text.substring(l.getLineStart(it), l.getLineEnd(it)).trim() } } }
    /** Contrast of [text]'s colour against what is drawn under it (the commonest pixel of its bounds in the topmost window); needs GraphicsMode NATIVE. */
    fun contrast(text: String): Double {
        val (n, v) = nodes(text)[0] to WindowManagerGlobal.getInstance().windowViews.last()
        val (b, img) = n.boundsInWindow to Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        val px = IntArray(b.width.toInt() * b.height.toInt()).also { img.getPixels(it, 0, b.width.toInt(), b.left.toInt(), b.top.toInt(), b.width.toInt(), b.height.toInt()) }
        val (hi, lo) = listOf(layout(n).layoutInput.style.color, Color(px.groupBy { it }.maxBy { it.value.size }.key)).map { it.luminance() }.sortedDescending()
        return (hi + 0.05) / (lo + 0.05)
    }

    /** Waits on the real clock for work on background threads, stepping frames; idling the main looper between
     *  frames (as waitFor does) can leave a result that comes back meanwhile undrawn. */
    fun until(what: String, cond: () -> Boolean) {
        var tries = 0
        while (!cond()) {
            check(++tries < 500) { "timed out waiting for $what" }
            step()
            Thread.sleep(20)
        }
    }
}

/** Repo as a new process finds it: loaded again from this test's empty files. */
fun freshRepo() {
    resetState(Repo, "loaded", false)
    Repo.load()
}

/** A finished workout logged through Repo: one built-in [exercise] with one done set. */
fun logWorkout(title: String, exercise: String = "Bench Press", kg: Double = 100.0, reps: Int = 5): Workout {
    Repo.start(title)
    Repo.addExercise(Repo.seed.first { it.name == exercise }.id)
    val we = Repo.active!!.exercises.last()
    Repo.updateSet(we.id, we.sets.first().id) { it.copy(weight = kg, reps = reps, done = true) }
    return Repo.finishActive()!!
}

/** The record model as a new install finds it once the starting program is loaded and active. */
fun startingProgram() {
    waitFor("the record model") { ModelRepo.ready }
    ModelRepo.wipeAll()
    ModelRepo.loadStartingProgram()
}

/**
 * A session [id] of the active program's day at [position], begun through the logging engine, with the first
 * [sets] working sets of its first exercise logged as [kg] kg ([basis]) x [reps] and one rep left; finished when [finish].
 */
fun gymSession(
    id: String, position: Int = 0, sets: Int = 1, kg: String = "60", reps: String = "8", finish: Boolean = false,
    basis: LoadBasis = LoadBasis.UNKNOWN,
) {
    val engine = LoggingEngine(ModelRepo.store)
    engine.start(id, ModelRepo.store.activeProgramVersion()!!, position)
    for (set in engine.view(id)!!.blocks.first().workingSets.take(sets)) {
        engine.logEntry(engine.view(id)!!, set, EntryInput(LoadInput(kg, basis), reps, rir = 1), engine.revisionOf(set.id))
    }
    if (finish) engine.finish(id, null)
}
