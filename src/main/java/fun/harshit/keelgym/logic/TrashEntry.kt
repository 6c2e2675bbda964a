package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * One trash record. [key] is built by [keyOf]: `"classic:<id>"` for CLASSIC entries, `"native:<id>"`
 * for every other kind.
 *
 * [rotFrom] and [rotTo] are -1 when unset.
 */
@Serializable
data class TrashEntry(
    val key: String,
    val kind: TrashKind,
    val id: String,
    val title: String,
    val workoutAt: Long,
    val deletedAt: Long,
    val commitAt: Long,
    val committed: Boolean = false,
    val refs: List<TrashRef> = emptyList(),
    val setCount: Int = 0,
    val classicJson: String? = null,
    val activeJson: String? = null,
    val rotProgramId: String? = null,
    val rotFrom: Int = -1,
    val rotTo: Int = -1,
    val captureIds: List<String> = emptyList(),
    val fileIds: List<String> = emptyList(),
) {
    companion object {
        /**
         * Any two non-CLASSIC kinds sharing an id produce the same key, since both get the
         * "native:" prefix; CLASSIC id "7" gives "classic:7" and never collides with them.
         */
        fun keyOf(kind: TrashKind, id: String) = (if (kind == TrashKind.CLASSIC) "classic:" else "native:") + id
    }
}
