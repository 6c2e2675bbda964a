/*
 * Checks that the lock button on the health log relocks the vault and brings back its gate. Each
 * test starts with the key store provider installed and the vault wiped and unlocked, so the log
 * opens straight to its content.
 */
package `fun`.harshit.keelgym.ui

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.health.HealthVault
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.AndroidKeyStoreProvider

/** The health log (keelgym://health): its lock. */
@RunWith(AppTestRunner::class)
class HealthLogJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun unlockedVault() {
        AndroidKeyStoreProvider.install()
        HealthVault.wipe(app)
        assertTrue(HealthVault.unlock(app))
    }

    @Test fun lockNowClosesTheLog() {
        screens.launch("keelgym://health").use {
            compose.onNodeWithContentDescription("Lock now").performClick()
            screens.step()
            // Both the vault and the screen are checked: the vault is locked and the Unlock gate
            // shows.
            assertFalse(HealthVault.unlocked)
            assertTrue("the gate again", screens.shown("Unlock"))
        }
    }
}
