/*
 * Renders a proposal as a scrollable column: a headline title, a caption, the assistant's note
 * when one is present, a fixed hint, one Panel per item whose state is "pending", and a last
 * button that asks to dismiss the whole proposal. ProposalSheetColumn is itself the content
 * function, and each Panel gets its own content lambda that emits the item's chips, name, details,
 * dates, reminder text, free text and a row of Accept, Edit and Dismiss buttons. The buttons reach
 * acceptProposalItem, setEditedItem, dismissProposalItem and setDismissDialogShown through small
 * companion functions. Those calls receive the proposal, Context, ActionListener, onDismiss
 * callback and the two state holders given at construction.
 */
package `fun`.harshit.keelgym.ui

import C.B_2
import C.E_2
import C.l_2
import C.w0_2
import G0.j
import G3.K6
import T.E3_2
import W.j0_2
import W.o_2
import W.t_2
import android.content.Context
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import design.ActionButton
import app.ui.ActionListener
import design.AppIcons
import app.ui.ButtonVariant
import design.Caption
import design.ChipRow
import design.Panel
import design.SectionTitle
import app.ui.SpacingTokens
import design.appTheme
import `fun`.harshit.keelgym.health.Proposal
import `fun`.harshit.keelgym.health.ProposalItem
import `fun`.harshit.keelgym.health.Proposals
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath
import i0.b_2
import i0.q_2

/**
 * Implements the three-argument function type directly, so an instance can be passed wherever a
 * content lambda of that shape is expected. The constructor values are captured once, and every
 * handler built inside invoke closes over them.
 */
internal class ProposalSheetColumn(
    private val height: Int,
    private val proposal: Proposal,
    private val context: Context,
    private val snack: ActionListener,
    private val onDismiss: () -> Unit,
    private val editState: j0_2<ProposalItem?>,
    private val dismissAllState: j0_2<Boolean>,
) : (E_2, o_2, Int) -> Unit {
    /**
     * Emits the whole sheet in one pass. The column is opened near the top and closed by the final
     * composerImpl.q(true), and everything between them becomes the column's children in the order
     * written.
     */
    override fun invoke(scope: E_2, composer: o_2, changed: Int) {
        // When the two low bits tested by 0x11 give exactly 16 and C() returns true, Q() is called
        // and the method returns before emitting anything. Any new work placed above this check
        // would run even on the passes that return early.
        if ((changed and 0x11) == 16) {
            val skipping = composer as t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        // Scrollable column, at most 85% of the given height
        val columnModifier = K6.b(c_2.i(q_2.Companion, 0.0f, height * 0.85f, 1), K6.a(composer))
        val columnSpacing = l_2.g(SpacingTokens.spacingSm)
        // The spacing token and b_2.n are combined into the column's policy, which is written into
        // the node together with the locals and the materialized modifier below.
        val columnPolicy = B_2.a(columnSpacing, b_2.n, composer, 0)
        val composerImpl = composer as t_2
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnMaterialized = i0.a_2.d(composer, columnModifier)
        val columnFactory = j.b
        // The b0() call opens the column. The branch on O chooses between m(columnFactory) and
        // k0(), and the three W.e_2.X writes that follow must come after this branch. The matching
        // close is the q(true) at the end of this method.
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(columnFactory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(j.f, composer, columnPolicy)
        W.e_2.X(j.e, composer, columnLocals)
        val setColumnHash = j.g
        // The hash is written only when O is true or the value read by L() differs from
        // columnHash, so unchanged passes skip that write.
        if (composerImpl.O || composerImpl.L() != columnHash) {
            a0_2.t(columnHash, composerImpl, columnHash, setColumnHash)
        }
        W.e_2.X(j.d, composer, columnMaterialized)
        // A blank or whitespace-only title falls back to the literal "Proposal", so the headline
        // is never empty.
        val title = proposal.title
        E3_2.b(
            if (title.isBlank()) "Proposal" else title,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            appTheme().type.headline,
            composer,
            0, 0, 65534
        )
        Caption("Written by your assistant, not checked by this app", null, 0L, composer, 48, 5)
        // Each X(key) in this method is matched by a later q(false) around a block that may emit
        // nothing. A new conditional block should follow the same pattern with its own integer key
        // so the pairs stay balanced whichever branch runs.
        composerImpl.X(-771484859)
        // The section title and the note are shown together, and only when the rationale has a
        // non-blank character. A rationale of spaces only shows neither.
        if (!proposal.rationale.isBlank()) {
            SectionTitle("The assistant's note", null, composer, 6, 2)
            val rationale = proposal.rationale
            val rationaleType = appTheme().type
            E3_2.b(
                rationale,
                null,
                appTheme().muted,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                rationaleType.body,
                composer,
                0, 0, 65530
            )
        }
        composerImpl.q(false)
        // Shown unconditionally, even when no item is pending.
        Hint(
            "Review each item. Nothing here is advice from Keel Gym; talk to a clinician about anything you are unsure of.",
            null, composer, 6, 2
        )
        composerImpl.X(-771473184)
        // The local copies shadow the constructor properties, so the lambdas below capture these
        // locals.
        val proposal = proposal
        val context = context
        val snack = snack
        val onDismiss = onDismiss
        val editState = editState
        val dismissAllState = dismissAllState
        // Only items whose state is exactly "pending" get a card; any other state string,
        // including a different case, is left out. With no pending items the column still shows
        // the title, hints and the dismiss-whole button.
        val pending = proposal.items.filter { it.state == "pending" }
        for (item in pending) {
            Panel(
                null,
                null,
                e0.c_2.d(-976124946, cardContent@{ _: E_2, cardComposer: o_2, cardChanged: Int ->
                    if ((cardChanged and 0x11) == 16) {
                        val skipping = cardComposer as t_2
                        if (skipping.C()) {
                            skipping.Q()
                            return@cardContent
                        }
                    }
                    // The header chips come from a ProposalItemHeader built for this item, context
                    // and proposal, and are wrapped with their own integer key.
                    ChipRow(
                        null,
                        e0.c_2.d(-1422153821, ProposalItemHeader(item, context, proposal), cardComposer),
                        cardComposer, 48, 1
                    )
                    val name = item.name
                    val nameType = appTheme().type
                    // A blank name is shown as "(no name)" rather than an empty line.
                    E3_2.b(
                        if (name.isBlank()) "(no name)" else name,
                        a_2.m(q_2.Companion, 0.0f, SpacingTokens.spacingMd, 0.0f, 0.0f, 13),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        nameType.title,
                        cardComposer,
                        0, 0, 65532
                    )
                    val itemComposer = cardComposer as t_2
                    itemComposer.X(54249121)
                    // The detail fields keep the order dose, route, form, schedule, and blank ones
                    // are dropped, with each survivor on its own muted line. For example, dose "5
                    // mg", route "", form "tablet" and schedule "" produce two lines, "5 mg" and
                    // "tablet".
                    val detailParts = listOf(item.dose, item.route, item.form, item.schedule)
                        .filter { !it.isBlank() }
                    for (part in detailParts) {
                        val partType = appTheme().type
                        E3_2.b(
                            part,
                            null,
                            appTheme().muted,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            partType.body,
                            itemComposer,
                            0, 0, 65530
                        )
                    }
                    itemComposer.q(false)
                    itemComposer.X(54251854)
                    // The date line appears when either day is positive, and a zero or negative
                    // day is treated as unset. If only startDay is set, the list holds one string
                    // and the text is that date alone with no " to ". If both days are set, the
                    // text is "start to end".
                    if (item.startDay > 0L || item.endDay > 0L) {
                        val start = item.startDay.takeIf { it > 0L }?.let { dayText(it, "d MMM yyyy") }
                        val end = item.endDay.takeIf { it > 0L }?.let { dayText(it, "d MMM yyyy") }
                        val range = listOf(start, end)
                            .filterNotNull()
                            .joinToString(" to ")
                        val rangeType = appTheme().type
                        E3_2.b(
                            range,
                            null,
                            appTheme().muted,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            rangeType.body,
                            itemComposer,
                            0, 0, 65530
                        )
                    }
                    itemComposer.q(false)
                    itemComposer.X(54260948)
                    // The reminder line is emitted only when the item has at least one time.
                    if (item.times.isNotEmpty()) {
                        // The times are sorted for the label only; the Reminder below still
                        // receives item.times in their original order. For example, times [5, 2]
                        // are formatted as 2 then 5, joined by ", ".
                        val times = item.times.sorted()
                        itemComposer.X(54263588)
                        // The formatter is built only when L() returns the W.n_2.b marker. It
                        // captures no inputs, so unlike the button handlers it has no change
                        // check.
                        var timeFormatter = itemComposer.L()
                        if (timeFormatter == W.n_2.b) {
                            timeFormatter = { time: Int -> formatTime(time) }
                            itemComposer.h0(timeFormatter)
                        }
                        itemComposer.q(false)
                        @Suppress("UNCHECKED_CAST")
                        val timeText = times.joinToString(", ", transform = timeFormatter as (Int) -> CharSequence)
                        // A throwaway reminder, only used to describe the chosen days
                        val description = "Reminder at " + timeText + " (" + ReminderMath.daysText(
                            Reminder(
                                "",
                                times = item.times,
                                days = item.days,
                                everyN = item.everyN
                            )
                        ) + ")"
                        val descriptionType = appTheme().type
                        E3_2.b(
                            description,
                            null,
                            appTheme().muted,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            descriptionType.body,
                            itemComposer,
                            0, 0, 65530
                        )
                    }
                    itemComposer.q(false)
                    itemComposer.X(54270093)
                    // Free text is shown in the caption style, spaced by spacingXl, and only when
                    // it has a non-blank character.
                    if (!item.text.isBlank()) {
                        val text = item.text
                        val textType = appTheme().type
                        val textColor = appTheme().muted
                        E3_2.b(
                            text,
                            a_2.m(
                                q_2.Companion,
                                0.0f,
                                SpacingTokens.spacingXl,
                                0.0f,
                                0.0f,
                                13
                            ),
                            textColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            textType.caption,
                            itemComposer,
                            0, 0, 65528
                        )
                    }
                    itemComposer.q(false)
                    itemComposer.X(54275079)
                    // The extra hint is shown only when kind equals "note" exactly, steering the
                    // user to pick a Compound or Cycle kind or dismiss the item.
                    if (item.kind == "note") {
                        Hint(
                            "Choose Compound or Cycle above if this should become something in your log, or dismiss it.",
                            a_2.m(
                                q_2.Companion,
                                0.0f,
                                SpacingTokens.spacingXl,
                                0.0f,
                                0.0f,
                                13
                            ),
                            itemComposer, 6, 0
                        )
                    }
                    itemComposer.q(false)
                    // Row of the item's actions
                    val rowModifier = a_2.m(q_2.Companion, 0.0f, SpacingTokens.spacingSm, 0.0f, 0.0f, 13)
                    val rowSpacing = l_2.g(SpacingTokens.spacingMd)
                    // The row takes w0_2.a with b_2.k and spacingMd between buttons. It is opened
                    // with b0() and closed by itemComposer.q(true) at the end of the card, in the
                    // same order as the outer column.
                    val rowPolicy = w0_2.a(rowSpacing, b_2.k, itemComposer, 0)
                    val rowHash = itemComposer.P
                    val rowLocals = itemComposer.n()
                    val rowMaterialized = i0.a_2.d(itemComposer, rowModifier)
                    val rowFactory = j.b
                    itemComposer.b0()
                    if (itemComposer.O) {
                        itemComposer.m(rowFactory)
                    } else {
                        itemComposer.k0()
                    }
                    W.e_2.X(j.f, itemComposer, rowPolicy)
                    W.e_2.X(j.e, itemComposer, rowLocals)
                    val setRowHash = j.g
                    if (itemComposer.O || itemComposer.L() != rowHash) {
                        a0_2.t(rowHash, itemComposer, rowHash, setRowHash)
                    }
                    W.e_2.X(j.d, itemComposer, rowMaterialized)
                    itemComposer.X(-811396234)
                    // Kotlin's infix or evaluates both sides, so every i(...) and g(...) check
                    // runs on each pass even after one has returned true. The accept handler is
                    // rebuilt when any captured input is reported changed or nothing was stored
                    // yet.
                    val acceptChanged = itemComposer.i(proposal) or itemComposer.i(context) or
                        itemComposer.i(snack) or itemComposer.g(onDismiss) or itemComposer.i(item)
                    var accept = itemComposer.L()
                    if (acceptChanged || accept == W.n_2.b) {
                        accept = { acceptAction(item, proposal, context, snack, onDismiss) }
                        itemComposer.h0(accept)
                    }
                    itemComposer.q(false)
                    // Proposals.canAccept(item) is passed in the sixth argument slot of the Accept
                    // button, where the Edit and Dismiss buttons pass a fixed false.
                    val canAccept = Proposals.canAccept(item)
                    @Suppress("UNCHECKED_CAST")
                    ActionButton(
                        "Accept",
                        accept as () -> Unit,
                        null,
                        null,
                        null,
                        canAccept,
                        null,
                        AppIcons.check,
                        itemComposer, 6, 92
                    )
                    itemComposer.X(-811392267)
                    // Only item is checked here, because it is the only per-card value this
                    // handler captures besides the editState property.
                    val editChanged = itemComposer.i(item)
                    var edit = itemComposer.L()
                    if (editChanged || edit == W.n_2.b) {
                        edit = { editAction(item, editState) }
                        itemComposer.h0(edit)
                    }
                    itemComposer.q(false)
                    @Suppress("UNCHECKED_CAST")
                    ActionButton(
                        "Edit",
                        edit as () -> Unit,
                        null,
                        ButtonVariant.Tonal,
                        null,
                        false,
                        null,
                        AppIcons.edit,
                        itemComposer, 3078, 116
                    )
                    itemComposer.X(-811388521)
                    // The snack listener is not part of this check because dismissAction does not
                    // receive it.
                    val dismissChanged = itemComposer.i(proposal) or itemComposer.i(context) or
                        itemComposer.g(onDismiss) or itemComposer.i(item)
                    var dismiss = itemComposer.L()
                    if (dismissChanged || dismiss == W.n_2.b) {
                        dismiss = { dismissAction(item, proposal, context, onDismiss) }
                        itemComposer.h0(dismiss)
                    }
                    itemComposer.q(false)
                    @Suppress("UNCHECKED_CAST")
                    ActionButton(
                        "Dismiss",
                        dismiss as () -> Unit,
                        null,
                        ButtonVariant.Ghost,
                        null,
                        false,
                        null,
                        null,
                        itemComposer, 3078, 244
                    )
                    itemComposer.q(true)
                }, composer),
                composer, 384, 3
            )
        }
        // This handler is created only when the value from a0_2.f equals the W.n_2.b marker. It
        // captures only dismissAllState.
        var dismissAll = a0_2.f(composerImpl, false, -771411266)
        if (dismissAll == W.n_2.b) {
            dismissAll = { dismissAllAction(dismissAllState) }
            composerImpl.h0(dismissAll)
        }
        composerImpl.q(false)
        @Suppress("UNCHECKED_CAST")
        ActionButton(
            "Dismiss the whole proposal",
            dismissAll as () -> Unit,
            c_2.e(q_2.Companion, 1.0f),
            ButtonVariant.Danger,
            null,
            false,
            null,
            null,
            composer, 3510, 240
        )
        composerImpl.q(true)
    }

    companion object {
        /**
         * Reorders the arguments for acceptProposalItem, which takes the item last, so the lambda
         * above can pass the item first.
         */
        private fun acceptAction(
            item: ProposalItem,
            proposal: Proposal,
            context: Context,
            snack: ActionListener,
            onDismiss: () -> Unit,
        ): Unit = acceptProposalItem(proposal, context, snack, onDismiss, item)

        /**
         * Hands the item to setEditedItem along with the shared edit state.
         */
        private fun editAction(item: ProposalItem, edit: j0_2<ProposalItem?>): Unit =
            setEditedItem(edit, item)

        /**
         * Same argument shape as acceptAction but without the ActionListener, delegating to
         * dismissProposalItem.
         */
        private fun dismissAction(
            item: ProposalItem,
            proposal: Proposal,
            context: Context,
            onDismiss: () -> Unit,
        ): Unit = dismissProposalItem(proposal, context, onDismiss, item)

        /**
         * Used by the time formatter lambda, with each Int time rendered by ReminderMath.timeText.
         */
        private fun formatTime(time: Int): CharSequence = ReminderMath.timeText(time)

        /**
         * Entry point for the dismiss-whole button, kept separate so the handler lambda stays a
         * one-line call.
         */
        private fun dismissAllAction(dismissAll: j0_2<Boolean>): Unit =
            setDismissAllShown(dismissAll)

        /**
         * Always passes true, so this path can only show the dialog state and never clear it.
         */
        private fun setDismissAllShown(dismissAll: j0_2<Boolean>): Unit =
            setDismissDialogShown(dismissAll, true)
    }
}
