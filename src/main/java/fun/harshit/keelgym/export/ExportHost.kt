package `fun`.harshit.keelgym.export

// Turns an id like "imp_leg_press" into a label like "Leg press".
fun prettyExerciseId(id: String): String =
    id.removePrefix("imp_")
        .replace('_', ' ')
        .replace('-', ' ').trim()
        .let { s -> s.replaceFirstChar { it.uppercase() } }
        .let { if (it.isEmpty()) "Exercise" else it }
