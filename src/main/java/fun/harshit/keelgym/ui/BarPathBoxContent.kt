/*
 * Draws the bar-path card from state holders the caller owns and writes back to them. The chips
 * set the lift. The buttons only set flags or launch the video picker, and the caller reacts to
 * those. Phase text and progress appear only while runningState is true. Any error text shows
 * whether or not a run is active.
 */
package `fun`.harshit.keelgym.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.drawChip as ChoiceChip
import app.ui.UiComponents.ContentBox
import app.ui.AppIcons
import app.ui.SpacingTokens.spacingSm as InnerGap
import app.ui.SpacingTokens.spacingSm as ItemGap
import app.ui.ProgressBar as ProgressLine
import app.ui.SpacingTokens.spacingXl as SectionGap
import app.ui.UiComponents.SectionLabel
import app.ui.themeTokens as appTheme
import `fun`.harshit.keelgym.logic.Lift

/**
 * Top card of the bar path screen: choose the lift, record or pick a video,
 * open the camera guide, and follow a running track's progress or failure.
 */
@Composable
internal fun BarPathBoxContent(
    liftState: MutableState<Lift?>,
    pick: ActivityResultLauncher<Array<String>>,
    recordingState: MutableState<Boolean>,
    guideVisibleState: MutableState<Boolean>,
    runningState: MutableState<Boolean>,
    phaseState: MutableState<String>,
    progressState: MutableFloatState,
    errorState: MutableState<String?>
) {
    ContentBox {
        Text("Track the bar from a video", style = appTheme().type.headline)
        Text(
            "Film a set from the side, square on to the plate end, with " +
                    "the phone on a tripod or propped up and not moving. The camera " +
                    "screen checks the angle, the distance and the light for you, finds " +
                    "the plate and follows it frame by frame. Everything happens on " +
                    "this phone.",
            style = appTheme().type.body, color = appTheme().muted, modifier = Modifier.padding(top = ItemGap))
        SectionLabel("Which lift?", Modifier.padding(top = SectionGap))
        // The selection is single because each click replaces liftState, and a null lift leaves
        // every chip unselected.
        ChipRow(null) {
            // There is one chip for each Lift constant, in declaration order.
            Lift.values().forEach { choice ->
                ChoiceChip(
                    label = choice.label,
                    selected = liftState.value == choice,
                    onClick = { liftState.value = choice })
            }
        }
        Row(modifier = Modifier.padding(top = SectionGap), horizontalArrangement = Arrangement.spacedBy(ItemGap)) {
            // This only raises recordingState, and the caller reacts to the flag.
            ActionButton(
                "Record a set", onClick = { recordingState.value = true }, modifier = Modifier.weight(1f),
                icon = AppIcons.record
            )
            // The MIME filter limits the picker to videos, and the chosen file arrives in the
            // callback registered with the launcher.
            ActionButton(
                "Pick a video", onClick = { pick.launch(arrayOf("video/*")) }, modifier = Modifier.weight(1f),
                variant = ButtonVariant.Tonal, icon = AppIcons.video
            )
        }
        // Like recording, this only sets a flag, and the caller shows the guide.
        ActionButton(
            "Camera setup guide",
            { guideVisibleState.value = true },
            modifier = Modifier.fillMaxWidth(1f),
            variant = ButtonVariant.Ghost,
            icon = AppIcons.guide
        )
        // When no run is active both lines are hidden, even if progressState still holds an old
        // value.
        if (runningState.value) {
            Text(phaseState.value, style = appTheme().type.caption,
                color = appTheme().muted, modifier = Modifier.padding(top = ItemGap))
            // InnerGap and ItemGap both refer to spacingSm, so the progress bar gets the same gap
            // as the text above.
            ProgressLine(
                progress = progressState.floatValue,
                modifier = Modifier.padding(top = InnerGap))
        }
        // Copying to a local lets Kotlin smart-cast to non-null, which it cannot do on the state's
        // value property.
        val err = errorState.value
        if (err != null) {
            Text(err, style = appTheme().type.caption, color = appTheme().error, modifier = Modifier.padding(top = ItemGap))
        }
    }
}
