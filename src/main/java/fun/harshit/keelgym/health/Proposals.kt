package `fun`.harshit.keelgym.health

import android.content.Context
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.logic.AJ
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.Reminder
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Turns assistant proposals into suggestions the user reviews, and accepted items
 *  into ordinary compounds, cycles and reminders with source "assistant". */
object Proposals {

    enum class Ingest { STORED, KNOWN, SKIPPED, FAILED }

    const val LABEL = "from assistant, accepted by you"

    // ---- receiving ----

    /** Stores a pending proposal once per id: an id that is already stored is KNOWN,
     *  a non-pending or empty one is SKIPPED. A newly stored proposal is reported
     *  back as pending. */
    fun ingest(ctx: Context, id: String, o: JsonObject, srcAt: Long): Ingest {
        // Only an explicit non-pending status skips; a proposal with no status is treated as
        // pending.
        if (AJ.str(o, "status")?.lowercase()?.let { it != "pending" } == true) return Ingest.SKIPPED
        val incoming = parse(id, o, srcAt, System.currentTimeMillis()) ?: return Ingest.SKIPPED
        // The edit lambda sets this flag, so the caller knows whether this call added the proposal
        // or found the id already stored.
        val changed = Ref.BooleanRef()
        try {
            HealthVault.edit(ctx) { d ->
                if (d.proposals.any { it.id == id }) d
                else {
                    changed.element = true
                    d.copy(proposals = d.proposals + incoming)
                }
            }
        } catch (e: Exception) {
            return Ingest.FAILED
        }
        // Sent only after the store succeeds, and only once per id; a repeat of a known id sends
        // nothing.
        if (changed.element) writeBack(id, incoming.type, "pending")
        return if (changed.element) Ingest.STORED else Ingest.KNOWN
    }

    fun parse(id: String, o: JsonObject, srcAt: Long, now: Long): Proposal? {
        val type = (AJ.str(o, "type") ?: "other").lowercase()
        // The type keeps its lowercased value, but any type other than compound or cycle gives its
        // items the kind "note".
        val kind = when (type) {
            "compound", "cycle" -> type
            else -> "note"
        }
        val items = ArrayList<ProposalItem>()
        val raw = AJ.list(o, "schedule", "items")
        raw.forEachIndexed { i, el ->
            val item = when (el) {
                is JsonObject -> item(i, el, kind)
                is kotlinx.serialization.json.JsonPrimitive -> AJ.prim(el)?.content
                    ?.takeIf { it.isNotBlank() }?.let {
                        // A plain string entry always becomes a note, whatever the proposal type.
                        ProposalItem(id = "i$i", kind = "note", text = it.take(1000))
                    }
                else -> null
            }
            if (item != null) items.add(item)
        }
        // With no usable entries ingest reports SKIPPED and stores nothing.
        if (items.isEmpty()) return null
        return Proposal(
            id = id,
            type = type,
            title = (AJ.str(o, "title") ?: "Proposal").take(160),
            rationale = (AJ.str(o, "rationale") ?: "").take(2000),
            receivedAt = now,
            srcAt = srcAt,
            items = items.take(40),
        )
    }

    /**
     * The id comes from the position in the raw list, so a skipped entry leaves a gap, e.g. i0,
     * i2.
     */
    private fun item(i: Int, o: JsonObject, kind: String): ProposalItem = ProposalItem(
        id = "i$i",
        kind = kind,
        // Several key names are accepted for each field.
        name = (AJ.str(o, "name", "compound", "title") ?: "").take(120),
        dose = (AJ.str(o, "doseText", "dose") ?: "").take(200),
        route = (AJ.str(o, "route") ?: "").take(30),
        form = (AJ.str(o, "form") ?: "").take(60),
        schedule = (AJ.str(o, "frequency", "schedule") ?: "").take(300),
        text = (AJ.str(o, "notes", "note", "text") ?: "").take(1000),
        times = times(o["times"] ?: o["time"]),
        // Missing or unreadable days mean every day.
        days = daysMask(o["days"]) ?: 127,
        everyN = (AJ.int(o, "everyN", "everyDays", "intervalDays") ?: 0).coerceIn(0, 60),
        startDay = AJ.day(o["startDate"] ?: o["start"]) ?: 0L,
        endDay = AJ.day(o["endDate"] ?: o["end"]) ?: 0L,
    )

    /** A list of times or a single time, each read by [NutritionMath.parseTime];
     *  entries it cannot read are dropped. */
    private fun times(e: JsonElement?): List<Int> = when (e) {
        is JsonArray -> e.mapNotNull { el ->
            AJ.prim(el)?.content?.let { NutritionMath.parseTime(it) }
        }
        is kotlinx.serialization.json.JsonPrimitive -> listOfNotNull(
            AJ.prim(e)?.content?.let { NutritionMath.parseTime(it) },
        )
        else -> emptyList()
    }.distinct()

    /** Weekday bitmask (bit 0 = Monday) from day names, "daily"/"every day",
     *  "weekday" or the digits 1-7. An array is joined first. Null when nothing
     *  matches. */
    private fun daysMask(e: JsonElement?): Int? {
        // Weekday text is lowercased before matching, so "MON" and "mon" give the same bit.
        val text = when (e) {
            is JsonArray -> e.joinToString(",") { AJ.prim(it)?.content ?: "" }
            is kotlinx.serialization.json.JsonPrimitive -> AJ.prim(e)?.content ?: ""
            else -> return null
        }.lowercase()
        if (text.isBlank()) return null
        // 127 sets all seven bits; "daily" wins even if day names also appear.
        if (text.contains("daily") || text.contains("every day")) return 127
        // 31 is bits 0-4, Monday to Friday.
        if (text.contains("weekday")) return 31
        val names = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")
        var mask = 0
        // The word boundary only before the name lets "monday" match "mon", e.g. "Mon, Wed" gives
        // 1 | 4 = 5.
        names.forEachIndexed { i, n -> if (Regex("\\b$n").containsMatchIn(text)) mask = mask or (1 shl i) }
        if (mask == 0) {
            // Digits are read only when no day name matched, e.g. "1,3" gives 1 | 4 = 5.
            Regex("\\b[1-7]\\b").findAll(text).forEach {
                mask = mask or (1 shl (it.value.toInt() - 1))
            }
        }
        return mask.takeIf { it != 0 }
    }

    // ---- acting ----

    fun canAccept(it: ProposalItem): Boolean =
        it.state == "pending" && listOf("compound", "cycle").contains(it.kind) && it.name.isNotBlank()

    /** Sets one item's state, keeping only its id and kind, and derives the overall
     *  state. Title and rationale are kept only while something is still pending. */
    fun decide(p: Proposal, itemId: String, state: String): Proposal {
        val items = p.items.map {
            // The decided item loses its name, dose and times, so it can no longer pass canAccept.
            if (it.id == itemId) ProposalItem(id = it.id, kind = it.kind, state = state) else it
        }
        val overall = overall(items)
        return p.copy(
            status = overall,
            items = items,
            title = if (overall == "pending") p.title else "",
            rationale = if (overall == "pending") p.rationale else "",
        )
    }

    /** "Dismiss all": every item dismissed down to its id and kind, the proposal
     *  rejected and its title and rationale cleared. */
    fun dismissAll(p: Proposal): Proposal = p.copy(
        items = p.items.map { ProposalItem(id = it.id, kind = it.kind, state = "dismissed") },
        status = "rejected",
        title = "",
        rationale = "",
    )

    /**
     * Any pending item keeps the whole proposal pending; one accepted item outweighs all dismissed
     * ones; an empty list gives "rejected".
     */
    fun overall(items: List<ProposalItem>): String = when {
        items.any { it.state == "pending" } -> "pending"
        items.any { it.state == "accepted" } -> "accepted"
        else -> "rejected"
    }

    /** Number of pending items across all proposals. */
    fun pendingCount(d: HealthData): Int = d.proposals.sumOf { p ->
        p.items.count { it.state == "pending" }
    }

    /** -> compound. The item's text becomes the compound's notes. */
    fun compoundOf(it: ProposalItem, id: String): Compound = Compound(
        id = id,
        name = it.name.trim(),
        form = it.form,
        route = it.route.ifBlank { "Other" },
        schedule = listOf(it.dose, it.schedule).filter { s -> s.isNotBlank() }.joinToString(" · "),
        notes = it.text,
        origin = "assistant",
    )

    /** -> cycle with a single custom phase; without a valid end day it spans 28 days. */
    fun cycleOf(it: ProposalItem, id: String, today: Long): CyclePlan {
        // A start day of 0 means unset and falls back to today.
        val start = if (it.startDay > 0) it.startDay else today
        // A missing or earlier end gives a 28-day span inclusive, e.g. start 100 ends on 127.
        val end = if (it.endDay >= start) it.endDay else start + 27
        return CyclePlan(
            id = id,
            name = it.name.trim(),
            startDay = start,
            phases = listOf(Phase(it.name.trim(), "custom", start, end, it.dose)),
            notes = it.text,
            origin = "assistant",
        )
    }

    /** -> reminder for the item's times, or null when it has none. With an every-N
     *  interval the weekday mask is ignored. */
    fun reminderOf(
        it: ProposalItem,
        id: String,
        compoundId: String,
        today: Long,
    ): Reminder? {
        if (it.times.isEmpty()) return null
        return Reminder(
            id = id,
            src = "h",
            refId = compoundId,
            label = it.name.trim(),
            detail = it.dose.take(60),
            times = it.times.toList(),
            days = if (it.everyN > 1) 127 else it.days.coerceIn(1, 127),
            everyN = it.everyN,
            anchorDay = if (it.startDay > 0) it.startDay else today,
        )
    }

    // ---- write-back ----

    fun writeBack(id: String, type: String, status: String) {
        Sync.upsert(
            "proposal", id,
            buildJsonObject {
                put("kind", "health")
                put("type", type)
                put("status", status)
                // A fixed placeholder title goes back instead of the proposal's own title.
                put("title", "(on your phone)")
                put("source", "app")
            },
            System.currentTimeMillis(),
        )
    }
}
