package `fun`.harshit.keelgym.ui.tiles

/** Everything the Tiles home renders. */
data class HomeModel(
    val loaded: Boolean,
    val dateLabel: String,                 // "SAT · APR 19"
    val active: ActiveInfo?,               // non-null while a workout runs
    val next: NextInfo?,                   // "Up next" card
    val weekSessions: Int,                 // sessions this week
    val weeklyGoal: Int,
    val streakWeeks: Int,
    val weekVolume: Double,                // this week
    val volumeWeeks: List<Float>,          // volume of recent weeks
    val weight: WeightInfo?,
    val nutrition: NutriInfo,
    val prs: List<PrLine>,
    val health: HealthInfo?,
    /** The user's saved unit preference ("kg"/"lb"). */
    val unit: String = "kg",
    /**
     * True if the user has any workout history. False = brand-new user, so the Next-Up
     * card should render the "start your first workout" empty state instead of a generic
     * preview.
     */
    val hasHistory: Boolean = true,
)
