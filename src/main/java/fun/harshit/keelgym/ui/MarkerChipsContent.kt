/*
 * Draws one chip per marker in have, in list order, marking as selected the one whose key equals
 * k.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.ui.UiComponents

import `fun`.harshit.keelgym.health.MarkerDef

internal class MarkerChipsContent(
  private val have: List<MarkerDef>,
  private val k: String,
  private val keyState: MutableState<String>,
) {

  @Composable
  operator fun invoke(scope: RowScope) {
    for (m in have) {
      // A click only writes the key into keyState; the highlight moves once the caller recomposes
      // this with the new k.
      UiComponents.drawChip(m.name, m.key == k, { selectMarkerKey(m, keyState) })
    }
  }

  private companion object {
    fun selectMarkerKey(m: MarkerDef, keyState: MutableState<String>) {
      keyState.value = m.key
    }
  }
}
