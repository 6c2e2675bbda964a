/*
 * Connects owner actions on substances, intakes, wellbeing entries and schedules to GymModelStore,
 * reporting failures as Parsed.Err or as nullable error strings where null means success. Texts
 * are first checked by IntakeLogic or SubstanceLogic, then written through the store with Opts
 * that carry a fresh id, the "owner" actor and a reason. Seeding and deletion go straight to
 * store.core.apply and turn an Outcome.Fail into its message. The injected clock and newId supply
 * every timestamp and id, so tests can fix them.
 */
package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.SeedData
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.model.Write
import `fun`.harshit.keelgym.model.modelJson
import kotlinx.serialization.json.JsonNull
import java.util.UUID

class SpecHealthService(
    val store: GymModelStore,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val newId: () -> String = { UUID.randomUUID().toString() },
) {
    /** Seed substances that are not yet in the store. */
    fun missingSeed(): List<Substance> {
        // Matching is by id only, so a stored substance that was edited still counts as present
        // and is not re-seeded.
        val present = store.substances().map { it.id }.toSet()
        return SeedData.substances.filter { it.id !in present }
    }

    /** Seed the missing starting substances. */
    fun loadStarting(): Parsed<Int> {
        val missing = missingSeed()
        // Nothing to seed returns Ok(0) without calling apply.
        if (missing.isEmpty()) return Parsed.Ok(0)
        val writes =
            missing.map {
                Write("substance", it.id, modelJson.encodeToJsonElement(Substance.serializer(), it), null, false, false, "seed")
            }
        // All missing substances go in one apply call under one "seed-health:" id. For example,
        // with five seed substances and three already stored, two writes go in and Ok(2) is
        // returned.
        val outcome = store.core.apply("seed-health:${newId()}", writes, "owner", "starting list loaded by owner")
        return when (outcome) {
            is Outcome.Fail -> Parsed.Err(outcome.error.message)
            else -> Parsed.Ok(missing.size)
        }
    }

    fun substances(): List<Substance> = store.substances()

    fun grouped(): List<SubstanceGroup> = SubstanceLogic.group(store.substances())

    fun intakes(substanceId: String? = null): List<IntakeEvent> = store.intakes(substanceId)

    fun wellbeing(): List<WellbeingEvent> = store.wellbeing()

    fun newWellbeingId(): String = "wellbeing:${newId()}"

    fun logIntake(
        substanceId: String,
        input: IntakeInput,
    ): Parsed<IntakeEvent> {
        // Checked against the current store so that an intake cannot be logged for a substance
        // deleted in the meantime.
        if (store.substances().none { it.id == substanceId }) {
            return Parsed.Err("That substance no longer exists.")
        }
        val parsed = IntakeLogic.build(substanceId, input, clock(), "intake:${newId()}")
        // A validation error from IntakeLogic is returned unchanged and nothing is written.
        val intake = parsed.okOrNull ?: return parsed
        val error = store.logIntake(intake, opts("logged by owner")).errorOrNull()
        return if (error != null) Parsed.Err(error) else Parsed.Ok(intake)
    }

    fun deleteIntake(id: String): String? = delete("intake", id)

    fun saveWellbeing(w: WellbeingEvent): String? =
        store.saveWellbeing(w, opts("logged by owner")).errorOrNull()

    /** Confirm (or replace) the schedule of one substance from the entered texts. */
    fun confirmSchedule(
        substanceId: String,
        intervalText: String,
        amountText: String,
        unit: String,
    ): Parsed<Substance> {
        val current =
            store.substances().firstOrNull { it.id == substanceId }
                ?: return Parsed.Err("That substance no longer exists.")
        val parsed = SubstanceLogic.confirmSchedule(intervalText, amountText, unit, clock())
        // A schedule that does not parse leaves the substance unchanged.
        val schedule = parsed.okOrNull ?: return parsed as Parsed.Err
        val updated = current.copy(confirmedSchedule = schedule)
        val error = store.saveSubstance(updated, opts("schedule confirmed by owner")).errorOrNull()
        return if (error != null) Parsed.Err(error) else Parsed.Ok(updated)
    }

    /** Remove a previously confirmed schedule. */
    fun clearSchedule(substanceId: String): String? {
        val current =
            store.substances().firstOrNull { it.id == substanceId }
                ?: return "That substance no longer exists."
        // An already empty schedule returns success without writing.
        if (current.confirmedSchedule == null) return null
        return store.saveSubstance(
            current.copy(confirmedSchedule = null),
            opts("schedule cleared by owner"),
        ).errorOrNull()
    }

    fun deleteWellbeing(id: String): String? = delete("wellbeing", id)

    /** Put a removed intake back in exactly as it was. */
    fun restoreIntake(e: IntakeEvent): String? =
        store.logIntake(e, opts("restored by owner")).errorOrNull()

    fun saveSubstance(
        existing: Substance?,
        input: SubstanceInput,
    ): Parsed<Substance> {
        val parsed = SubstanceLogic.build(existing, input, "substance:custom-${newId()}")
        val substance = parsed.okOrNull ?: return parsed
        // The reason is "added" for a new substance and "edited" when an existing one is passed
        // in.
        val error = store.saveSubstance(substance, opts(if (existing == null) "added" else "edited")).errorOrNull()
        return if (error != null) Parsed.Err(error) else Parsed.Ok(substance)
    }

    fun deleteSubstance(id: String): String? {
        // An unknown id counts as already deleted and returns null.
        val substance = store.substances().firstOrNull { it.id == id } ?: return null
        // Every stored intake is passed in, and SubstanceLogic.canDelete decides which ones belong
        // to this substance.
        val linked = store.intakes()
        if (!SubstanceLogic.canDelete(substance, linked)) {
            return "It has logged intake. Mark it stopped instead of deleting it."
        }
        return delete("substance", id)
    }

    private fun delete(
        entity: String,
        id: String,
    ): String? {
        // A missing record returns null, so deleting twice does not report an error.
        store.core.get(entity, id) ?: return null
        val outcome =
            store.core.apply(
                newId(),
                listOf(Write(entity, id, JsonNull, null, true, true)),
                "owner",
                "deleted by owner",
            )
        return (outcome as? Outcome.Fail)?.error?.message
    }

    // Each call makes a new id, so every store write gets its own.
    private fun opts(reason: String? = null): Opts = Opts(newId(), null, true, "owner", reason)

    private fun <T> Outcome<T>.errorOrNull(): String? = (this as? Outcome.Fail)?.error?.message
}
