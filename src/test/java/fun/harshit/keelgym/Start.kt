package `fun`.harshit.keelgym

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): Robolectric as the device creates GymApp and launches MainActivity,
 * with the link in -Dkeelgym.link (a keelgym:// URI) when given, then prints the text on screen and
 * saves a screenshot to target/start.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        val link = System.getProperty("keelgym.link").orEmpty()
        val intent = Intent(app, MainActivity::class.java).apply { if (link.isNotBlank()) data = Uri.parse(link) }
        // The clock is stepped by hand: running timers and animations keep the screen from idling.
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            compose.mainClock.advanceTimeBy(3_000)
            println(screenTexts().joinToString("\n", "--- on screen ---\n", "\n-----------------"))
            val png = File("target/start.png")
            scenario.onActivity { a ->
                val v = a.window.decorView
                val shot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
                png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("screenshot: ${png.absolutePath}")
        }
    }

    private fun screenTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }
}
