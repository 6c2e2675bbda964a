package `fun`.harshit.keelgym.ui.tiles

/**
 * Health readings: steps, hours of sleep and heart rate. Null where a value is missing.
 */
class HealthInfo(val steps: Long?, val sleepH: Double?, val bpm: Long?)
