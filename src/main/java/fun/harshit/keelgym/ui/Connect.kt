/*
 * Builds a Compose card that links Health Connect's availability, the granted permissions and a
 * summary read into one view. The availability status is read once and remembered, while the
 * granted set, the summary and the busy flag are Compose state. refresh() fills the granted set
 * and the summary from a coroutine, both on first composition and after each permission request
 * returns. One permission launcher serves both the Connect button and the write-back switch. When
 * the provider is missing or needs an update, the card shows only a hint.
 */
package `fun`.harshit.keelgym.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import app.ui.ButtonVariant
import app.ui.ComposeStyles.defaultStyle as LocalSnack
import app.ui.SpacingTokens as Spacing
import app.ui.ThemeParser.currentTheme as current
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.UiComponents.ContentBox as AppCard
import app.ui.UiComponents.showSwitchRow
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.data.HcSummary
import `fun`.harshit.keelgym.data.HealthConnectBridge
import kotlinx.coroutines.launch

/**
 * The Health Connect card: asks for the permissions, shows a summary of what the store holds,
 * imports weigh-ins and switches the write-back of finished workouts.
 */
@Composable
fun HealthConnectCard() {
  val ctx = LocalContext.current
  val snack = LocalSnack.current
  val scope = rememberCoroutineScope()

  // Remembered, so the status is not checked again while the card stays composed, even if the
  // provider gets updated meanwhile.
  val status = remember { HealthConnectBridge.status(ctx) }
  // Starts empty, so until the first refresh finishes, readOk is 0 and the button reads "Connect".
  var granted by remember { mutableStateOf(emptySet<String>()) }
  var sum by remember { mutableStateOf<HcSummary?>(null) }
  // While true, the import button is disabled and shows "Importing...".
  var busy by remember { mutableStateOf(false) }

  // Re-read what is actually granted and the summary; only when Health Connect is available.
  fun refresh() {
    if (status != HealthConnectClient.SDK_AVAILABLE) return
    scope.launch {
      granted = HealthConnectBridge.granted(ctx)
      // A failed read is logged and leaves no summary.
      sum = runCatching { HealthConnectBridge.summary(ctx) }.onFailure { CrashLog.error("health connect read", it) }
        .getOrNull()
    }
  }

  // The returned set is applied at once so the card updates right away, and refresh() then
  // replaces it with what the bridge reports.
  val ask = rememberLauncherForActivityResult(PermissionController.createRequestPermissionResultContract()) { set ->
    granted = set
    refresh()
  }

  // The Unit key runs this once each time the card enters composition.
  LaunchedEffect(Unit) { refresh() }

  // Example: with five permissions in the set and two of them granted, readOk is 2, which is below
  // 5, so "Allow the rest" is shown.
  val readOk = HealthConnectBridge.permissions.count { it in granted }

  AppCard {
    val t = current()
    Text("Health Connect", style = t.typography.title)

    if (status == HealthConnectClient.SDK_UNAVAILABLE ||
      status == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
    ) {
      Hint(
        if (status == HealthConnectClient.SDK_UNAVAILABLE) {
          "Health Connect is not available on this phone."
        } else {
          "Health Connect needs an update before it can be used."
        },
        Modifier.padding(top = Spacing.xl),
      )
      if (status == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
        // FLAG_ACTIVITY_NEW_TASK is needed because ctx may not be an Activity. runCatching
        // swallows the failure when no app can open the market link, so the tap then does nothing.
        AppButton("Open the Play Store", onClick = {
          runCatching {
            ctx.startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.healthdata"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
          }
        }, variant = ButtonVariant.Tonal)
      }
      // Ends the card's content here, so nothing below is drawn for these two statuses.
      return@AppCard
    }

    Hint(
      "Reads steps, body weight, sleep and heart rate from Android's on-device health store, " +
        "and can write each finished workout back to it. You choose each permission; the data " +
        "stays on this phone and is not part of the sync. The private health log is never involved.",
      Modifier.padding(vertical = Spacing.xl),
    )

    if (readOk < HealthConnectBridge.permissions.size) {
      val label = if (readOk == 0) "Connect" else "Allow the rest"
      // Every launch asks for the whole set, including permissions that are already granted.
      AppButton(label, onClick = { ask.launch(HealthConnectBridge.permissions) },
        variant = ButtonVariant.Tonal)
    }

    // Needs both a summary and at least one granted permission. Sleep uses one decimal (7.26 shows
    // "7.3 h"), and toLong drops any fraction from the heart rate.
    sum?.let { s ->
      if (readOk > 0) {
        // All four stats share one row; a stat with no recorded value shows "-".
        StatRow(
          listOf(
            "Steps today" to (s.stepsToday?.toString() ?: "-"),
            "Steps/day (7d)" to (s.stepsWeekAvg?.toString() ?: "-"),
            "Sleep" to (s.sleepHours?.let { "%.1f h".format(it.toDouble()) } ?: "-"),
            "Avg heart rate" to (s.avgBpm?.let { "${it.toLong()} bpm" } ?: "-"),
          ),
          Modifier.padding(top = Spacing.md),
        )
        // Only drawn when the store returned a weight. Settings.showU formats the value.
        s.weightKg?.let {
          Hint("Latest weight there: ${Settings.showU(it.toDouble())}", Modifier.padding(top = Spacing.xl))
        }
      }
    }

    // Depends only on the weight-read permission, whatever else is granted.
    if (HealthConnectBridge.weightRead in granted) {
      AppButton(
        if (busy) "Importing..." else "Import weigh-ins into Body",
        onClick = {
          busy = true
          scope.launch {
            // A failed import is logged and reported as a failure.
            val r = runCatching { HealthConnectBridge.importWeights(ctx) }
              .onFailure { CrashLog.error("health connect import", it) }
            // On failure this gives 0, but the message checks isFailure first, so a failure never
            // reads "No new weigh-ins".
            val n = r.getOrDefault(0)
            // runCatching does not rethrow, so busy is reset after both success and failure.
            busy = false
            snack.addActionWithHint(
              if (r.isFailure) "Could not import weigh-ins" else if (n == 0) "No new weigh-ins" else "Imported $n weigh-ins",
              null, null)
          }
        },
        modifier = Modifier.padding(top = Spacing.md),
        variant = ButtonVariant.Ghost,
        enabled = !busy,
      )
    }

    // The setting is saved before the permission outcome is known. If the request is denied, the
    // switch stays on and the description adds "(permission still needed)".
    showSwitchRow("Write finished workouts", Settings.hcWrite, { on ->
      Settings.putHcWrite(on)
      // Turning it on asks for the write permission when it is still missing.
      if (on && HealthConnectBridge.writePermission !in granted) ask.launch(HealthConnectBridge.permissions)
    }, contentDescription = "Each saved workout becomes a strength-training session in Health Connect" +
      if (HealthConnectBridge.writePermission !in granted && Settings.hcWrite) " (permission still needed)" else "")
  }
}
