/*
 * Holds the exercise, load, rep count, tracking quality and a default disclaimer note.
 */
package `fun`.harshit.keelgym.bar

class CaptionInfo(val exercise: String, val load: String, val reps: Int, val trackingQuality: String, val note: String = "Form numbers are a heuristic estimate, not a coach or a medical assessment")
