/*
 * Loads the photo of the vial held in v as a suspend function, reading v.value on each call so
 * later edits count; the scope argument is unused.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.health.Vial
import kotlinx.coroutines.CoroutineScope

internal class VialLabelPhotoLoader(
    private val context: Context,
    private val v: MutableState<Vial>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return PhotoUtil.loadVialPhoto(context, v.value.photo)
    }
}
