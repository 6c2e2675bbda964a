/*
 * Lays out a scrollable schedule form with a day interval, an optional amount per dose, unit chips
 * and an error line, all bound to state the caller owns. The fields keep raw text; nothing here
 * parses or validates it, so the caller must read these states and fill errState.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.ui.NumField

@Composable
internal fun ScheduleDialogBody(
    intervalState: MutableState<String>,
    amountState: MutableState<String>,
    unitState: MutableState<String?>,
    errState: MutableState<String?>,
) {
	// The vertical scroll keeps every field reachable when a small screen or the keyboard shortens
	// the dialog.
	Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
		NumField(
			intervalState.value,
			{ intervalState.value = it },
			Modifier.fillMaxWidth(),
			hint = "Every how many days",
		)
		NumField(
			amountState.value,
			{ amountState.value = it },
			Modifier.fillMaxWidth(),
			hint = "Amount each time (optional)",
		)
		UnitChips(unitState.value, { unitState.value = it })
		// Only reads errState and never writes it.
		ErrorLine(errState.value)
	}
}
