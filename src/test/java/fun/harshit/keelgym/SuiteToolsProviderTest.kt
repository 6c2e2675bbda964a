/*
 * Drives the tools content provider through ContentResolver.call the way an outside caller would.
 * Every request goes through call, and run is a shortcut that reads the "text" reply of the "run"
 * method. The tests cover listing and describing tools, write tools changing Repo and Settings,
 * and the exact error text for bad tool names, arguments and methods.
 */
package `fun`.harshit.keelgym

import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.data.Repo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SuiteToolsProviderTest {
    private val app = ApplicationProvider.getApplicationContext<GymApp>()
    private val uri = Uri.parse("content://com.example.keelgym.tools")

    /**
     * Tool arguments travel as a JSON string under the "args" key of the extras; the !! turns a
     * null reply Bundle into a test failure.
     */
    private fun call(method: String, arg: String? = null, args: String? = null): Bundle =
        app.contentResolver.call(uri, method, arg, args?.let { Bundle().apply { putString("args", it) } })!!

    private fun run(tool: String, args: String? = null) = call("run", tool, args).getString("text")!!

    @Test
    fun listAndDescribeGiveTheVisibleTools() {
        val tools = call("list").getStringArray("tools")!!.toList()
        assertTrue("gym_summary" in tools)
        assertFalse("health_summary" in tools)
        val described = Json.parseToJsonElement(call("describe").getString("json")!!).jsonArray
        // describe must name the same tools as list, in the same order.
        assertEquals(tools, described.map { it.jsonObject["name"]!!.jsonPrimitive.content })

        // health_summary stays hidden until this setting is on; afterwards describe grows by
        // exactly one entry.
        Settings.putHealthTools(true)
        assertTrue("health_summary" in call("list").getStringArray("tools")!!)
        assertEquals(tools.size + 1, Json.parseToJsonElement(call("describe").getString("json")!!).jsonArray.size)
    }

    @Test
    fun writeToolsChangeTheDataAndReadToolsReportIt() {
        assertTrue(run("gym_start_workout").isNotBlank())
        assertTrue(Repo.active != null)
        assertEquals("Logged Bench Press: 100 kg x5.", run("gym_log_set", """{"exercise":"Bench Press","reps":5,"weight":100}"""))
        // reps and weight given as strings are accepted too, so this second call adds a second
        // done set to the one exercise.
        run("gym_log_set", """{"exercise":"Bench Press","reps":"4","weight":"100"}""")
        assertEquals(2, Repo.active!!.exercises.single().sets.count { it.done })
        run("gym_finish_workout")
        assertEquals(null, Repo.active)
        assertTrue(run("gym_workout_history").contains("2 sets"))
        assertTrue(run("gym_summary").contains("This week 1/"))
        // The requested 4000 is not stored as given; the reply reports 1800.
        assertEquals("Set restDefault to 1800.", run("gym_setting_set", """{"key":"restDefault","value":"4000"}"""))
    }

    @Test
    fun badCallsGetTheCodesOwnMessages() {
        assertTrue(run("gym_nope").startsWith("Unknown tool gym_nope. Available: gym_summary, "))
        assertEquals("exercise is required.", run("gym_exercise_info", "{}"))
        assertEquals("args must be a JSON object.", run("gym_summary", "[1]"))
        // The refusal leaves Settings.sync as it was, which the next line checks.
        assertEquals("Unknown or protected setting \"sync\".", run("gym_setting_set", """{"key":"sync","value":"false"}"""))
        assertTrue(Settings.sync)
        assertEquals("Unknown method x. Use run, list or describe.", call("x").getString("text"))
    }
}
