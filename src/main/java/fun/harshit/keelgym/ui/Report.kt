/*
 * Shows the problem report that CrashLog.report() returns, with buttons to share it, copy it or
 * clear it. The text is cached by remember and keyed on the refresh counter, so it is re-read only
 * after that counter changes. The Clear button only sets clearAsk, which shows a confirm dialog.
 * Confirming clears the log and bumps refresh, so the panel shows the report as it is after
 * clearing. Share and Copy both use the cached text currently on screen.
 */
package `fun`.harshit.keelgym.ui

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.ConfirmDialog
import app.ui.ComposeStyles.defaultStyle as LocalSnacks
import app.ui.UiComponents.ContentBox as Panel
import app.ui.AppIcons
import app.ui.SpacingTokens.gap
import app.ui.UiComponents.getBodyStyle as monoStyle
import app.ui.ThemeParser.currentTheme as palette
import `fun`.harshit.keelgym.data.CrashLog

@Composable
fun ReportScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val clip = LocalClipboardManager.current
    val snack = LocalSnacks.current
    // Bumped after clearing so the report text is read again.
    var refresh by remember { mutableIntStateOf(0) }
    // Read once per refresh value, not on each recomposition, so anything written to CrashLog
    // while this screen is open shows up only after a clear bumps the key.
    val text = remember(refresh) { CrashLog.report() }
    var clearAsk by remember { mutableStateOf(false) }

    Page("Report a problem", onBack = onBack) {
        item {
            Text("Errors and steps recorded on this phone.")
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(gap())) {
                ActionButton(
                    text = "Share",
                    onClick = {
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, "Keel Gym problem report")
                            .putExtra(Intent.EXTRA_TEXT, text)
                        runCatching {
                            // runCatching drops any failure to start the chooser, such as no app
                            // taking the intent, and the user sees nothing. FLAG_ACTIVITY_NEW_TASK
                            // lets the start work even if ctx is not an Activity context.
                            ctx.startActivity(
                                Intent.createChooser(send, "Share report")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    },
                    modifier = Modifier.weight(1f),
                    icon = AppIcons.share,
                )
                ActionButton(
                    text = "Copy",
                    onClick = {
                        clip.setText(AnnotatedString(text))
                        snack.addActionWithHint("Copied", null, null)
                    },
                    modifier = Modifier.weight(1f),
                    variant = ButtonVariant.Tonal,
                )
                // Clears nothing by itself; it only opens the confirm dialog below.
                ActionButton(
                    text = "Clear",
                    onClick = { clearAsk = true },
                    modifier = Modifier.weight(1f),
                    variant = ButtonVariant.Ghost,
                )
            }
        }
        item {
            Panel {
                Text(
                    text,
                    style = palette().type.small.merge(monoStyle()),
                    color = palette().muted,
                )
            }
        }
    }

    if (clearAsk) {
        ConfirmDialog(
            "Clear the report?",
            { clearAsk = false },
            "Clear",
            {
                CrashLog.clear()
                // Changing the key makes remember call CrashLog.report() again on the next
                // composition.
                refresh++
                clearAsk = false
            },
            message = "Deletes the recorded errors and steps from this phone.",
            destructive = true,
        )
    }
}
