package `fun`.harshit.keelgym

import `fun`.harshit.keelgym.logic.BodyMetric
import java.util.Comparator

/**
 * Orders body metrics oldest first by [BodyMetric.at].
 */
val BodyMetricsByAtEntries: Comparator<BodyMetric> =
    compareBy { it.at }
