package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import app.ui.ActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startNativeWorkout(
  snack: ActionListener,
  videoId: String,
  position: Int,
  gymSid: MutableState<String>,
  sub: MutableState<String>,
) {
  val sid = withContext(Dispatchers.Default) { resolveId(videoId = videoId, position = position) }
  // On null, gymSid and sub stay unchanged; only a hint is shown.
  if (sid == null) snack.addActionWithHint("Could not start the workout", null, null)
  else {
    // Set before sub switches, so "gymlog" sees the new id.
    gymSid.value = sid
    sub.value = "gymlog"
  }
}
