/*
 * Draws the camera permission prompt: a heading, an explanation and action buttons, with wording
 * that changes on whether permission was denied. "Allow camera" starts the given launcher for the
 * camera permission; if that throws, the error is logged and turned into text written to the
 * shared failure state. "Log the set manually" just calls onClose. Only in the denied case does a
 * third button open this app's page in system settings.
 */
package `fun`.harshit.keelgym.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.logic.CameraGate

@Composable
fun ColumnScope.GuidedRecorderActions(
    denied: Boolean,
    ctx: Context,
    ask: ActivityResultLauncher<String>,
    onClose: () -> Unit,
    failure: MutableState<String>,
) {
    Text(
        if (denied) "Camera permission is off" else "Allow the camera",
        style = ThemeParser.currentTheme().typography.heading,
    )
    Text(
        if (denied) "Without the camera the bar path cannot be recorded here. Allow it in the system dialog or in the phone's app settings, or log the set by hand." else "The camera films the set so the bar path can be measured. The video stays on this phone and has no sound.",
        Modifier.padding(top = SpacingTokens.getSpacingMd()), color = ThemeParser.currentTheme().mutedText, style = ThemeParser.currentTheme().typography.body,
    )
    Row(
        Modifier.padding(top = SpacingTokens.getSpacingLg()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingMd()),
    ) {
        // Both buttons take weight 1f so they split the row evenly.
        UiComponents.ActionButton(
            "Allow camera",
            onClick = { requestCameraPermission(ask, failure) },
            Modifier.weight(1f),
        )
        UiComponents.ActionButton(
            "Log the set manually", onClose, Modifier.weight(1f), variant = ButtonVariant.Tonal,
        )
    }
    // The settings shortcut is offered only after a denial, as a way to turn the camera back on
    // outside the permission dialog.
    if (denied) {
        UiComponents.ActionButton(
            "Open app settings",
            onClick = { openAppSettings(ctx) },
            modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.getSpacingMd()),
            variant = ButtonVariant.Ghost,
        )
    }
}

private fun requestCameraPermission(
    ask: ActivityResultLauncher<String>,
    failure: MutableState<String>,
) {
    try {
        // Only starts the request; the result callback belongs to whoever registered the launcher.
        ask.launch(Manifest.permission.CAMERA)
    } catch (t: Throwable) {
        // A failed request is logged and shown as the failure message.
        CrashLog.error("bar: permission request", t)
        // CameraGate.reason maps the throwable to user-facing text; the caller owns the failure
        // state that receives it.
        failure.value = CameraGate.reason(t)
    }
}

private fun openAppSettings(ctx: Context) {
    try {
        // The package URI points the details screen at this app, and NEW_TASK lets a plain Context
        // start the activity.
        ctx.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ctx.packageName, null),
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } catch (_: Throwable) {
        // Failures to open the settings screen are ignored.
    }
}
