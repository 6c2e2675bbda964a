/*
 * Draws the Gym shell's page body from a sub-screen route and a tab, steering navigation only by
 * writing the shared MutableState objects passed to the constructor. Each sub-screen gets a back
 * action. Most back actions reset subState to "". Trash instead sends the user to "settings".
 * Gymlog also clears the chosen session id. The "classic" route looks up an active session off the
 * main thread so the user can resume it in the logging screen. With no route, the tab view gets
 * the exercise, history and workout states directly, so it can change them itself.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.model.SessionRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import `fun`.harshit.keelgym.ui.spec.SpecDataHost
import `fun`.harshit.keelgym.ui.spec.SpecSetupHost
import `fun`.harshit.keelgym.ui.spec.analytics.SpecAnalyticsScreen
import `fun`.harshit.keelgym.ui.spec.logging.GymWorkoutLoggingScreen

/**
 * The Gym shell's page content. A non-empty sub-screen route mounts that
 * sub-screen; unknown routes fall back to the settings screen. An empty route
 * shows the current tab, with [LocalPageBack] returning to the "today" tab on
 * narrow layouts.
 */
internal class GymHomePageContent(
    private val subState: MutableState<String>,
    private val gymSidState: MutableState<String?>,
    private val startNative: (tab: String, slot: Int) -> Unit,
    private val go: (String) -> Unit,
    private val wide: Boolean,
    private val tabState: MutableState<String>,
    private val workoutState: MutableState<Boolean>,
    private val exIdState: MutableState<String?>,
    private val histIdState: MutableState<String?>,
) {
    /**
     * As an operator invoke, an instance is called like a function; route is checked first, so any
     * non-empty route hides the tab view entirely.
     */
    @Composable
    operator fun invoke(route: String, tab: String) {
        if (route.isNotEmpty()) {
            // Matching is by exact string; any other non-empty value, such as a misspelt
            // "setings", lands in the else branch and shows SettingsScreen.
            when (route) {
                "setup" -> SpecSetupHost(
                    onBack = {
                        subState.value = ""
                    },
                    onNext = startNative,
                )
                "bar" -> BarPathScreen(
                    onBack = {
                        subState.value = ""
                    }
                )
                "summary" -> SummaryReportScreen(onBack = {
                    subState.value = ""
                })
                "plans" -> PlansScreen(onBack = {
                    subState.value = ""
                })
                "health" -> HealthScreen(onBack = {
                    subState.value = ""
                })
                "analytics" -> SpecAnalyticsScreen(
                    onBack = {
                        subState.value = ""
                    }
                )
                "ask" -> AskScreen(onBack = {
                    subState.value = ""
                })
                "photos" -> PhotosScreen(onBack = {
                    subState.value = ""
                })
                "data" -> DataScreen(onBack = {
                    subState.value = ""
                })
                // Trash is reached from settings, so going back returns there.
                "trash" -> TrashScreen(onBack = {
                    subState.value = "settings"
                })
                "gymlog" -> GymWorkoutLoggingScreen(
                    sessionId = gymSidState.value,
                    onBack = {
                        subState.value = ""
                        gymSidState.value = null
                    },
                    onOpenSetup = { subState.value = "setup" },
                )
                // Program-spec export / sync status / privacy mount the spec-data host.
                "export", "syncstatus", "privacy" -> SpecDataHost(
                    route,
                    onBack = { subState.value = "" },
                )
                "supplements" -> SupplementsScreen(onBack = { subState.value = "" })
                "nutrition" -> NutritionScreen(onBack = { subState.value = "" })
                // The classic today page, opened by "classic" while no classic workout runs.
                "classic" -> {
                    // produceState starts at null and reruns its block whenever ModelRepo.rev or
                    // ModelRepo.ready changes, so the looked-up session follows repository
                    // updates.
                    val nativeActive by produceState<SessionRecord?>(null, ModelRepo.rev, ModelRepo.ready) {
                        // The search runs on Dispatchers.Default to stay off the composition
                        // thread; while the repository is not ready the result is forced to null.
                        value = if (ModelRepo.ready) withContext(Dispatchers.Default) { findActiveSession() } else null
                    }
                    // The session id is stored before switching to "gymlog" so that
                    // GymWorkoutLoggingScreen receives it as sessionId; with no active session it
                    // gets null.
                    val onOpenNative = { gymSidState.value = nativeActive?.id; subState.value = "gymlog" }
                    // The first callback sets workoutState to true; NativeNav bundles the active
                    // session, the start callback, the resume handler and a jump to the setup
                    // route.
                    TodayScreen({ workoutState.value = true }, go, NativeNav(nativeActive, startNative, onOpenNative, { subState.value = "setup" }))
                }
                else -> SettingsScreen(
                    onBack = { subState.value = "" },
                    go = go,
                )
            }
        } else {
            CompositionLocalProvider(
                LocalPageBack provides if (!wide) {
                    { tabState.value = "today" }
                } else {
                    // Wide layouts provide null, so no page-back action is offered to the tab
                    // content.
                    null
                },
            ) {
                // The MutableState objects themselves are passed, not their values, so
                // GymPageContent can write them, for example setting sub to open a sub-screen.
                GymPageContent(
                    tab = tab,
                    sub = subState,
                    go = go,
                    showWorkout = workoutState,
                    selectedExerciseId = exIdState,
                    selectedHistoryId = histIdState,
                )
            }
        }
    }
}
