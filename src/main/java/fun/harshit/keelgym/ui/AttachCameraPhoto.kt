/*
 * Swaps the vial's photo for one decoded and saved from the camera URI.
 */
package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.health.Vial

internal suspend fun attachCameraPhoto(
    ctx: android.content.Context,
    uri: Uri,
    vial: MutableState<Vial>,
) {
    val name = decodeVialPhoto(ctx, uri) ?: return
    // This runs only after a successful save, so a failed decode never loses the old photo.
    PhotoUtil.deleteVialPhoto(ctx, vial.value.photo)
    vial.value = vial.value.copy(photo = name)
}
