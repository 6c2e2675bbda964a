package `fun`.harshit.keelgym.logic

import java.time.LocalDate
import kotlin.math.min

object FoodQuick {
    /** Turn a logged [FoodEntry] into a fresh consumed entry for a new day — the "log it again"
     *  action behind the quick-add shelf: same content and macros, carried to [day] under [id]
     *  with `at = 0`. */
    fun again(entry: FoodEntry, id: String, day: Long): FoodEntry =
        entry.copy(
            id = id,
            day = day,
            at = 0L,
            status = "consumed",
        )

    /** A repeat-able food, ranked by frequency and recency — the quick-add shelf. One entry
     *  per distinct food + portion + gram size across the whole history, showing its most
     *  recent example (so the macros are the freshest logged). */
    class Item(val entry: FoodEntry, val count: Int, val lastAt: Long)

    /** The `n` most relevant foods to re-log: not water, planned, unnamed, or without any
     *  macros. Ranked by how often it's had and how recently. */
    fun frequent(entries: List<FoodEntry>, n: Int = 6, nowDay: Long = LocalDate.now().toEpochDay()): List<Item> {
        // Water logs, planned items, unnamed or default "Food" entries and rows with no macros are
        // never offered.
        val candidates = entries.filter {
            it.waterMl <= 0 && it.name.isNotBlank() && it.name != "Food" &&
                it.status != "planned" && (it.proteinG + it.kcal + it.carbsG + it.fatG) > 0
        }
        if (candidates.isEmpty()) return emptyList()
        // Name and portion match trimmed and case-insensitively, and grams are rounded, so 99.6 g
        // and 100.4 g share one group.
        return candidates.groupBy { "${it.name.trim().lowercase()}|${it.portion.trim().lowercase()}|${Math.round(it.grams)}" }
            .map { (_, group) ->
                val latest = group.maxByOrNull { it.day * 1_000_000_000L + it.at }!!
                // lastAt holds the day rather than a time, so scoring works in whole days.
                Item(latest, group.size, latest.day)
            }
            .sortedByDescending { score(it, nowDay) }
            .take(n)
    }

    fun score(i: Item, nowDay: Long): Double {
        val daysAgo = (nowDay - i.lastAt).coerceAtLeast(0)
        val recency = when { daysAgo <= 2 -> 3.0; daysAgo <= 14 -> 2.0; daysAgo <= 45 -> 1.0; else -> 0.3 }
        // The count is capped at 12. For example, 20 logs last seen 30 days ago score 12 × 1 = 12,
        // while 5 logs from yesterday score 15.
        return min(i.count, 12) * recency
    }
}
