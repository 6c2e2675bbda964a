/*
 * Drives the progress photos screen with native graphics, so bitmaps are really decoded and drawn.
 * Photos are seeded the way the add dialog saves them: first a file through PhotoUtil.savePhoto,
 * then a record through Repo.savePhoto. Thumbnails are matched by the content description prefix
 * Progress photo, and screens.until waits for them rather than expecting them on the first frame.
 * The camera and the share sheet are faked through Robolectric shadows: the camera's result is
 * answered by hand, and the shared image is read back to check its size.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.ProgressPhoto
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Progress photos: taking one, the grid of thumbnails, the large viewer and deleting a photo, sharing a comparison. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
class PhotosJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app = ApplicationProvider.getApplicationContext<GymApp>()

    @Before fun fresh() = freshRepo()

    /** A photo saved as the add dialog saves one: the picture's file, then its record. */
    private fun photo(id: String, pose: String): ProgressPhoto {
        // The value savePhoto returns becomes the record's file, a name under filesDir/photos, as
        // the delete test's file check relies on.
        val file = PhotoUtil.savePhoto(app, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888))
        return ProgressPhoto(id, System.currentTimeMillis(), pose, file).also { Repo.savePhoto(it) }
    }

    /**
     * Substring matching counts any node whose description contains [desc], which includes each
     * thumbnail's description.
     */
    private fun showsDesc(desc: String) =
        compose.onAllNodesWithContentDescription(desc, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(desc: String) = screens.until(desc) { showsDesc(desc) }

    @Test fun gridShowsEachPhotoWithItsPose() {
        photo("p1", "front")
        photo("p2", "side")
        screens.launch("keelgym://photos").use {
            // Exactly two thumbnails must appear, one per seeded photo.
            screens.until("two thumbnails") { compose.onAllNodesWithContentDescription("Progress photo ", substring = true).fetchSemanticsNodes().size == 2 }
            // Poses are stored lower-case and shown capitalised after a middle dot.
            assertTrue(screens.shown("· Front"))
            assertTrue(screens.shown("· Side"))
        }
    }

    @Test fun viewerShowsThePhotoAndDeleteRemovesIt() {
        val p = photo("p1", "back")
        screens.launch("keelgym://photos").use {
            waitShown("Progress photo ")
            compose.onNodeWithContentDescription("Progress photo ", substring = true).performClick()
            waitShown("Full progress photo")
            compose.onNodeWithText("Delete").performClick()
            screens.step()
            // The first Delete only asks for confirmation. The confirmation's button is the last
            // node with that text.
            compose.onAllNodesWithText("Delete").onLast().performClick()
            screens.step()
            assertTrue(Repo.photos.isEmpty())
            // Deleting removes the picture's file as well as its record.
            assertFalse(File(File(app.filesDir, "photos"), p.file).exists())
            assertTrue(screens.shown("No photos yet"))
        }
    }

    @Test fun aPhotoTakenWithTheCameraIsSavedWithItsPose() {
        screens.launch("keelgym://photos").use { scenario ->
            compose.onNodeWithText("Take photo").performClick()
            screens.step()
            // The camera app writes its picture where it was asked to, then answers.
            scenario.onActivity { a ->
                val shadow = shadowOf(a)
                val intent = shadow.nextStartedActivityForResult.intent
                // EXTRA_OUTPUT is the Uri the screen asked the camera to write to. The test writes
                // a JPEG there through the content resolver and answers with an empty intent,
                // since the picture is already in place.
                val out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
                app.contentResolver.openOutputStream(out)!!.use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                shadow.receiveResult(intent, Activity.RESULT_OK, Intent())
            }
            compose.waitForIdle()
            screens.step()
            compose.onNodeWithText("Side").performClick()
            compose.onNodeWithText("Save").performClick()
            // Saving need not be done when the click returns, so it is awaited.
            screens.until("the photo saved") { Repo.photos.isNotEmpty() }
            assertEquals("side", Repo.photos.single().pose)
            waitShown("Progress photo ")
        }
    }

    @Test fun aComparisonIsSharedAsOnePicture() {
        photo("p1", "front")
        photo("p2", "front")
        screens.launch("keelgym://photos").use {
            screens.until("two thumbnails") { compose.onAllNodesWithContentDescription("Progress photo ", substring = true).fetchSemanticsNodes().size == 2 }
            for (i in 0..1) {
                // Every node with a long-click action is matched. Long-pressing the first two
                // marks both thumbnails for the comparison.
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))[i].performSemanticsAction(SemanticsActions.OnLongClick)
                screens.step()
            }
            compose.onNodeWithText("Compare").performClick()
            screens.step()
            var sent: Intent? = null
            // The share click is repeated until an activity starts, since the comparison may not
            // be ready on the first try. nextStartedActivity also removes the intent it returns,
            // so null means nothing has started yet.
            screens.until("the share sheet") {
                compose.onNodeWithText("Share comparison").performClick()
                sent = shadowOf(app).nextStartedActivity
                sent != null
            }
            // The chooser wraps the send intent, and the send intent carries the image as
            // EXTRA_STREAM.
            val uri = sent!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // Both 30 x 40 shots scaled to 1200 high, 12 px apart, over the 72 px strip of dates.
            val png = app.contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
            // Scaling 40 px high to 1200 is 30 times, so each 30 px wide shot becomes 900. That
            // gives 900 + 12 + 900 = 1812 wide and 1200 + 72 = 1272 high.
            assertEquals(900 + 12 + 900, png.width)
            assertEquals(1200 + 72, png.height)
        }
    }
}
