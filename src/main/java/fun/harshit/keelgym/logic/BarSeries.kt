/*
 * Holds parallel time, x and y arrays and linearly interpolates a position at any time. Outside
 * the range, it returns the first or last value. The t array must be ascending for the binary
 * search.
 */
package `fun`.harshit.keelgym.logic

class BarSeries(
    val t: DoubleArray,
    val x: DoubleArray,
    val y: DoubleArray,
    val diam: Double,
) {
    fun xAt(time: Double) = at(x, time)
    fun yAt(time: Double) = at(y, time)

    private fun at(arr: DoubleArray, time: Double): Double? {
        if (t.isEmpty() || !time.isFinite()) return null
        if (time <= t.first()) return arr.first()
        if (time >= t.last()) return arr.last()
        var lo = 0
        var hi = t.size - 1
        while (hi - lo > 1) {
            val mid = (lo + hi) / 2
            if (t[mid] <= time) lo = mid else hi = mid
        }
        val span = t[hi] - t[lo]
        // The 1e-9 floor keeps equal timestamps from dividing by zero.
        val f = (time - t[lo]) / span.coerceAtLeast(1e-9)
        return arr[lo] + f * (arr[hi] - arr[lo])
    }
}
