package `fun`.harshit.keelgym.logic

import java.time.LocalDate

/** Everything the Ask chat is allowed to see. */
class AskData(
    val workouts: List<Workout>,
    val exercises: Map<String, Exercise>,
    val metrics: List<BodyMetric>,
    val bar: List<BarSession> = emptyList(),
    val formula: String = "epley",
    val types: List<SetType> = emptyList(),
    val lb: Boolean = false,
    /** "Today"; defaults to now. */
    val today: LocalDate = LocalDate.now(),
    /** Nutrition log and the user's macro targets. */
    val food: List<FoodEntry> = emptyList(),
    val targets: Targets = Targets(),
)
