package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.model.SessionRecord

/**
 * Holder for navigation callbacks of the new logger. active may be null; onStart takes the
 * program version and the day's position, as NextWorkoutCard hands them.
 */
class NativeNav(
    val active: SessionRecord?,
    val onStart: (String, Int) -> Unit,
    val onOpen: () -> Unit,
    val onSetup: () -> Unit
)
