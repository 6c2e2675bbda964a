package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.UiComponents.getDefaultStyles
import app.ui.themeTokens

/** Inside-ring readout: the calories eaten so far. */
@Composable
internal fun NutritionTileKcalRing(info: NutriInfo) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The formatter captures nothing, so no input ever forces it to be rebuilt.
        Count(info.kcal, getDefaultStyles().title, format = ::n0)
        Text("kcal", color = themeTokens().textLo, maxLines = 1, style = getDefaultStyles().caption)
    }
}
