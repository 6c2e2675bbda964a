/*
 * Lists the lift kinds with display labels; PULLUP and OTHER have no default form rules.
 */
package `fun`.harshit.keelgym.logic

enum class Lift(val label: String) {
    SQUAT("Squat"), BENCH("Bench press"), DEADLIFT("Deadlift"),
    PRESS("Overhead press"), ROW("Row"), CURL("Curl and arm work"),
    PULLUP("Pull-up"), OTHER("Other lift"),
}
