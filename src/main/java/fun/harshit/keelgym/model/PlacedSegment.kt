package `fun`.harshit.keelgym.model

/**
 * effectiveLoad is null only when the segment and its inherited drop load both lack a load.
 */
data class PlacedSegment(
    val segment: Segment,
    val stage: Int,
    val dropDepth: Int,
    /** Load inherited from the drop lineage. */
    val inheritedLoad: Load?,
) {
    /** The segment's own load wins; otherwise the inherited drop load applies. */
    val effectiveLoad: Load? get() = segment.load ?: inheritedLoad
}
