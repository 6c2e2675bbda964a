package `fun`.harshit.keelgym.capture

/**
 * Reference overlay for one frame: a vertical line and top/bottom levels.
 * Each coordinate may be null when it is not available.
 */
class ReferenceOverlay(val version: String, val verticalX: Double?, val topY: Double?, val bottomY: Double?)
