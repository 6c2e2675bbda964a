/*
 * Packs a numbered behaviour and up to two arguments into one object that can be run later as a
 * plain function. invoke branches on id, casts payload and extra to the types that branch needs,
 * and returns the call's result, or Unit for branches that only cause effects. A wrong argument
 * type throws ClassCastException only when invoke runs, not at construction, so id and arguments
 * must match when the action is built.
 */
package `fun`.harshit.keelgym.capture

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import app.ui.ButtonOptions
import ui.ThemeMode
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.model.SessionRecord
import G3.s6
import kotlin.jvm.internal.E_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonNamesMapKt
import n0.i_2
import u1.A0_2
import u1.B0_2
import u1.z_2

/**
 * Zero-argument action whose behaviour is selected by [id]; [payload] and [extra] hold the
 * values it works on.
 */
class DeferredCaptureAction(
    @JvmField val id: Int,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
) : () -> Any? {
    /**
     * Puts the serializer in payload and the name in extra, the order branches 5 to 7 read them;
     * for example ("x", s, 6) gives id 6, payload s, extra "x".
     */
    constructor(serialName: String, serializer: KSerializer<*>, id: Int) : this(id, serializer, serialName)

    override fun invoke(): Any? =
        when (id) {
            0 ->
                CaptureMirror.runMirror(payload as Context, extra as String)

            1 -> {
                val event = payload as SessionRecord
                val set = extra as E_2
                LoggingEngine.plannedSetId(event, set)
            }

            2 -> {
                val onValueChangeAction = payload as (String) -> Any?
                onValueChangeAction.invoke("")
                val focusManager = extra as i_2
                (focusManager as androidx.compose.ui.focus.b_2).a(8, false, true)
                Unit
            }

            3 -> {
                val placeholder = payload as () -> Any?
                placeholder.invoke()
                val runnable = extra as ButtonOptions
                runnable.onClick.invoke()
                Unit
            }

            4 -> {
                val view = payload as View
                val window: Window? =
                    when (val context = view.context) {
                        is Activity -> context
                        else -> null
                    }?.window
                if (window != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        z_2(view, 20).d = view
                    }
                    val controller: s6 =
                        if (Build.VERSION.SDK_INT >= 30) {
                            B0_2(window)
                        } else {
                            A0_2(window)
                        }
                    val theme = extra as ThemeMode
                    // Both calls get true for a light theme and false for a dark one.
                    controller.b(theme.isDark.not())
                    controller.a(theme.isDark.not())
                }
                Unit
            }

            5 -> {
                // Branches 5 onward pass payload and extra to static serializer helpers and return
                // their result; each helper takes its arguments in its own order.
                SealedClassSerializer.c(extra as String, payload as SealedClassSerializer<*>)
            }

            6 -> {
                EnumSerializer.a(payload as EnumSerializer<*>, extra as String)
            }

            7 -> {
                ObjectSerializer.b(extra as String, payload as ObjectSerializer<*>)
            }

            8 -> {
                JsonNamesMapKt.a(payload as SerialDescriptor, extra as Json)
            }

            else -> {
                JsonNamesMapKt.b(payload as SerialDescriptor, extra as JsonNamingStrategy)
            }
        }
}
