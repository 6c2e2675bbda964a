/*
 * Refreshes the label bitmap state from the vial's photo, loading it on the IO dispatcher.
 */
package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.health.Vial

internal suspend fun updateLabelBitmap(
    vial: MutableState<Vial>,
    label: MutableState<Bitmap?>,
    ctx: android.content.Context,
) {
    // A null or blank photo name clears the label without loading anything.
    label.value = if (vial.value.photo.isNullOrBlank()) null
    else kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        loadPhotoBitmap(ctx, vial)
    }
}
