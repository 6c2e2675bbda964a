/*
 * Compose settings section that mirrors SyncEngine's enabled flag in local state and shows a
 * switch and a resend button. It keeps a status line fresh by polling SyncEngine.statusLine every
 * 3 s while it is on screen.
 */
package `fun`.harshit.keelgym.sync

import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/** Settings: the "send everything to my server" switch, a status line, and a
 *  manual resend. */
@Composable
internal fun SyncSettingsSection() {
    val ctx = LocalContext.current
    // This is read from SyncEngine only on first composition; after that the switch keeps this
    // value and SyncEngine.enabled in step.
    var on by remember { mutableStateOf(SyncEngine.enabled) }
    var status by remember { mutableStateOf(SyncEngine.statusLine()) }

    // Live status while the panel is open, refreshed every 3 s.
    LaunchedEffect(on) {
        // Keyed on on, so toggling restarts the loop and refreshes the status at once. The loop
        // ends when the section leaves composition.
        while (true) {
            status = SyncEngine.statusLine()
            delay(3000)
        }
    }

    UiComponents.expandableSection(
        title = "All data to my server",
        subtitle = "Everything this app records is also saved to your own server. " +
            "No passwords, tokens or keys are ever sent.",
    ) {
        // The live status text also serves as the switch's content description.
        UiComponents.showSwitchRow(
            title = "Send data to my server",
            status = on,
            onCheckedChange = { enabled ->
                on = enabled
                SyncEngine.enabled = enabled
            },
            contentDescription = status,
        )
        // Disabled while sync is off. After resendAll the status is read again at once instead of
        // waiting for the next poll.
        UiComponents.ActionButton(
            text = "Resend all data",
            onClick = {
                SyncEngine.resendAll()
                status = SyncEngine.statusLine()
                Toast.makeText(ctx, "Sending everything again in the background", Toast.LENGTH_SHORT).show()
            },
            enabled = on,
            variant = ButtonVariant.Ghost,
            modifier = Modifier.padding(top = SpacingTokens.gap),
        )
    }
}
