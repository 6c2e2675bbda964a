package `fun`.harshit.keelgym.ui

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState

class TtsInitListener(
  private val holder: W.L_2,
  private val state: MutableState<*>,
  private val ref: kotlin.jvm.internal.G_2,
) : TextToSpeech.OnInitListener {
  /**
   * Hands the status to onTtsInit, which takes ref before state, unlike the field order.
   */
  override fun onInit(status: Int) {
    onTtsInit(holder, ref, state, status)
  }
}
