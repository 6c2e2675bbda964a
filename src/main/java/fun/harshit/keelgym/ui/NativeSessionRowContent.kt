/*
 * Draws one native session row on a themed background and wires its gestures to shared state. A
 * long press toggles the row's key in picked. A plain tap also toggles while selecting; otherwise
 * it stores the session id in nativeSel. The menu is passed straight to NativeSessionRow.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ButtonOptions
import app.ui.ThemeColors
import app.ui.ThemeParser
import `fun`.harshit.keelgym.model.SessionRecord

internal class NativeSessionRowContent(
    private val ns: SessionRecord,
    private val selecting: Boolean,
    private val key: String,
    private val menu: List<ButtonOptions>,
    private val picked: MutableState<List<String>>,
    private val nativeSel: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        Box(Modifier.background(ThemeParser.currentTheme.surface, ThemeColors.primaryColors)) {
            // Reading picked.value during composition makes the row recompose when the pick list
            // changes.
            val isPicked = picked.value.contains(key)
            val onToggle = remember(picked, key) {
                { toggle(picked, key) }
            }
            // While selecting, a tap toggles the pick; otherwise it opens the session.
            val onPress = remember(selecting, picked, key, nativeSel, ns) {
                {
                    // selecting is captured when the lambda is built. It is one of the remember
                    // keys, so switching modes rebuilds the handler instead of keeping the old
                    // branch.
                    if (selecting) {
                        toggle(picked, key)
                    } else {
                        nativeSel.value = ns.id
                    }
                }
            }
            NativeSessionRow(
                ns,
                selecting = selecting,
                picked = isPicked,
                menu = menu,
                onLongPress = onToggle,
                onClick = onPress,
            )
        }
    }
}
