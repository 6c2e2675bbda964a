package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.ui.ConfirmDialog
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import java.time.LocalDate
import java.time.ZoneId

/**
 * The progress tab: summary, the paged cards, the body-metric log with its trend, body weight
 * against calories, and the way into Analytics.
 */
@Composable
fun ProgressScreen(onOpenAnalytics: () -> Unit) {
    val now = System.currentTimeMillis()
    val done = Repo.history
    val weekly = Analytics.weeklyVolume(done, Repo.exercises, 8, types = Repo.setTypes)
    val span = rememberSaveable { mutableStateOf("1") }
    val weeks = span.value.toInt()
    // The one-week span starts on this week's Monday; longer spans reach back that many weeks.
    val from = (if (weeks == 1) Analytics.weekStart(LocalDate.now()) else LocalDate.now().minusWeeks(weeks.toLong()))
        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    val muscles = Analytics.muscleSets(done, Repo.exercises, from, now + 1, Repo.setTypes)
    val prList = remember(Repo.historyRev) { derivedStateOf { prListEntries() } }
    val mtype = rememberSaveable { mutableStateOf("weight") }
    val metricDlg = rememberSaveable { mutableStateOf(false) }
    val pts = Repo.metrics.filter { it.type == mtype.value }
    val range = rememberSaveable { mutableIntStateOf(30) }

    TabPage {
        item { progressSummaryItem(done, weekly, now) }
        item(content = progressGridItem(done, now, weekly, span, muscles, weeks, prList))
        item(content = ProgressScreenSection(mtype, pts, metricDlg))
        item { BodyWeightSection(Repo.food, LocalDate.now().toEpochDay(), range) }
        item { progressTrendsRow(onOpenAnalytics) }
    }

    if (metricDlg.value) {
        val value = rememberSaveable { mutableStateOf("") }
        val day = remember { mutableStateOf(LocalDate.now()) }
        val pick = remember { mutableStateOf(false) }
        ConfirmDialog(
            title = "Add entry",
            onDismiss = { metricDlg.value = false },
            confirmLabel = "Save",
            onConfirm = {
                val v = value.value.replace(',', '.').toDoubleOrNull()
                if (v != null) {
                    // Weight is stored in kg whatever unit it was typed in.
                    val kg = if (mtype.value == "weight" && Settings.isLb) Calc.lbToKg(v) else v
                    Repo.addMetric(mtype.value, kg, day.value.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                }
                metricDlg.value = false
            },
            content = ProgressScreenForm(value, mtype, day, pick),
        )
    }
}
