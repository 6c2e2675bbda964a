package `fun`.harshit.keelgym.ui.tiles

/**
 * Every gesture Home can dispatch. Callers pass only what they use — the rest default to
 * no-op.
 */
class HomeActions(
    val onResume: () -> Unit = {},
    val onStart: () -> Unit = {},
    val onEmptyWorkout: () -> Unit = {},
    val onChangeDay: () -> Unit = {},

    val onNav: (String) -> Unit = {},

    val onLogWeight: () -> Unit = {},

    val onScan: () -> Unit = {},
    val onLogFood: () -> Unit = {},
    val onQuickFood: (RecentFood) -> Unit = {},
    val onWater: (Int) -> Unit = {},

    val onRestStart: (Int) -> Unit = {},
    val onRestAdd: (Int) -> Unit = {},
    val onRestStop: () -> Unit = {},
)
