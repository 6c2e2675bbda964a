package `fun`.harshit.keelgym

import java.util.Comparator

/**
 * Orders volume map entries by volume, heaviest first.
 */
val DailyVolumesByVolumeDescendingWithGroupKeyTieBreak: Comparator<Map.Entry<String, Double>> =
    compareByDescending<Map.Entry<String, Double>> { it.value }
