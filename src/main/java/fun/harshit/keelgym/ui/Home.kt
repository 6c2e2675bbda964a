/*
 * Holds the app's top-level navigation state and decides whether to show the home tiles, a tab
 * page, a sub-page, the classic live workout or the native session log. GymHome keeps six saveable
 * values: tab, sub, the workout flag, and the history, exercise and native session ids. Deep
 * links, the one-time resume effect, the back handlers, HomeNav and HomePage callbacks all write
 * these values, and the layout at the end reads them. Starting a native session is refused while a
 * classic workout in Repo.active is running. ResumeBar and RestChip draw a strip that returns to
 * the running session and shows its elapsed time and any rest countdown.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import app.ui.ActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.Crossfade
import app.ui.AppShapes
import app.ui.ComposeStyles
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.TwoPane
import app.ui.UiComponents.getBodyStyle as tabularNumbers
import app.ui.UiComponents.getDefaultStyles as gymType
import app.ui.UiComponents.showIndicator as GymIcon
import app.ui.pressable
import app.ui.themeTokens as gymColors
import app.ui.windowSize
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.service.RestTimer
import `fun`.harshit.keelgym.service.restClock
import `fun`.harshit.keelgym.ui.spec.logging.LiveSeconds
import `fun`.harshit.keelgym.ui.tiles.HomeNav
import `fun`.harshit.keelgym.ui.tiles.GymHomeScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun startNativeWorkout(
  snack: ActionListener,
  videoId: String,
  position: Int,
  gymSid: MutableState<String>,
  sub: MutableState<String>,
) {
  val sid = withContext(Dispatchers.Default) { startGymSession(videoId, position) }
  // On null, gymSid and sub stay unchanged; only a hint is shown.
  if (sid == null) snack.addActionWithHint("Could not start the workout", null, null)
  else {
    // Set before sub switches, so "gymlog" sees the new id.
    gymSid.value = sid
    sub.value = "gymlog"
  }
}

@Composable
fun GymHome() {
    // "today" is the home tab. A non-empty sub overrides the tab with a sub-page, and the empty
    // string means no sub-page.
    val tabState = rememberSaveable { mutableStateOf("today") }
    var tab by tabState
    val subState = rememberSaveable { mutableStateOf("") }
    var sub by subState
    // This only requests the classic workout screen. It stays set after Finish, so the screen can
    // show the finished workout's summary; with neither a workout nor a summary the screen closes.
    val workoutState = rememberSaveable { mutableStateOf(false) }
    var workout by workoutState
    val histIdState = rememberSaveable { mutableStateOf<String?>(null) }
    var histId by histIdState
    val exIdState = rememberSaveable { mutableStateOf<String?>(null) }
    var exId by exIdState
    val gymSidState = rememberSaveable { mutableStateOf<String?>(null) }
    var gymSid by gymSidState
    val toaster = ComposeStyles.defaultStyle.current
    val scope = rememberCoroutineScope()
    // The live workout and the native session log take the whole screen.
    val fullScreen = workout || sub == "gymlog"
    // Unfinished native session, re-read whenever the model changes or becomes ready.
    val nativeActive by produceState<SessionRecord?>(null, ModelRepo.rev, ModelRepo.ready) {
        // The record stays null until ModelRepo is ready. The lookup runs on Dispatchers.Default,
        // away from the main thread.
        var record: SessionRecord? = null
        if (ModelRepo.ready) {
            record = withContext(Dispatchers.Default) { findActiveSession() }
        }
        value = record
    }
    // A session is started only when no classic workout is active. If startSession returns null,
    // the screen does not change and no message is shown.
    val startNative: (String, Int) -> Unit = { key, day ->
        if (Repo.active != null) {
            toaster.addActionWithHint("Finish the classic workout first", null, null)
        } else {
            scope.launch {
                val id = startGymSession(key, day)
                if (id != null) {
                    gymSid = id
                    sub = "gymlog"
                }
            }
        }
    }

    // At 600dp and wider, the tiles and the page sit side by side, and the resume strip also
    // appears on the today tab.
    val wide = windowSize().widthDp >= 600

    // Runs once when GymHome enters composition. Sync.kick runs only after init has finished on
    // the IO dispatcher, because both run in order inside one coroutine.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) { ModelRepo.start() }
        Sync.kick()
    }

    // Deep-link requests: the host picks the screen, the first path segment an optional id.
    val request = Nav.request
    LaunchedEffect(request) {
        val pending = Nav.request ?: return@LaunchedEffect
        Nav.request = null
        val uri = Uri.parse(pending)
        val arg = uri.pathSegments.firstOrNull()
        // Every link first leaves any sub-page and the live workout. An unknown host therefore
        // only returns to the current tab.
        sub = ""
        workout = false
        when (uri.host) {
            "analytics" -> sub = "analytics"
            "export" -> sub = "export"
            "health" -> sub = "health"
            "progress" -> tab = "progress"
            "photos" -> sub = "photos"
            "exercises" -> {
                tab = "exercises"
                exId = arg
            }
            "supplements" -> sub = "supplements"
            "nutrition" -> sub = "nutrition"
            "ask" -> sub = "ask"
            "bar" -> sub = "bar"
            "setup" -> sub = "setup"
            "today" -> tab = "today"
            "history" -> {
                tab = "history"
                histId = arg
            }
            "settings" -> sub = "settings"
            "workout" -> when {
                // A classic workout takes priority over a native one, and with neither running the
                // link lands on today. The session log opens with gymSid null.
                Repo.active != null -> workout = true
                nativeActive != null -> {
                    gymSid = null
                    sub = "gymlog"
                }
                else -> tab = "today"
            }
            "log-meal" -> {
                // The flag is set next to the nutrition sub-page for that page to read.
                sub = "nutrition"
                Nav.mealSheet = true
            }
        }
    }

    // Reopen an unfinished native session once, unless the user is already elsewhere.
    LaunchedEffect(nativeActive?.id) {
        // Resume.done is set even when the conditions below fail, so a skipped resume is never
        // retried for a later session id. A pending deep link, an open sub-page, another tab or a
        // classic workout each block the reopen.
        if (!Resume.done && nativeActive != null) {
            Resume.done = true
            if (Repo.active == null && sub.isEmpty() && tab == "today" && Nav.request == null) {
                gymSid = nativeActive?.id
                sub = "gymlog"
            }
        }
    }

    LaunchedEffect(tab, sub, workout) {
        // The workout wins over sub, and sub wins over tab. For example, tab "history" with an
        // empty sub logs "screen: history".
        val screen = if (workout) "workout" else sub.ifEmpty { tab }
        CrashLog.log("screen: $screen")
    }

    // The two handlers are never enabled together, because one needs a non-empty sub and the other
    // an empty one. Full-screen views and "bar" are not closed by back here.
    BackHandler(enabled = sub.isNotEmpty() && !fullScreen && sub != "bar") { sub = "" }
    BackHandler(enabled = tab != "today" && sub.isEmpty() && !workout) { tab = "today" }

    // "history/<id>" opens the history tab, so "history/42" sets histId "42". "classic" returns to
    // today and opens the workout if one exists, else the classic today page. Listed names become
    // sub-pages, and any other string is used as a tab key.
    val openModule: (String) -> Unit = { target ->
        if (target.startsWith("history/")) {
            tab = "history"
            histId = target.removePrefix("history/")
        } else if (target == "classic") {
            sub = if (Repo.active != null) "" else "classic"
            tab = "today"
            if (Repo.active != null) {
                workout = true
            }
        } else if (listOf(
                "plans", "nutrition", "supplements", "health", "data", "trash", "bar",
                "settings", "photos", "ask", "summary", "setup", "analytics", "export", "syncstatus", "privacy",
            ).contains(target)
        ) {
            sub = target
        } else {
            tab = target
        }
    }
    // HomeNav is built once, so it forwards module opens through this holder.
    val openModuleRef = remember { mutableStateOf<(String) -> Unit>({ _: String -> }) }
    // HomeNav is remembered once, so its lambdas keep the state holders and the startNative
    // captured at first composition.
    val nav = remember {
        HomeNav(
            { workout = true },
            { id: String? ->
                gymSid = id
                sub = "gymlog"
            },
            startNative,
            { target: String -> openModuleRef.value(target) },
        )
    }
    // Reassigned on every composition so the lambda that HomeNav holds always calls the current
    // openModule.
    openModuleRef.value = openModule

    // Sub and tab are passed in rather than read, so TabSwitcher can draw the page for each key
    // with an empty sub.
    val pageContent = GymHomePageContent(subState, gymSidState, startNative, openModule, wide, tabState, workoutState, exIdState, histIdState)
    val page: @Composable (String, String) -> Unit = { pageSub, pageTab -> pageContent(pageSub, pageTab) }

    // The weighted box takes all height left over after the optional resume strip below it.
    Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        Box(Modifier.weight(1f)) {
            if (workout) {
                WorkoutScreen { workout = false }
            } else if (sub != "gymlog") {
                // In the wide layout the tiles take 42% of the width and the current page takes
                // the rest. This also applies on the today tab with no sub-page.
                if (wide) {
                    TwoPane(
                        true,
                        { GymHomeScreen(nav) },
                        { page(sub, tab) },
                        splitFraction = 0.42f,
                    )
                } else if (sub.isNotEmpty()) {
                    page(sub, tab)
                } else if (tab == "today") {
                    GymHomeScreen(nav)
                } else {
                    Crossfade(tab) { key -> page("", key) }
                }
            } else {
                // "gymlog" is drawn through HomePage at full size, without tiles or tabs.
                page(sub, tab)
            }
        }
        // The strip is hidden in full-screen views and on the narrow today home, where the tiles
        // are shown. A classic session takes priority over a native one, and a blank native title
        // shows as "Workout".
        if (!fullScreen && (tab != "today" || sub.isNotEmpty() || wide)) {
            val active = Repo.active
            if (active != null) {
                ResumeBar(active.title, active.startedAt) { workout = true }
            }
            if (Repo.active == null) {
                val record = nativeActive
                if (record != null) {
                    val title = record.title
                    ResumeBar(if (title.isBlank()) "Workout" else title, record.startedAt) {
                        gymSid = record.id
                        sub = "gymlog"
                    }
                }
            }
        }
    }
}

/**
 * Shows the time left until RestTimer.endAt and draws nothing once that moment has passed. For
 * example, an end 90,000 ms ahead gives left 90000 for restClock.
 */
@Composable
private fun RestChip() {
    val end = RestTimer.endAt
    // Keying on end resets now when a new rest starts, and the effect restarts its loop for the
    // same reason. The loop refreshes every 500 ms, and the final update after it pushes left to 0
    // so the chip disappears.
    var now by remember(end) { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(end) {
        while (end > System.currentTimeMillis()) {
            now = System.currentTimeMillis()
            delay(500L)
        }
        now = System.currentTimeMillis()
    }
    val left = (end - now).coerceAtLeast(0L)
    if (left > 0L) {
        GymIcon(GymIcons.timer, null, tint = gymColors().muted)
        Text(
            restClock(left),
            Modifier.padding(start = SpacingTokens.spacingMd, end = SpacingTokens.spacingSm),
            color = gymColors().muted,
            style = gymType().label.merge(tabularNumbers()),
        )
    }
}

/**
 * Draws a full-width pressable card with the session title, its live elapsed seconds, the rest
 * chip and a Resume label. Pressing anywhere on the card calls onResume.
 */
@Composable
private fun ResumeBar(title: String, startedAt: Long, onResume: () -> Unit) {
    val colors = gymColors()
    val background = when (1.coerceIn(0, 2)) {
        0 -> colors.surface
        1 -> if (colors.isDark) colors.raised else colors.surface
        else -> if (colors.isDark) lerp(colors.raised, colors.tint, 0.065f) else colors.card
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingTokens.spacingLg, vertical = SpacingTokens.spacingMd)
            .background(background, AppShapes.card)
            .pressable(
                onClick = onResume,
                shape = AppShapes.card,
                label = "Resume the workout",
                pressedScale = 0.985f,
            )
            .padding(horizontal = SpacingTokens.spacingLg)
            .heightIn(min = Sizes.minTouchTarget),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GymIcon(GymIcons.dumbbell, null, tint = gymColors().accent)
        // The title and the Spacer split the free width equally. Because fill is false, a short
        // title uses only what it needs, while a long one is cut with an ellipsis at its half.
        Text(
            title,
            Modifier.weight(1f, fill = false).padding(start = SpacingTokens.spacingSm),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = gymType().label,
        )
        LiveSeconds(startedAt, Modifier.padding(start = SpacingTokens.spacingSm), gymType().label, gymColors().subtle)
        Spacer(Modifier.weight(1f))
        RestChip()
        Text("Resume", color = gymColors().accent, style = gymType().label)
    }
}
