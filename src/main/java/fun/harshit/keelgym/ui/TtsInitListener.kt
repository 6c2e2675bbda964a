/*
 * Forwards the TextToSpeech engine's init status to onTtsInit, together with the effect scope,
 * object ref and state captured at construction, passing ref before state.
 */
package `fun`.harshit.keelgym.ui

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class TtsInitListener(
  private val holder: DisposableEffectScope,
  private val state: MutableState<*>,
  private val ref: Ref.ObjectRef<*>,
) : TextToSpeech.OnInitListener {
  override fun onInit(status: Int) {
    onTtsInit(holder, ref, state, status)
  }
}
