package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.bar.VideoInfo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Exercise

/**
 * State of the manual bar-analysis setup screen.
 */
class BarSetup(
    /** Picked video, its metadata and the frame shown for setup. */
    val uri: Uri,
    val info: VideoInfo,
    val frame: Bitmap
) {
    /** Marked bar centre and radius; -1 means not set yet. */
    var cx by mutableFloatStateOf(-1f)
    /**
     * -1 means not set.
     */
    var cy by mutableFloatStateOf(-1f)
    /**
     * 0 until a radius is marked.
     */
    var radius by mutableFloatStateOf(0f)
    var edgeNext by mutableStateOf(false)
    /**
     * Kept as text for the input field; it starts at 450 mm.
     */
    var plateMm by mutableStateOf("450")
    /**
     * Stays null when no prefill is set or its id is not in Repo.exercises.
     */
    var exercise by mutableStateOf<Exercise?>(BarPrefill.exerciseId?.let { Repo.exercises[it] })
    /**
     * Starts empty when there is no prefilled load; otherwise it is formatted by Settings.show.
     */
    var load by mutableStateOf(BarPrefill.loadKg?.let { Settings.show(it) } ?: "")
    var minRom by mutableStateOf("")
    var slow by mutableIntStateOf(1)
}
