/*
 * Lets a lazy list item show FormCard for the given form and the session's exercise id; the item
 * scope goes unused.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.SetForm

internal class FormCardContent(private val form: SetForm, private val session: BarSession) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        FormCard(form, session.exerciseId)
    }
}
