/*
 * Shared helpers for setup screens: composables for a checklist line with an optional caption,
 * palette-styled caption text and a loading gate on the model store, plus a mapping from store
 * errors to user-facing text and a coroutine helper for background work. Colors and text styles
 * are read from palette() at each composition, so these pieces follow the current theme.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AppIcons
import app.ui.SkeletonRows
import app.ui.SpacingTokens
import app.ui.UiComponents.showIndicator
import app.ui.themeTokens as palette
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.model.StoreError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun MarkLine(mark: Boolean, label: String, note: String, modifier: Modifier = Modifier) {
    // Top alignment keeps the indicator level with the label's first line when a note adds lines
    // below it.
    Row(modifier.fillMaxWidth().padding(vertical = SpacingTokens.spacingSm),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs)) {
        showIndicator(
            if (mark) AppIcons.marked else AppIcons.unmarked,
            null,
            tint = if (mark) palette().accent else palette().muted,
        )
        // Weight 1f gives the text column the width left after the indicator, so long labels wrap
        // rather than overflow.
        Column(Modifier.weight(1f)) {
            Text(label,
                color = palette().onSurface, style = palette().type.body)
            // A blank or whitespace-only note adds no caption row at all.
            if (note.isNotBlank()) Note(note)
        }
    }
}

@Composable
fun Note(text: String, modifier: Modifier = Modifier,
         color: Color = palette().subtle) {
    Text(text, modifier = modifier, color = color,
        style = palette().type.caption)
}

/**
 * Shows [content] once the model store is ready, a loading placeholder until then.
 */
@Composable
fun StoreGate(content: @Composable () -> Unit) {
    if (ModelRepo.ready) content()
    else SkeletonRows(Modifier.fillMaxWidth()
        .padding(vertical = SpacingTokens.spacingMd), 4, false)
}

/**
 * Each listed conflict or missing-item case gets fixed guidance; any other subtype falls back to
 * its own message.
 */
fun StoreError.friendly(): String = when (this) {
    is StoreError.RevisionConflict ->
        "This was changed somewhere else (for example by your assistant). Close and " +
            "reopen it to see the latest, then try again."
    is StoreError.IdempotencyConflict ->
        "That save was already used with different content. Try again."
    is StoreError.Immutable ->
        "Saved versions cannot be edited. Draft a new version instead."
    is StoreError.NotFound -> "That item no longer exists."
    else -> this.message
}

/** Launches [work] on IO and hands the result to [done] on this scope. */
fun <T> CoroutineScope.io(work: () -> T, done: (T) -> Unit) {
    launch {
        // If work throws, done is never called and the failure goes to the launched coroutine;
        // otherwise done runs back in the scope's own context.
        val o = withContext(Dispatchers.IO) { work() }
        done(o)
    }
}
