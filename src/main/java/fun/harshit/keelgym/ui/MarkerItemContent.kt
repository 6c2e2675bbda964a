/*
 * Wraps the marker detail view in a content box for a lazy list item, forwarding all eight
 * constructor values unchanged to MarkerPanelContent, which draws the chips, chart, trend and
 * range warning. The item scope argument is not passed on.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.ui.UiComponents

import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.MarkerDef
import `fun`.harshit.keelgym.health.Panel

internal class MarkerItemContent(
  private val marker: MarkerDef?,
  private val data: HealthData,
  private val k: String,
  private val pts: List<Panel>,
  private val bandsBy: List<ChartBand>,
  private val have: List<MarkerDef>,
  private val keyState: MutableState<String>,
  private val rangeFor: MutableState<String?>,
) {

  @Composable
  operator fun invoke(it: LazyItemScope) {
    UiComponents.ContentBox {
        MarkerPanelContent(marker, data, k, pts, bandsBy, have, keyState, rangeFor)(this)
    }
  }
}
