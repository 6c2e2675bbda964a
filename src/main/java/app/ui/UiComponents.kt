package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

@Composable
fun showTitledContent(
    title: String,
    modifier: Modifier = Modifier,
    topAction: (() -> Unit)?,
    topActionLabel: String,
    trailing: @Composable RowScope.() -> Unit
) {
    Box(modifier.fillMaxWidth().heightIn(min = Dimens.topBarMinHeight)) {
        if (topAction != null) {
            BackButton(topAction, topActionLabel, Modifier.align(Alignment.CenterStart))
        }
        // The equal 96dp padding on both sides keeps the title centred and clear of the back
        // button and the trailing row. Longer titles are cut to one line with an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 96.dp)
                .semantics { heading() },
            color = ThemeSyncManager.get().accent,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getDefaultStyles().firstStyle
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = ThemeSpecs.spacing()),
            verticalAlignment = Alignment.CenterVertically,
            content = trailing
        )
    }
}

@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ThemeSyncManager.get().last,
    height: Dp = BarDefaults.progressBarHeight,
) {
    // NaN fails every comparison, so coerceIn would pass it through and the bar width would be
    // NaN. It becomes 0 instead. Other values are clamped, so 1.4 draws as 1 and -0.2 as 0.
    val fill = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
    val animated by rememberGrowAnimation(fill)
    val isClarity = DS.isClarityActive
    val trackColor = if (isClarity) ThemeSyncManager.get().clarityTrack else ThemeSyncManager.get().track
    // The clarity design caps the bar at 4dp.
    val barHeight = if (isClarity) minOf(height, 4.dp) else height
    // Semantics report the clamped target fill, not the animated value, so accessibility reads the
    // final progress while the bar is still growing.
    Box(
        modifier = modifier.fillMaxWidth()
            .height(barHeight)
            .clip(ThemeColors.cornerShape())
            .drawBehind {
                drawRect(color = trackColor)
                // The track is drawn first and the fill over it. With animated at 0.25 on a 200px
                // bar, the fill is 50px wide.
                drawRect(color = color, size = size.copy(width = size.width * animated))
            }
            .semantics { progressBarRangeInfo = ProgressBarRangeInfo(fill, 0f..1f) }
    )
}

@Composable
fun RollingNumber(
    value: Int,
    modifier: Modifier,
    style: TextStyle = ThemeSyncManager.get().typography.numeric,
    format: (Int) -> String
) {
    AnimatedContent(
        targetState = value,
        modifier = modifier,
        transitionSpec = {
            (slideInVertically { it } + fadeIn()) togetherWith (slideOutVertically { -it } + fadeOut())
        },
        contentAlignment = Alignment.Center,
        label = "dsRoll"
    ) { target ->
        Text(text = format(target), style = style)
    }
}

// Search field; the clarity design draws its own variant.
@Composable
fun ShowOptionalDialog(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    onSearch: ((String) -> Unit)? = null,
    singleLine: Boolean = true
) {
    // The early return ensures only one of the two field variants is drawn.
    if (DS.isClarityActive) {
        ClaritySearchField(query, onQueryChange, modifier, placeholder, onSearch, singleLine)
        return
    }
    LabeledCard(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholder = placeholder,
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        enabled = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch?.invoke(query) }),
        singleLine = singleLine,
        shape = ThemeColors.cornerShape()
    )
}
