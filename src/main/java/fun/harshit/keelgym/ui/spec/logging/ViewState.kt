/*
 * A session screen's load state: still loading, not found, or ready with its view.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.SessionView

internal sealed class ViewState {
    object Loading : ViewState()

    object Missing : ViewState()

    class Ready(val data: SessionView) : ViewState()
}
