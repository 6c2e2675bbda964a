/*
 * Serializable segment named drop_stage that nests its own list of child segments and may also
 * carry a load, side and segment id.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("drop_stage")
data class DropStage(
    val segments: List<Segment> = emptyList(),
    override val load: Load? = null,
    override val side: Side? = null,
    override val segId: String? = null,
) : Segment()
