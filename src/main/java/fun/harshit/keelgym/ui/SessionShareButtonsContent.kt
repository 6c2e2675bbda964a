/*
 * Lays out two equal-width buttons for a session: one only sets the caller-owned attach flag to
 * true, the other shares the saved trace picture. Sharing is launched in the coroutine scope
 * passed in and moved to the IO dispatcher by shareTraceInBackground, while the snack state is
 * used only when no bitmap was given.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton as Btn
import app.ui.ButtonVariant as BtnStyle
import app.ui.SpacingTokens.spacingSm as ItemSpacing
import app.ui.ActionListener as SnackState
import `fun`.harshit.keelgym.logic.BarSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionShareButtonsContent(
    private val bitmap: Bitmap?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val session: BarSession,
    private val snack: SnackState,
    private val attach: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(horizontalArrangement = Arrangement.spacedBy(ItemSpacing)) {
            Btn(
                "Attach to a set",
                { attach.value = true },
                Modifier.weight(1f),
                BtnStyle.Tonal
            )
            // Both buttons take weight 1f, so they split the row evenly with ItemSpacing between
            // them.
            Btn(
                "Share picture",
                {
                    // The bitmap is fixed when this card is built, so a picture saved later is
                    // shared only once a new instance is created with it.
                    if (bitmap != null) {
                        scope.launch {
                            shareTraceInBackground(context, bitmap, session)
                        }
                    } else {
                        snack.addActionWithHint("No picture saved", null, null)
                    }
                },
                Modifier.weight(1f),
                BtnStyle.Ghost
            )
        }
    }
}
