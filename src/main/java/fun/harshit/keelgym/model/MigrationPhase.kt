/*
 * Stages of the migration run, stored as snake_case strings; a rolled-back run is only rerun when
 * forced.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MigrationPhase {
    @SerialName("not_started") NOT_STARTED,
    @SerialName("running") RUNNING,
    @SerialName("done") DONE,
    @SerialName("rolled_back") ROLLED_BACK,
    @SerialName("failed") FAILED,
}
