/*
 * Two Compose screens that read the in-memory Repo and Settings. AskScreen passes each question
 * and a snapshot of the log to Ask.answer on the calling thread and keeps the question and answer
 * pairs in a list, newest first. SummaryReportScreen keeps the period and section choices in
 * saveable state and rebuilds a preview model with ReportBuilder whenever its keys change. Its
 * button builds the full report on the IO dispatcher, gathering lab lines only while HealthVault
 * is unlocked, and writes it with PdfReport. It then shares the file through a FileProvider URI
 * and a chooser, with a busy flag blocking repeat presses until the build ends.
 */
package `fun`.harshit.keelgym.ui

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.data.PdfReport
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Markers
import `fun`.harshit.keelgym.logic.Ask
import `fun`.harshit.keelgym.logic.AskData
import `fun`.harshit.keelgym.logic.LabLine
import `fun`.harshit.keelgym.logic.ReportBuilder
import app.ui.AppIcons
import app.ui.ComposeStyles
import app.ui.ThemeParser
import app.ui.SpacingTokens
import app.ui.UiComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 'Ask your data': questions about the log answered by [Ask], with the
 * example questions offered as chips. The newest answer is shown first.
 */
@Composable
fun AskScreen(onBack: () -> Unit) {
  // Held with remember rather than rememberSaveable, so the answers are lost when the screen is
  // recreated while the typed question in q survives; index 0 is always the latest pair.
  val log = remember { mutableStateListOf<Pair<String, String>>() } // q to a
  var q by rememberSaveable { mutableStateOf("") }
  // Runs synchronously in the click handler; blank input, including the empty field, adds nothing
  // and leaves q as it is.
  fun ask(s: String) {
    if (s.isBlank()) return
    val a =
        runCatching {
              // Any exception thrown while answering is logged to CrashLog and replaced by the
              // fixed message, so a failed question still gets an entry in the list.
              Ask.answer(
                  s,
                  AskData(
                      Repo.history, Repo.exercises, Repo.metrics, Repo.barSessions,
                      Settings.formula, Repo.setTypes, Settings.isLb))
            }
            .getOrElse {
              CrashLog.error("ask", it)
              "I could not work that out. The error was saved under Settings > Report a problem."
            }
    // Inserting at position 0 rather than appending is what puts the newest answer at the top of
    // the list.
    log.add(0, s to a)
    q = ""
  }
  Page(
      title = "Ask your data",
      onBack = onBack,
      content = {
        item {
          Text("It reads only this log, on this device. Nothing is sent anywhere")
        }
        item {
          UiComponents.LabeledCard(
              q,
              { q = it },
              Modifier.fillMaxWidth(),
              placeholderText = "Ask about your training",
              trailingContent = {
                UiComponents.showPanel(
                    { ask(q) }, "Ask", enabled = q.isNotBlank(), icon = AppIcons.ArrowRight)
              },
              singleLine = true)
        }
        item {
          UiComponents.ChipRow(null) {
            // The chip label has trailing question marks trimmed, but the untrimmed example string
            // is what gets asked and stored as the question.
            Ask.examples.forEach { s -> UiComponents.drawChip(s.trimEnd('?'), false, { ask(s) }) }
          }
        }
        items(log.size, key = { "a$it${log[it].first}" }) { i ->
          val (qq, aa) = log[i]
          UiComponents.ContentBox {
            Text(qq, color = ThemeParser.currentTheme.accent, style = ThemeParser.currentTheme.type.label)
            Text(aa, Modifier.padding(top = SpacingTokens.small), style = ThemeParser.currentTheme.type.body)
          }
        }
        item { Text("Asking itself whether this app can yet build local models") }
      })
}

/**
 * Summary report as a PDF for the chosen period, with optional body
 * measurements, bar speed and bloodwork. A short preview of the numbers is
 * shown first; the PDF is built on the IO dispatcher and offered through
 * the share sheet.
 */
@Composable
fun SummaryReportScreen(onBack: () -> Unit) {
  val ctx = androidx.compose.ui.platform.LocalContext.current
  val snack = ComposeStyles.defaultStyle.current
  val scope = rememberCoroutineScope()
  // Default period is 12 weeks, one of the four chip values offered below; the choice survives
  // recreation.
  var weeks by rememberSaveable { mutableIntStateOf(12) }
  var measures by rememberSaveable { mutableStateOf(true) }
  var bar by rememberSaveable { mutableStateOf(true) }
  var labs by rememberSaveable { mutableStateOf(false) }
  // Plain remember, so a rebuild still running when the screen is recreated does not carry its
  // busy state over.
  var busy by remember { mutableStateOf(false) }
  // Read during composition; the build step checks the vault again, because its state can change
  // before the button is pressed.
  val unlocked = HealthVault.unlocked

  val model =
      remember(weeks, Repo.historyRev, Repo.metrics) {
        runCatching {
              ReportBuilder.build(
                  Repo.history, Repo.exercises, Repo.metrics, weeks, formula = Settings.formula,
                  types = Repo.setTypes)
            }
            .getOrNull()
      }
  Page(
      title = "Summary report (PDF)",
      onBack = onBack,
      content = {
        item {
          Text("Your data, every number dated, laid out the way a clinician expects to read it")
        }
        item {
          UiComponents.expandableSection(title = "Period") {
            UiComponents.ChipRow {
              // Picking a chip sets weeks, which is a remember key, so the preview numbers are
              // rebuilt for the new period.
              listOf(4, 12, 26, 52).forEach { w ->
                UiComponents.drawChip("$w weeks", weeks == w, { weeks = w })
              }
            }
          }
        }
        item {
          UiComponents.showSwitchRow(
              "Body measurements", measures, { measures = it }, contentDescription = "Weight trend and the latest girth measurements")
        }
        item {
          UiComponents.showSwitchRow(
              "Bar speed", bar, { bar = it }, contentDescription = "Count and fastest rep of tracked sets")
        }
        item {
          // The switch is disabled while the vault is locked and shows off even if labs is true,
          // so a saved choice of true reappears once the vault is unlocked.
          UiComponents.showSwitchRow(
              "Include bloodwork",
              flags = unlocked,
              status = labs && unlocked,
              onCheckedChange = { labs = it },
              contentDescription =
                  if (unlocked) "Every logged result with its reference range. Off by default."
                  else
                      "Unlock the Health log first (More > Health log), then come back. " +
                          "Off by default.")
        }
        if (model != null) {
          item {
            UiComponents.ContentBox {
              Text("What it will say", style = ThemeParser.currentTheme.type.title)
              StatRow(
                  listOf(
                      "Workouts" to model.workouts.toString(),
                      "Per week" to "%.1f".format(model.perWeek),
                      "Sets" to model.sets.toString()),
                  Modifier.padding(top = SpacingTokens.medium))
            }
          }
        }
        item {
          UiComponents.ActionButton(
              if (busy) "Building..." else "Create PDF",
              {
                // Set before launching, so the button shows "Building..." and is disabled until
                // the coroutine clears it.
                busy = true
                scope.launch {
                  val file =
                      withContext(Dispatchers.IO) {
                        // Everything inside, including the PDF write, is wrapped so any exception
                        // is logged under "pdf report" and turns into a null file.
                        runCatching {
                              // Bloodwork is read only when both the toggle is on and the vault is
                              // unlocked at the moment of building.
                              val hd = if (labs && HealthVault.unlocked) HealthVault.data else null
                              // Lab results as dated lines with their reference ranges
                              val labLines =
                                  hd?.panels
                                      ?.sortedBy { it.at }
                                      ?.flatMap { p ->
                                        p.results.mapNotNull { (code, v) ->
                                          if (!v.isFinite()) return@mapNotNull null
                                          // Results with NaN or infinite values, or with a code
                                          // Markers does not know, are dropped. A panel holding
                                          // one valid result and one NaN therefore contributes a
                                          // single line.
                                          val m = Markers.find(code) ?: return@mapNotNull null
                                          // Each line carries the reference range and status that
                                          // Markers derives from the vault data and the value.
                                          val (lo, hi) = Markers.range(hd, code)
                                          LabLine(
                                              p.at, m.name, v, m.unit, lo, hi,
                                              Markers.status(hd, code, v))
                                        }
                                      }
                              // The PDF uses a fresh build with the section options, not the
                              // preview model. Bar sessions become an empty list when switched
                              // off, and labs is null when bloodwork is excluded but a list,
                              // possibly empty, when it is included.
                              PdfReport.write(
                                  ctx, ReportBuilder.build(
                                      Repo.history, Repo.exercises, Repo.metrics, weeks,
                                      formula = Settings.formula, types = Repo.setTypes,
                                      bar = if (bar) Repo.barSessions else emptyList(),
                                      labs = if (labs && hd != null) labLines ?: emptyList() else null,
                                      includeMeasures = measures),
                                  Settings.isLb)
                            }
                            .getOrElse { CrashLog.error("pdf report", it); null }
                      }
                  // Cleared on the coroutine's own context before the result is checked, so both
                  // the failure and share paths re-enable the button.
                  busy = false
                  if (file == null) {
                    snack.addActionWithHint("Could not build the PDF", null, null)
                    return@launch
                  }
                  // The authority is the package name plus ".files"; getUriForFile needs a
                  // FileProvider registered under that authority that covers the file's directory.
                  val uri =
                      androidx.core.content.FileProvider.getUriForFile(
                          ctx, ctx.packageName + ".files", file)
                  // The read-URI grant lets the chosen app open the PDF. A failure to start the
                  // chooser is caught and ignored, with no message shown.
                  runCatching {
                    ctx.startActivity(
                        Intent.createChooser(
                                Intent(Intent.ACTION_SEND)
                                    .setType("application/pdf")
                                    .putExtra(Intent.EXTRA_STREAM, uri)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                                "Share summary")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                  }
                }
              },
              modifier = Modifier.fillMaxWidth(),
              enabled = !busy,
              icon = AppIcons.Export)
        }
        item {
          Text(
              "The document is saved as a text layer over graphical charts, so it reads the same to " +
                  "a screen reader and prints cleanly. Everything it contains comes from the free " +
                  "allowlist, and revoking a grant in the Health Connect panel takes it out before " +
                  "any of this data can change")
        }
      })
}
