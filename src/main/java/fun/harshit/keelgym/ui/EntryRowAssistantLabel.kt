package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.FoodEntry

internal class EntryRowAssistantLabel(
    private val entry: FoodEntry,
) : Function2<o_2, Int, Unit> {
    /**
     * The source check is an exact, case-sensitive match, so any other spelling or value draws no
     * label.
     */
    override fun invoke(composer: o_2, changed: Int) {
        if ((changed and 3) == 2) {
            val composerImpl = composer as t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
        // Entries written by the assistant or one of its tools get a label
        if (entry.source == "assistant" || entry.source == "tool") {
            UiComponents.SectionLabel("Assistant", null, 0L, composer, 48, 5)
        }
    }
}
