/*
 * One entry of the nutrition recents list: name, calories and portion text.
 */
package `fun`.harshit.keelgym.ui.tiles

class RecentFood(val name: String, val kcal: Double, val portion: String)
