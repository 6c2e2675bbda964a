/*
 * Disposal result for a DisposableEffect: it removes obs from owner's lifecycle when the effect is
 * disposed.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class HealthScreenObserverDisposable(private val owner: LifecycleOwner, private val obs: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(obs)
    }
}
