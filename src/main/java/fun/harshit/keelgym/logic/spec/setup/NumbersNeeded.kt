/*
 * Builds a fixed checklist of nine items about one exercise, each marked known or not, with text
 * for either case, and counts the unknown ones. Equipment comes from the prescription, the load
 * convention from the baselines, and every other item only from that exercise's completed sets.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus

object NumbersNeeded {
    fun checklist(
        exerciseId: String,
        prescription: ExercisePrescription?,
        baselines: List<BaselineObservation>,
        equipment: List<Equipment>,
        sets: List<SetRecord>
    ): List<NeedItem> {
        // Only COMPLETED sets of this exercise count, so skipped or other sets never mark an item
        // known.
        val mine = sets.filter { it.exerciseId == exerciseId && it.status == SetStatus.COMPLETED }
        // A null prescription, a null equipmentId or an id not in the list leaves both EQUIPMENT
        // and SETTINGS unknown.
        val eq = prescription?.equipmentId?.let { id -> equipment.firstOrNull { it.id == id } }
        // Takes the first basis other than UNKNOWN across all loads of the matching baselines, in
        // list order, or null when there is none.
        val bases = baselines.filter { it.exerciseId == exerciseId }.flatMap { it.loads }
            .map { it.basis }.firstOrNull { it != LoadBasis.UNKNOWN }
        // The item shows the yes text when ok is true and the no text otherwise.
        fun item(key: NeedKey, ok: Boolean, yes: String, no: String) = NeedItem(key, ok, if (ok) yes else no)
        // PER_SET is known only when a completed set has a FullReps segment with both reps and a
        // load value; its text counts all completed sets, for example "1 set logged" or "3 sets
        // logged". PARTIALS is known as soon as any completed set exists.
        return listOf(
            item(NeedKey.EQUIPMENT, eq != null, eq?.name ?: "", "Pick the exact machine or implement"),
            item(NeedKey.SETTINGS, eq != null && eq.settings.isNotEmpty(), eq?.settings?.entries?.joinToString(", ") { "${it.key}: ${it.value}" } ?: "", "Seat, angle, pad and handle settings"),
            item(NeedKey.LOAD_CONVENTION, bases != null, bases?.let { "${SetupText.basisText(it)} (as reported)" } ?: "", "Stack, per hand, total barbell or plates"),
            item(NeedKey.PER_SET, mine.any { s ->
                s.segments.any { seg -> seg is FullReps && seg.reps != null && seg.load?.value != null }
            }, "${mine.size} set${if (mine.size != 1) "s" else ""} logged", "Log each working set with its own load and full reps"),
            item(NeedKey.PARTIALS, mine.isNotEmpty(), "Recorded with the sets", "Partials, drops and extra movements, if any"),
            item(NeedKey.STOPPING, mine.any { it.endingReason != EndingReason.UNKNOWN }, "Recorded", "Why each set ended"),
            item(NeedKey.RIR, mine.any { it.reportedRir != null }, "Recorded", "Optional estimate; leave empty if unsure"),
            item(NeedKey.PAIN, mine.any { it.pain != null }, "Recorded", "Any pain or limits"),
            item(NeedKey.REST, mine.any { it.restSeconds != null }, "Recorded", "How long you rested")
        )
    }

    /**
     * For example, nine items with four known give 5.
     */
    fun neededCount(items: List<NeedItem>): Int = items.count { !it.known }
}
