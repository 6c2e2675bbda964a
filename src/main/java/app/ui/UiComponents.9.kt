package app.ui

import android.os.Build
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

object UiComponents {

    fun performHaptic(view: View) {
        // Does nothing while the flag is off.
        if (isFlagEnabled()) {
            // The constant depends on the API level: 34 and above uses one value, older levels
            // another.
            val feedbackConstant = if (Build.VERSION.SDK_INT >= 34) {
                26
            } else {
                4
            }
            view.performHapticFeedback(feedbackConstant)
        }
    }

    @Composable
    fun SectionLabel(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        // The caller's modifier comes first, and full width plus inset padding are always added
        // after it.
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(start = Spacing.inset, top = Spacing.sectionTop, end = Spacing.inset),
            color = appPalette.textSecondary,
            style = getDefaultStyles().sectionLabel,
        )
    }

    /** Text field with a focus-tracking border, optional clear button and password toggle. */
    @Composable
    fun LabeledCard(
        secondaryText: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        label: String? = null,
        placeholderText: String? = null,
        leadingText: String? = null,
        leadingContent: (@Composable () -> Unit)? = null,
        trailingContent: (@Composable () -> Unit)? = null,
        singleLine: Boolean = false,
        minLines: Int = 1,
        maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        inputError: Boolean = false,
        supportingText: String? = null,
        isPassword: Boolean = false,
        isNumericInput: Boolean = false,
        showClearButton: Boolean = true,
        shape: Shape = fieldShape(),
    ) {
        // The same source is passed to TextField below, so isFocused tracks this field's focus. It
        // is remembered so focus state survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Starts hidden on each entry into composition. Plain remember does not keep it across
        // activity recreation.
        var passwordVisible by remember { mutableStateOf(false) }

        // Plain text keyboards switch to the password or number layout when requested
        val effectiveKeyboardOptions = when {
            // Password wins when both isPassword and isNumericInput are set. The switch happens
            // only while the caller's type is still Text, so an explicitly chosen keyboard type is
            // always kept.
            isPassword && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Password)
            isNumericInput && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Number)
            else -> keyboardOptions
        }
        // While a password is hidden, the caller's visualTransformation is ignored. It applies
        // again once the toggle reveals the text, and it always applies to non-password fields.
        val effectiveTransformation =
            if (isPassword && !passwordVisible) PasswordVisualTransformation() else visualTransformation

        // Error takes precedence over focus, so a focused field with an error keeps the error
        // edge.
        val edgeColor by animateColorAsState(
            targetValue = if (inputError) {
                appPalette.error
            } else if (isFocused) {
                appPalette.accent
            } else {
                appPalette.border
            },
            animationSpec = motionTween(120),
            label = "dsFieldEdge",
        )

        // A password field never shows the clear button. Disabled, read-only or empty fields don't
        // show it either.
        val showClear = showClearButton && enabled && !readOnly && !isPassword && secondaryText.isNotEmpty()
        // The trailing slot is null unless something will render in it, so TextField reserves no
        // trailing space for an empty Row.
        val hasTrailing = trailingContent != null || showClear || isPassword

        Column(
            modifier = modifier.semantics {
                // The error is exposed to accessibility only when an error message is also given.
                if (inputError && supportingText != null) {
                    error(supportingText)
                }
            },
        ) {
            /**
             * Renders Leading Content if available
             * Renders Text if not
             * */
            val leadingContentHolder: (@Composable () -> Unit)? =
                if (leadingContent != null) leadingContent else if (leadingText != null) {
                    {
                        Text(text = leadingText)
                    }
                } else null

            // All indicator colors are transparent, so the border modifier is the field's only
            // visible edge.
            TextField(
                value = secondaryText,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = FieldMinHeight)
                    .border(
                        width = if (!isFocused && !inputError) FieldBorderWidth else FieldBorderWidthFocused,
                        color = edgeColor,
                        shape = shape,
                    ),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = appPalette.typography.field,
                label = if (label != null) {
                    { Text(text = label) }
                } else null,
                placeholder = if (placeholderText != null) {
                    { Text(text = placeholderText) }
                } else null,
                leadingIcon = leadingContentHolder,
                trailingIcon = if (hasTrailing) {
                    {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Caller content comes first, then clear, then the password toggle.
                            trailingContent?.invoke()
                            if (showClear) {
                                // The field is controlled by secondaryText, so clearing takes
                                // effect only if the caller applies the empty string in
                                // onValueChange.
                                IconButton(onClick = { onValueChange("") }) {
                                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                                }
                            }
                            if (isPassword) {
                                // This only flips local display state and never changes the value.
                                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                    Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                                }
                            }
                        }
                    }
                } else null,
                isError = inputError,
                visualTransformation = effectiveTransformation,
                keyboardOptions = effectiveKeyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = interactionSource,
                shape = shape,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = appPalette.textPrimary,
                    unfocusedTextColor = appPalette.textPrimary,
                    disabledTextColor = appPalette.textSecondary,
                    errorTextColor = appPalette.textPrimary,
                    focusedContainerColor = selectColorByFraction(0.75f),
                    unfocusedContainerColor = selectColorByFraction(0.55f),
                    disabledContainerColor = selectColorByFraction(0.3f),
                    errorContainerColor = appPalette.error.copy(alpha = 0.1f),
                    cursorColor = appPalette.accent,
                    errorCursorColor = appPalette.error,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    focusedLabelColor = appPalette.accent,
                    unfocusedLabelColor = appPalette.textSecondary,
                    disabledLabelColor = appPalette.textSecondary,
                    errorLabelColor = appPalette.error,
                    focusedPlaceholderColor = appPalette.textSecondary,
                    unfocusedPlaceholderColor = appPalette.textSecondary,
                    errorPlaceholderColor = appPalette.textSecondary,
                    focusedLeadingIconColor = appPalette.textSecondary,
                    unfocusedLeadingIconColor = appPalette.textSecondary,
                    errorLeadingIconColor = appPalette.error,
                    focusedTrailingIconColor = appPalette.textSecondary,
                    unfocusedTrailingIconColor = appPalette.textSecondary,
                    errorTrailingIconColor = appPalette.error,
                ),
            )

            // The helper text follows the error color, so the same message can serve as a hint or
            // as the error text.
            if (supportingText != null) {
                Text(
                    text = supportingText,
                    modifier = Modifier.padding(start = Spacing.inset, top = Spacing.helperTop),
                    color = if (inputError) appPalette.error else appPalette.textSecondary,
                    style = appPalette.typography.helper,
                )
            }
        }
    }
}
