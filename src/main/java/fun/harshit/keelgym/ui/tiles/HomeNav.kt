package `fun`.harshit.keelgym.ui.tiles

/**
 * Navigation targets for the Tiles home.
 *
 *  - [openClassic]: open the classic view.
 *  - [openNative]: "Continue" on a native "Up next" preview → open the native preview for that version.
 *  - [startNative]: start a workout for a version at a position.
 *  - [go]: generic route jump.
 */
class HomeNav(
    val openClassic: () -> Unit,
    val openNative: (versionId: String?) -> Unit,
    val startNative: (versionId: String, position: Int) -> Unit,
    val go: (route: String) -> Unit,
)
