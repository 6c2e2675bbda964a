package `fun`.harshit.keelgym.data

import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.FormRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner

@RunWith(AppTestRunner::class)
class SettingsAndSeedTest {
    @Test
    fun settingsPersistAcrossARestart() {
        Settings.putUnit("lb")
        Settings.putRest(150)
        Settings.putSync(false)
        Settings.putFormRule("depth", 12.5)

        // A new process starts from the defaults in code, then GymApp loads the store.
        resetState(Settings, "unitState", "kg")
        resetState(Settings, "restDefaultState", 90)
        resetState(Settings, "syncState", true)
        resetState(Settings, "plateStepState", 2.5)
        FormRules.overrides = emptyMap()
        Settings.load()

        assertEquals("lb", Settings.unit)
        assertEquals(5.0, Settings.plateStep, 0.0) // the unit change swapped the increment default
        assertEquals(150, Settings.restDefault)
        assertFalse(Settings.sync)
        assertEquals(12.5, FormRules.overrides["depth"]!!, 0.0)
    }

    /** GymEnv's store outlives a test in this JVM: put the defaults back for the next one. */
    @After
    fun backToDefaults() {
        Settings.putUnit("kg")
        Settings.putRest(90)
        Settings.putSync(true)
        Settings.putFormRule("depth", null)
    }

    @Test
    fun seedCatalogLoadsFromTheAsset() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val seed = SeedExercises.parse(app)
        assertTrue(seed.size > 50)
        val bench = seed.first { it.id == "s_bench_press" }
        assertEquals(listOf("chest"), bench.primary)
        assertEquals(listOf("triceps", "shoulders"), bench.secondary)
        assertEquals(120, bench.restSec) // a starred heavy lift
        val pullUp = seed.first { it.name == "Pull-Up" }
        assertEquals("added", pullUp.bw)
        assertEquals("cardio", seed.first { it.name == "Rowing Machine" }.kind)
        assertTrue(seed.first { it.name == "Bulgarian Split Squat" }.unilateral)
        // GymApp loaded the same catalog into the repository.
        assertEquals("Bench Press", Repo.exercises["s_bench_press"]?.name)
    }
}
