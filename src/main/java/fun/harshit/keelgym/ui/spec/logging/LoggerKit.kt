/*
 * Provides Compose controls for entering a number with a caption, a text field between minus and
 * plus buttons, and press-and-hold stepping. StepperField holds no value of its own. Both typing
 * and stepping report new text through onValueChange, and the caller must pass it back as value.
 * Each RepeatButton steps once when pressed and keeps stepping while held. Steps go through apply,
 * which parses the current text, falls back to the ghost value, clamps to min..max and formats the
 * result with fmt.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.AppIcons
import app.ui.ShapeTokens
import app.ui.SizeTokens
import app.ui.ThemeParser
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Shows a muted single-line caption, indented by the inset spacing and cut off with an ellipsis
 * when too long.
 */
@Composable
private fun InsetCap(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = SpacingTokens.inset),
        color = ThemeParser.currentTheme.muted,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = UiComponents.getDefaultStyles().caption,
    )
}

@Composable
fun RepeatButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val view = LocalView.current
    // The gesture coroutine is keyed only on enabled and outlives recompositions, so it reads the
    // latest onClick through this state. Without it, holding the button would keep calling a
    // lambda that captured an old field value.
    val step by rememberUpdatedState(onClick)
    // The repeat loop runs in this composition scope so it can run alongside tryAwaitRelease, and
    // it is cancelled if the button leaves composition.
    val scope = rememberCoroutineScope()
    var pressed by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .size(SizeTokens.button)
            .pointerInput(enabled) {
                // When disabled, the pointer block ends at once, so touches do nothing; keying on
                // enabled restarts detection when the flag flips.
                if (!enabled) return@pointerInput
                detectTapGestures(onPress = {
                    pressed = true
                    step()
                    UiComponents.performHaptic(view)
                    // While held: wait before repeating, then keep stepping at a fixed pace.
                    val job = scope.launch {
                        // The first step fires on press, the next after 380 ms, then one every 80
                        // ms; a one-second hold gives about nine steps.
                        delay(380L)
                        while (true) {
                            step()
                            UiComponents.performHaptic(view)
                            delay(80L)
                        }
                    }
                    try {
                        // The finally block stops the repeat loop and clears the pressed look
                        // whether the finger lifts or the gesture is cancelled.
                        tryAwaitRelease()
                    } finally {
                        job.cancel()
                        pressed = false
                    }
                })
            }
            .semantics(mergeDescendants = true) {
                this.contentDescription = contentDescription
                role = Role.Button
                // An accessibility click performs a single step, with no repeat or haptic. It
                // reports itself handled even when the button is disabled.
                this.onClick(label = contentDescription) {
                    if (enabled) {
                        step()
                    }
                    true
                }
            }
            .alpha(if (!enabled) 0.4f else if (pressed) 0.7f else 1.0f),
        contentAlignment = Alignment.Center,
    ) {
        // Surface tone for elevation level 2.
        val level = 2.coerceIn(0, 2)
        val isDark = ThemeParser.currentTheme.isDark
        // The level is fixed at 2, so the third branch applies: in dark themes the background is
        // blended 6.5% toward the text color, and in light themes the surface color is used.
        val fill = if (level != 0) {
            if (level != 1) {
                if (isDark) lerp(ThemeParser.currentTheme.background, ThemeParser.currentTheme.text, 0.065f) else ThemeParser.currentTheme.surface
            } else {
                if (isDark) ThemeParser.currentTheme.background else ThemeParser.currentTheme.card
            }
        } else {
            ThemeParser.currentTheme.card
        }
        // The filled circle is smaller than the touch target by the ring width, and the icon sits
        // in its center.
        Box(
            modifier = Modifier
                .size(SizeTokens.button - SpacingTokens.ring)
                .clip(CircleShape)
                .background(fill),
            contentAlignment = Alignment.Center,
        ) {
            UiComponents.showIndicator(icon, null, tint = ThemeParser.currentTheme.accent, size = SizeTokens.icon)
        }
    }
}

@Composable
fun StepperField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    step: Double,
    modifier: Modifier = Modifier,
    decimal: Boolean = true,
    ghost: Double? = null,
    min: Double = 0.0,
    max: Double = 9999.0,
    unit: String? = null,
) {
    // Trims the text and accepts a comma as the decimal point, so " 2,5" gives 2.5; empty or
    // unparsable text gives null.
    fun parse(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

    // An empty field with a ghost value adopts the ghost instead of stepping from it.
    fun apply(delta: Double) {
        // With value "" and ghost 20, a step sets 20 rather than 22.5. With value "20" and step
        // 2.5, plus gives 22.5. With an empty value and no ghost, minus starts from 0 and clamps
        // to min.
        val current = parse(value) ?: ghost ?: 0.0
        val next = (if (parse(value) != null || ghost == null) current + delta else current).coerceIn(min, max)
        // Decimal mode rounds to two places, so 0.1 + 0.2 is written "0.3". Integer mode truncates
        // toward zero with toInt.
        onValueChange(if (decimal) fmt(Math.round(next * 100.0) / 100.0) else next.toInt().toString())
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
    ) {
        // A unit is added in parentheses, so label "Weight" with unit "kg" shows "Weight (kg)".
        InsetCap(label + (unit?.let { " ($it)" } ?: ""))
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RepeatButton(AppIcons.minus, "$label, less", { apply(-step) })
            // Surface tone for elevation level 2.
            val level = 2.coerceIn(0, 2)
            val isDark = ThemeParser.currentTheme.isDark
            val fill = if (level != 0) {
                if (level != 1) {
                    if (isDark) lerp(ThemeParser.currentTheme.background, ThemeParser.currentTheme.text, 0.065f) else ThemeParser.currentTheme.surface
                } else {
                    if (isDark) ThemeParser.currentTheme.background else ThemeParser.currentTheme.card
                }
            } else {
                ThemeParser.currentTheme.card
            }
            Box(
                modifier = Modifier
                    .weight(1.0f)
                    .heightIn(min = SizeTokens.button)
                    .clip(ShapeTokens.field)
                    .background(fill)
                    .padding(horizontal = SpacingTokens.inset)
                    .semantics { contentDescription = "$label, type a number" },
                contentAlignment = Alignment.Center,
            ) {
                // Typed text is not clamped to min..max; only the buttons clamp. An edit that
                // breaks the filter below is dropped whole, so pasting "12a" keeps the previous
                // text.
                BasicTextField(
                    value = value,
                    onValueChange = { text ->
                        // Accept at most 7 characters made of digits and decimal separators.
                        if (text.length <= 7 && text.all { it.isDigit() || it == '.' || it == ',' }) {
                            onValueChange(text)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = UiComponents.getDefaultStyles().body.merge(UiComponents.getBodyStyle())
                        .copy(color = ThemeParser.currentTheme.text, textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = if (decimal) KeyboardType.Decimal else KeyboardType.Number,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(ThemeParser.currentTheme.accent),
                    decorationBox = { innerTextField ->
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            // The placeholder appears only for empty text and uses the same
                            // formatting as stepped values, so pressing a button while it is empty
                            // writes out the shown ghost.
                            if (value.isEmpty()) {
                                val placeholder = ghost?.let { if (decimal) fmt(it) else it.toInt().toString() } ?: "-"
                                Text(
                                    placeholder,
                                    color = ThemeParser.currentTheme.hint,
                                    maxLines = 1,
                                    style = UiComponents.getDefaultStyles().body.merge(UiComponents.getBodyStyle()),
                                )
                            }
                            // The inner field is drawn after the placeholder so the cursor stays
                            // visible on top of it.
                            innerTextField()
                        }
                    },
                )
            }
            RepeatButton(AppIcons.plus, "$label, more", { apply(step) })
        }
    }
}

/**
 * Formats stepped and ghost values without a trailing ".0": 20.0 becomes "20", while 2.5 stays
 * "2.5".
 */
private fun fmt(value: Double): String {
    // Whole numbers go through Long to drop the fraction. Other values use Double.toString with
    // trailing zeros and a bare point removed.
    return if (value == Math.rint(value)) {
        value.toLong().toString()
    } else {
        value.toString().trimEnd('0').trimEnd('.')
    }
}
