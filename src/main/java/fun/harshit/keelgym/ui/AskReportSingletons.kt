/*
 * Holds the fixed privacy and scope notices for the ask and report screens as composable lazy-list
 * item bodies. Each one only passes its text to Hint. Because they are object fields, each lambda
 * is created once and the same instance is reused on every composition.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object AskReportSingletons {
    /**
     * JvmField exposes each lambda as a plain static field, so Java callers read it directly
     * without a getter.
     */
    @JvmField
    val askPrivacyHint: @Composable LazyItemScope.() -> Unit = {
        Hint("Answers come from your own log, worked out on this phone. Nothing is sent anywhere, the health log is never used, and it gives no training or medical advice.")
    }
    @JvmField
    val askAssistantHint: @Composable LazyItemScope.() -> Unit = {
        Hint("The same answers are available to the launcher assistant through the gym_ask tool (read-only).")
    }
    @JvmField
    val reportIntroHint: @Composable LazyItemScope.() -> Unit = {
        Hint("A one-to-three page PDF of your training, body weight and (if you choose) bloodwork, for a doctor, a coach or yourself. It is built on this phone and goes nowhere until you share it.")
    }
    @JvmField
    val reportDisclaimerHint: @Composable LazyItemScope.() -> Unit = {
        Hint("It lists what you recorded and carries no diagnosis. Bloodwork ranges are typical laboratory defaults or the ones you entered.")
    }
}
