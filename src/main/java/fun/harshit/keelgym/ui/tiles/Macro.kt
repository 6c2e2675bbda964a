/*
 * Pairs one macronutrient's value with its target for the nutrition summary.
 */
package `fun`.harshit.keelgym.ui.tiles

class Macro(val value: Double, val target: Double)
