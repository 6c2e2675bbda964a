/*
 * Callback that navigates to a session's history route, with "n:" before the id; for example, id
 * 42 gives "history/n:42".
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.model.SessionRecord

class NavigateToSessionAction(
    private val onNav: (String) -> Unit,
    private val ns: SessionRecord
) : () -> Unit {
    override fun invoke() {
        onNav("history/n:${ns.id}")
    }
}
