/*
 * Tests the health vault, which keeps its data encrypted on disk with a key held in the Android
 * keystore and in memory only while unlocked. Setup installs a keystore provider for the test
 * environment and wipes any vault left by an earlier test. The first test walks through the
 * vault's whole life: unlocking, editing, logging a dose, locking, CSV and passphrase-encrypted
 * export, wiping and importing again. The second test checks that a file which cannot be decrypted
 * is not replaced by an edit.
 */
package `fun`.harshit.keelgym.health

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import java.io.File
import java.security.KeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner
import standin.AndroidKeyStoreProvider

@RunWith(AppTestRunner::class)
class HealthVaultTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        HealthVault.wipe(app)
    }

    @Test
    fun vaultLocksUnlocksLogsExportsImportsAndWipes() {
        // Unlock succeeds on an empty vault, so edits can follow.
        assertTrue(HealthVault.unlock(app))
        HealthVault.edit(app) {
            it.copy(
                compounds = listOf(Compound("c1", "Testosterone", route = "IM")),
                vials = listOf(Vial("v1", "c1", conc = 250.0, volTotal = 10.0, volRemaining = 10.0, openedDay = 1)),
            )
        }
        // Logging 125 of the compound draws 125 / 250 = 0.5 from the open vial, leaving 9.5 of its
        // 10 and linking the dose to that vial.
        HealthVault.logTaken(app, "c1", 125.0)
        assertEquals("v1", HealthVault.data.doses.single().vialId)
        assertEquals(9.5, HealthVault.data.vials.single().volRemaining, 1e-9)

        // Sealed on disk with the device key.
        val file = File(app.filesDir, "vault.bin")
        // The compound name does not appear in the file's bytes read as Latin-1, which shows the
        // file is not plain text.
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("Testosterone"))
        HealthVault.lock()
        assertFalse(HealthVault.unlocked)
        // Locking clears the in-memory data; the dose comes back only after a new unlock reads the
        // file.
        assertTrue(HealthVault.data.doses.isEmpty())
        assertTrue(HealthVault.unlock(app))
        assertEquals(125.0, HealthVault.data.doses.single().amount, 0.0)

        val csv = HealthVault.exportCsv(HealthVault.data)
        assertTrue(csv.startsWith("# Dose log\nTime,Compound,Amount,Unit,Route,Site,Notes\n"))
        // The dose row shows the amount and route entered above, with a unit of mg.
        assertTrue(csv.contains(",Testosterone,125.0,mg,IM,"))

        val blob = HealthVault.exportEncrypted(app, "correct horse".toCharArray())
        // The encrypted export starts with a fixed four-byte header.
        assertEquals("KGH1", String(blob, 0, 4))

        HealthVault.wipe(app)
        assertFalse(file.exists())
        // Wiping removes both the file and the key alias, so the old file could no longer be read.
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("keelgym_health_v1"))
        assertTrue(HealthVault.peek(app).compounds.isEmpty())

        // A wrong passphrase returns false instead of throwing, and leaves the vault empty.
        assertFalse(HealthVault.importEncrypted(app, blob, "wrong".toCharArray()))
        assertTrue(HealthVault.importEncrypted(app, blob, "correct horse".toCharArray()))
        assertEquals("Testosterone", HealthVault.peek(app).compounds.single().name)
        // The correct passphrase restores the compound and its single dose under a new device key.
        assertEquals(1, HealthVault.peek(app).doses.size)
    }

    @Test
    fun aVaultThatCannotBeReadIsNotOverwrittenByAnEdit() {
        val file = File(app.filesDir, "vault.bin")
        val stored = ByteArray(64) { it.toByte() }
        file.writeBytes(stored)
        // The 64 bytes are not a valid sealed vault, so the edit throws instead of starting from
        // empty data.
        assertThrows(Exception::class.java) { HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Caffeine"))) } }
        // The unreadable file is left byte for byte as it was, so the data it may hold is not
        // lost.
        assertArrayEquals(stored, file.readBytes())
    }
}
