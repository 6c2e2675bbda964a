package `fun`.harshit.keelgym.service

import android.content.Context
import island.IslandAction
import island.IslandBridge
import island.IslandState

/**
 * Mirrors the rest timer onto the Island of another app.
 *
 * Purely additive: a failed island is swallowed so the notification and the
 * in-app timer behave exactly as before. The decisions (`activity`, `decide`)
 * are pure functions of their arguments.
 */
object RestIsland {

    const val APP = "fun.example.keelgym"
    const val ID = "rest"
    const val ADD = "add30"
    const val SKIP = "skip"
    const val ADD_SEC = 30

    /** What to do for one observed timer end. */
    enum class Op { NONE, PUBLISH, UPDATE }
    /**
     * [lastEnd] is the endAt of the Activity last published into the Island
     * (0 = none showing). Only a genuinely new timer is PUBLISHed; a changed
     * end of the same timer is an UPDATE; an idle timer (0) or an unchanged
     * end is NONE.
     */
    fun decide(lastEnd: Long, newEnd: Long): Op = when {
        // Examples: decide(0, 60000) = PUBLISH, decide(60000, 60000) = NONE, decide(60000, 90000)
        // = UPDATE, decide(any, 0) = NONE.
        newEnd <= 0L -> Op.NONE
        lastEnd <= 0L -> Op.PUBLISH
        lastEnd == newEnd -> Op.NONE
        else -> Op.UPDATE
    }

    /** The [IslandState] to show now, or null when the rest is over. */
    fun activity(endAt: Long, total: Long, label: String, now: Long): IslandState? {
        // A rest at or past its end yields null, so sync sends nothing.
        if (endAt <= now) return null
        val t = label.ifBlank { "Rest" }
        return IslandState(
            title = t,
            endAt = endAt,
            progress = total.coerceAtLeast(endAt - now),
            actions = listOf(
                IslandAction(ADD, "+30s", "timer"),
                IslandAction(SKIP, "Skip", "next"),
            ),
            valid = endAt + 5000L,
        )
    }

    /**
     * sync and end may run on different threads, so writes must be visible across threads.
     */
    @Volatile
    private var lastEnd = 0L

    /** Publish on a new timer, update on a changed one; nothing once the rest
     *  is over or for an unchanged timer. */
    fun sync(ctx: Context) {
        runCatching {
            val now = System.currentTimeMillis()
            // An ended rest returns before lastEnd is written, so lastEnd keeps its old value.
            val a = activity(RestTimer.endAt, RestTimer.total, RestTimer.label, now) ?: return@runCatching
            when (decide(lastEnd, RestTimer.endAt)) {
                Op.PUBLISH -> IslandBridge.send(ctx, "publish", a, "fun.example.studylauncher")
                Op.UPDATE -> IslandBridge.send(ctx, "update", a, "fun.example.studylauncher")
                Op.NONE -> {}
            }
            // Written only after a send that did not throw, so a failed send is retried as the
            // same op on the next sync.
            lastEnd = RestTimer.endAt
        }
    }

    /** Forget the published timer and end the Island. */
    fun end(ctx: Context) {
        runCatching {
            // Reset so the next timer is PUBLISHed instead of UPDATEd.
            if (lastEnd != 0L) lastEnd = 0L
            IslandBridge.send(ctx, "end", null, "fun.example.studylauncher")
        }
    }

    /** A tapped Island action, as mapped by [tap]. */
    sealed class Tap {
        class Add(val sec: Int) : Tap()
        object Skip : Tap()
    }

    /** Map a tapped action id to the service action. Null for any id this
     *  surface doesn't own (so the dispatcher can ignore it). */
    fun tap(id: String?, action: String?): Tap? = when {
        id != ID -> null
        action == ADD -> Tap.Add(ADD_SEC)
        action == SKIP -> Tap.Skip
        else -> null
    }
}
