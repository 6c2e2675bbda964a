package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.AppServer
import standin.DeviceCamera

/**
 * Barcode scans: CameraX's camera2 implementation over the camera stand-in
 * (stubs/standin/DeviceCamera.kt), the product lookup on the app server stand-in.
 */
@RunWith(AppTestRunner::class)
class ScanJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val server = AppServer().start().pointApp()

    @After fun tearDown() = server.close()

    /** Steps the clock until [text] shows, while the camera and the lookup run on their threads. */
    private fun awaitShown(text: String): Boolean {
        repeat(100) {
            screens.step()
            if (screens.shown(text)) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun scan(link: String, button: String, code: String) {
        DeviceCamera.showBarcode(code)
        screens.launch(link)
        compose.onNodeWithText(button).performClick()
    }

    @Test fun scanAProductInNutrition() {
        scan("keelgym://nutrition", "Scan", "5000112637922")
        assertTrue("the product found by its code", awaitShown("Whey Protein Vanilla"))
        // 380 kcal per 100 g, a 30 g serving
        assertTrue("its kcal for the serving", screens.shown("114"))
    }

    @Test fun scanAnUnknownCodeInNutrition() {
        scan("keelgym://nutrition", "Scan", "4006381333931")
        assertTrue(awaitShown("The database has no entry for 4006381333931"))
    }

    @Test fun scanInSupplements() {
        scan("keelgym://supplements", "Scan", "4006381333931")
        assertTrue("a new code is offered to add, with the code", awaitShown("no entry for 4006381333931"))
    }
}
