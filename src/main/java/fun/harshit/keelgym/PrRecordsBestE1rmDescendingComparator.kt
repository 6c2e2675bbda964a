package `fun`.harshit.keelgym

import `fun`.harshit.keelgym.logic.PrEngine
import java.util.Comparator

/**
 * Orders PR map entries by the best estimated 1RM of their [PrEngine.Records], largest first.
 */
val PrRecordsBestE1rmDescendingComparator: Comparator<Map.Entry<Int, PrEngine.Records>> =
    compareByDescending { it.value.bestE1rm }
