/*
 * Reads the shared clock state's current value and hands it to RestPanel.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState

@Composable
internal fun RestPanelSlot(now: MutableLongState) = RestPanel(now.longValue)
