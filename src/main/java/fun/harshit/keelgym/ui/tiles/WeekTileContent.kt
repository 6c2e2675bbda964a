package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.UiComponents.getBodyStyle
import app.ui.UiComponents.getDefaultStyles

/** The week tile's centre readout: sessions this week against the goal. */
@Composable
internal fun WeekTileContent(model: HomeModel, goal: Int) {
    // Shows sessions over goal with no division: 3 and 4 read "3/4", and a goal of 0 still
    // shows "3/0".
    Text(
        "${model.weekSessions}/$goal", maxLines = 1,
        style = getDefaultStyles().title.merge(getBodyStyle()),
    )
}
