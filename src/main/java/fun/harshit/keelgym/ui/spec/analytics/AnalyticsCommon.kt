/*
 * Shared building blocks for the analytics screens: one composable loads every analytics input
 * from ModelRepo's store as Compose state, and the rest are thin wrappers over app UI components
 * for pages, loading rows, notes, pills, section headers and body text. The data state is keyed on
 * ModelRepo's rev and ready, so any store change reloads it. Section headers stack a section label
 * over a muted note.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.SkeletonRows
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.spec.analytics.AnalyticsData
import `fun`.harshit.keelgym.logic.spec.analytics.ExerciseNames
import `fun`.harshit.keelgym.ui.Page
import `fun`.harshit.keelgym.ui.TabPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The analytics screens' data: null until the model store is ready, then read off the main thread
 * and read again on every store change.
 */
@Composable
fun rememberAnalyticsData(): State<AnalyticsData?> {
    val rev = ModelRepo.rev
    val ready = ModelRepo.ready
    // A change to rev or ready cancels a running load and starts a new one; the value itself is
    // not reset, so it keeps its last result (null at first) until a new load finishes.
    return produceState<AnalyticsData?>(null, rev, ready) {
        // While not ready, nothing is read and the value stays as it was.
        if (ready) {
            value = withContext(Dispatchers.IO) {
                // The store is fetched once, so all six reads in this load come from the same
                // store object.
                val store = ModelRepo.store
                // Equipment is keyed by id, so a later item with a duplicate id replaces an
                // earlier one.
                AnalyticsData(
                    sessions = store.sessions(),
                    sets = store.sets(),
                    equipment = store.equipment().associateBy { it.id },
                    wellbeing = store.wellbeing(),
                    baselines = store.baselines(),
                    program = store.activeProgramVersion(),
                )
            }
        }
    }
}

fun exerciseName(id: String): String = ExerciseNames.of(id)

/** An analytics page: a titled page, or the bare list when a host draws the title. */
@Composable
fun AnalyticsPage(
    title: String,
    onBack: (() -> Unit)?,
    showBack: Boolean,
    content: LazyListScope.() -> Unit,
) {
    // When showBack is false, title and onBack go unused.
    if (showBack) Page(title = title, onBack = onBack, content = content) else TabPage(content = content)
}

@Composable
fun AnalyticsLoading(modifier: Modifier = Modifier) {
    // Four placeholder rows.
    SkeletonRows(modifier, 4, false)
}

/** A small note; [isError] shows it in the warning colour. */
@Composable
fun AnalyticsNote(text: String, modifier: Modifier = Modifier, isError: Boolean = false) {
    val theme = ThemeParser.currentTheme
    Text(text, modifier, color = if (isError) theme.warning else theme.muted, style = theme.typography.caption)
}

@Composable
fun StatePill(text: String, color: Color) {
    UiComponents.Pill(text, color = color)
}

@Composable
fun AnalyticsSectionHeader(title: String, subtitle: String) {
    Column {
        UiComponents.SectionLabel(title)
        AnalyticsNote(subtitle)
    }
}

@Composable
fun AnalyticsBodyText(text: String) {
    Text(text, style = ThemeParser.currentTheme.typography.body)
}
