package `fun`.harshit.keelgym

import java.util.Comparator

/**
 * Orders map entries by their integer key, ascending.
 */
val PrEntryKeyComparator: Comparator<Map.Entry<Int, *>> =
    compareBy { it.key }
