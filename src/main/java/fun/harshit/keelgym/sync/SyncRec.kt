package `fun`.harshit.keelgym.sync

import kotlinx.serialization.json.JsonObject

/**
 * One entity version to sync; op "delete" makes the payload carry deleted = true.
 */
data class SyncRec(
    val kind: String,
    val id: String,
    val version: String,
    val ts: Long,
    val payload: JsonObject,
    val op: String = "upsert",
    /** Table the row is upserted into. */
    val rowTable: String? = null,
    /** Row for [rowTable]; secret keys are stripped when the payload is built. */
    val row: JsonObject? = null,
)
