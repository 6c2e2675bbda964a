/*
 * Draws the review chips for one rep segment: three label chips, plus Split and Merge with next
 * when they apply. A click runs a companion handler, which asks RepEdits for an edited analysis
 * stamped with System.currentTimeMillis(). The handler passes that result to captureReviewCommit,
 * along with snack, store, context, capture and the shared versions and viewing holders. The
 * composable keeps no state of its own; versions and viewing belong to the caller.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.ActionListener
import app.ui.UiComponents
import `fun`.harshit.keelgym.capture.CaptureStore
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import `fun`.harshit.keelgym.capture.RepEdits
import `fun`.harshit.keelgym.capture.RepSegment

/**
 * index must be this segment's position in analysis.reps, because the merge chip takes its
 * neighbour from index + 1.
 */
internal class RepActions(
    private val segment: RepSegment,
    private val snack: ActionListener,
    private val store: CaptureStore,
    private val context: Context,
    private val capture: MovementCapture,
    private val versions: MutableState<List<MovementAnalysis>>,
    private val viewing: MutableIntState,
    private val analysis: MovementAnalysis,
    private val index: Int,
) {
    /**
     * Emits the chips in a fixed order; the three label chips are always drawn, while Split and
     * Merge are drawn only when their condition holds.
     */
    @Composable
    operator fun invoke() {
        // Each remember is keyed on every value its lambda captures, so a new analysis or segment
        // builds a fresh handler instead of reusing one that holds stale values.
        UiComponents.drawChip(
            label = "Full",
            selected = segment.classification == "full",
            onClick = remember(snack, store, context, capture, versions, viewing, analysis, segment) {
                { markFull(analysis, capture, segment, snack, store, context, versions, viewing) }
            },
        )
        // Selected only when classification is exactly "partial". A classification that matches
        // none of the three strings leaves all three label chips unselected.
        UiComponents.drawChip(
            label = "Partial",
            selected = segment.classification == "partial",
            onClick = remember(snack, store, context, capture, versions, viewing, analysis, segment) {
                { markPartial(analysis, capture, segment, snack, store, context, versions, viewing) }
            },
        )
        // The "Not a rep" chip maps to the "discarded" label, both for its selected state and for
        // the relabel.
        UiComponents.drawChip(
            label = "Not a rep",
            selected = segment.classification == "discarded",
            onClick = remember(snack, store, context, capture, versions, viewing, analysis, segment) {
                { markDiscarded(analysis, capture, segment, snack, store, context, versions, viewing) }
            },
        )
        // Split appears only when bottomMs is non-null. That value, converted to Long, becomes the
        // split point passed to RepEdits.split, and it is also a remember key.
        segment.bottomMs?.let { bottom ->
            UiComponents.drawChip(
                label = "Split",
                selected = false,
                onClick = remember(snack, store, context, capture, versions, viewing, analysis, segment, bottom) {
                    { splitAt(analysis, capture, segment, bottom.toLong(), snack, store, context, versions, viewing) }
                },
            )
        }
        // getOrNull yields null for the last rep, so Merge is hidden there. For example, with
        // three reps only indices 0 and 1 show the Merge chip.
        analysis.reps.getOrNull(index + 1)?.let { next ->
            UiComponents.drawChip(
                label = "Merge with next",
                selected = false,
                onClick = remember(snack, store, context, capture, versions, viewing, analysis, segment, next) {
                    { mergeWithNext(analysis, capture, segment, next, snack, store, context, versions, viewing) }
                },
            )
        }
    }
    /**
     * The handlers take every input as a parameter rather than reading the instance, so each
     * depends only on what its remembered lambda captured.
     */
    companion object {
        private fun markDiscarded(
            analysis: MovementAnalysis,
            capture: MovementCapture,
            segment: RepSegment,
            snack: ActionListener,
            store: CaptureStore,
            context: Context,
            versions: MutableState<List<MovementAnalysis>>,
            viewing: MutableIntState,
        ) {
            // RepEdits.relabel receives the segment id, the new label and the current wall-clock
            // time. Its result goes unchanged to captureReviewCommit.
            captureReviewCommit(
                snack, store, context, capture, versions, viewing,
                RepEdits.relabel(analysis, capture, segment.id, "discarded", System.currentTimeMillis()),
            )
        }
        /**
         * Same flow as markDiscarded, but with the "full" label.
         */
        private fun markFull(
            analysis: MovementAnalysis,
            capture: MovementCapture,
            segment: RepSegment,
            snack: ActionListener,
            store: CaptureStore,
            context: Context,
            versions: MutableState<List<MovementAnalysis>>,
            viewing: MutableIntState,
        ) {
            captureReviewCommit(
                snack, store, context, capture, versions, viewing,
                RepEdits.relabel(analysis, capture, segment.id, "full", System.currentTimeMillis()),
            )
        }
        /**
         * Same flow as markDiscarded, but with the "partial" label.
         */
        private fun markPartial(
            analysis: MovementAnalysis,
            capture: MovementCapture,
            segment: RepSegment,
            snack: ActionListener,
            store: CaptureStore,
            context: Context,
            versions: MutableState<List<MovementAnalysis>>,
            viewing: MutableIntState,
        ) {
            captureReviewCommit(
                snack, store, context, capture, versions, viewing,
                RepEdits.relabel(analysis, capture, segment.id, "partial", System.currentTimeMillis()),
            )
        }
        /**
         * bottom is the segment's bottomMs, already converted to Long by the caller.
         */
        private fun splitAt(
            analysis: MovementAnalysis,
            capture: MovementCapture,
            segment: RepSegment,
            bottom: Long,
            snack: ActionListener,
            store: CaptureStore,
            context: Context,
            versions: MutableState<List<MovementAnalysis>>,
            viewing: MutableIntState,
        ) {
            captureReviewCommit(
                snack, store, context, capture, versions, viewing,
                RepEdits.split(analysis, capture, segment.id, bottom, System.currentTimeMillis()),
            )
        }
        /**
         * next is the rep that follows segment in analysis.reps. The two ids go to RepEdits.merge
         * in that order.
         */
        private fun mergeWithNext(
            analysis: MovementAnalysis,
            capture: MovementCapture,
            segment: RepSegment,
            next: RepSegment,
            snack: ActionListener,
            store: CaptureStore,
            context: Context,
            versions: MutableState<List<MovementAnalysis>>,
            viewing: MutableIntState,
        ) {
            captureReviewCommit(
                snack, store, context, capture, versions, viewing,
                RepEdits.merge(analysis, capture, segment.id, next.id, System.currentTimeMillis()),
            )
        }
    }
}
