/*
 * Wraps one of four composable bodies behind a single three-argument function object. The kind
 * number picks the body, and first and second carry that body's captured values. invoke forwards
 * its three arguments to the chosen body unchanged. The secondary constructor always builds kind
 * 2, the caption column.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.focus.FocusManager

class ComposeLambda(private val kind: Int, private val first: Any?, private val second: Any?) : Function3<Any?, Any?, Any?, Unit> {
    constructor(text: String?, content: @Composable ColumnScope.() -> Unit) : this(kind = 2, first = text, second = content)

    // Shows the placeholder text while the field value is empty, then the inner text field.
    private val placeholderBox: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Box(contentAlignment = Alignment.Center) {
            // first holds the field's current text and second the placeholder, so the hint appears
            // only while nothing has been typed.
            if ((first as String).isEmpty()) {
                Text(
                    text = second as String,
                    color = ThemeParser.currentTheme.textLo,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UiComponents.getDefaultStyles().typography
                )
            }
            // The inner field is drawn in every case and comes after the hint, so in the Box it
            // layers above the placeholder.
            innerTextField()
        }
    }

    /**
     * first is the result callback and second the FocusManager; remember keys on both so the
     * handler is rebuilt only when one of them changes.
     */
    private val cancelAction: @Composable (Any?) -> Unit = {
        val onResult = first
        val target = second
        // Cancel empties the query and clears the focus (target is the field's FocusManager).
        @Suppress("UNCHECKED_CAST")
        val onCancel = remember(onResult, target) {
            { (onResult as (String) -> Any?).invoke(""); (target as FocusManager).clearFocus(true) }
        }
        UiComponents.ActionButton("Cancel", onCancel, variant = ButtonVariant.Ghost)
    }

    private val captionColumn: @Composable (Any?) -> Unit = {
        Column(
            modifier = Modifier.padding(top = Dimens.small()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The supplied content is drawn first, and the caption sits below it only when first
            // is non-null.
            @Suppress("UNCHECKED_CAST")
            (second as @Composable ColumnScope.() -> Unit)(this)
            val caption = first as String?
            if (caption != null) {
                Text(
                    text = caption,
                    modifier = Modifier.padding(top = Dimens.small()),
                    color = ThemeParser.currentTheme.textLo,
                    style = UiComponents.getDefaultStyles().label
                )
            }
        }
    }

    /**
     * true draws the first composable and false the second.
     */
    private val toggleContent: @Composable (Boolean) -> Unit = { shown ->
        if (shown) {
            (first as @Composable () -> Unit)()
        } else {
            (second as @Composable () -> Unit)()
        }
    }

    // The bodies are composable lambdas; compiled, they take the composer and the change flags as the last two arguments.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Any kind other than 0, 1 or 2 falls through to the toggle body.
        val body: Any = when (kind) {
            0 -> placeholderBox
            1 -> cancelAction
            2 -> captionColumn
            else -> toggleContent
        }
        (body as Function3<Any?, Any?, Any?, Unit>).invoke(p1, p2, p3)
    }
}
