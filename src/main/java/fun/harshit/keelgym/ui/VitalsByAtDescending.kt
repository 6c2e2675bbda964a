/*
 * Orders vitals newest first by comparing b.at with a.at.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.Vital

class VitalsByAtDescending<T : Vital> : Comparator<T> {
	override fun compare(a: T, b: T): Int = compareValues(b.at, a.at)
}
