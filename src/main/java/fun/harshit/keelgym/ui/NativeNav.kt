package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.model.SessionRecord

/**
 * Holder for navigation callbacks. Both active and onStart's Program argument may be null.
 */
class NativeNav(
    val active: SessionRecord?,
    val onStart: (Workout, Program?) -> Unit,
    val onOpen: () -> Unit,
    val onSetup: () -> Unit
)
