/*
 * Holds the fixed catalogue of layer specifications and answers lookups on it. A layer's position
 * in ORDER is its export stacking order, while number only carries the owner-list numbering as
 * metadata. defaultOn, ordered and spec all scan ORDER, so a layer added to that list shows up in
 * all three. ordered keeps ORDER's sequence whatever order the wanted ids arrive in, and ignores
 * ids that match no layer.
 */
package `fun`.harshit.keelgym.capture

/**
 * The six layers, in bottom-to-top export order. This order differs from the owner-list
 * numbering, which is carried as metadata in [LayerSpec.number].
 */
object Layers {

    /**
     * Reference sits at the bottom and reps and flags at the top, so the rep layer is drawn over
     * all the others; wrist proxy is the only entry with defaultOn false.
     */
    val ORDER: List<LayerSpec> = listOf(
        LayerSpec(
            id = LayerId.REFERENCE,
            number = 4,
            label = "Spec / reference",
            represents = "What was targeted: the prescription text, and (only when a reviewed " +
                "reference exists) the expected vertical line and range markers.",
            colorToken = "info",
            defaultOn = true,
        ),
        LayerSpec(
            id = LayerId.PLATE,
            number = 1,
            label = "Plate track",
            represents = "Measured path of the tracked plate centre (solid = observed, dashed = " +
                "interpolated across a tracking gap).",
            colorToken = "accent",
            defaultOn = true,
        ),
        LayerSpec(
            id = LayerId.POSE,
            number = 2,
            label = "Pose skeleton",
            represents = "Body landmarks from the pose model drawn as a skeleton. Not the bar.",
            colorToken = "ink",
            defaultOn = true,
        ),
        LayerSpec(
            id = LayerId.ANGLES,
            number = 3,
            label = "Joint angles",
            represents = "Trunk lean, knee, hip and elbow angles at this moment from the pose " +
                "landmarks. Heuristic estimates.",
            colorToken = "warn",
            defaultOn = true,
            heuristic = true,
        ),
        LayerSpec(
            id = LayerId.WRIST,
            number = 6,
            label = "Wrist proxy",
            represents = "Path of the wrist landmarks. A stand-in that moves with the hands, NOT " +
                "the measured bar path.",
            colorToken = "series2",
            defaultOn = false,
        ),
        LayerSpec(
            id = LayerId.REPS,
            number = 5,
            label = "Reps and flags",
            represents = "Rep boundaries with full/partial labels, tracking-loss segments and " +
                "issue flags.",
            colorToken = "ok",
            defaultOn = true,
        ),
    )

    /** IDs of the layers that start enabled. */
    fun defaultOn(): Set<String> = ORDER.filter { it.defaultOn }.map { it.id }.toSet()

    /** Layers in export order, restricted to [wanted]. */
    fun ordered(wanted: Collection<String>): List<LayerSpec> =
        ORDER.filter { it.id in wanted }

    /**
     * Returns null for an unknown id; the six ids here are all different, so firstOrNull finds the
     * only match.
     */
    fun spec(id: String): LayerSpec? = ORDER.firstOrNull { it.id == id }
}
