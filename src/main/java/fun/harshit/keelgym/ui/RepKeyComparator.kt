package `fun`.harshit.keelgym.ui

/** Sort rep-best rows by their rep count ascending. */
class RepKeyComparator : Comparator<Map.Entry<Int, Double>> {
    /**
     * Only the rep count decides the order. The weight value never affects it.
     */
    override fun compare(a: Map.Entry<Int, Double>, b: Map.Entry<Int, Double>): Int = compareValues(a.key, b.key)
}
