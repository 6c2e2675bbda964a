package `fun`.harshit.keelgym

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import javax.inject.Named
import kotlinx.coroutines.runBlocking
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.config.ConfigurationStrategy
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import standin.Device

/**
 * Robolectric as a device starts the process: the manifest's content providers (androidx.startup's,
 * which initialises WorkManager, and the tools provider) are created before GymApp.onCreate.
 * Robolectric leaves that step out by default. The device's stand-ins (stubs/standin/Device.kt)
 * are registered and installed.
 */
class AppTestRunner(k: Class<*>) : RobolectricTestRunner(
    k,
    defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec::class.java, AndroidSandbox.TestEnvironmentSpec(ProvidersFirst::class.java)).build(),
) {
    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> = super.getExtraShadows(method) + Device.shadows
}

class ProvidersFirst(
    @Named("runtimeSdk") runtime: Sdk,
    @Named("compileSdk") compile: Sdk,
    shadows: Array<ShadowProvider>,
    plugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtime, compile, shadows, plugins) {
    init { setInstallContentProviders(true) }

    override fun setUpApplicationState(method: String, config: ConfigurationStrategy.Configuration, manifest: AndroidManifest) {
        super.setUpApplicationState(method, config, manifest)
        Device.install(RuntimeEnvironment.getApplication())
    }
}

/** The widget as the launcher would show it: composed to RemoteViews and applied to a view. */
@OptIn(ExperimentalGlanceApi::class)
fun render(w: GlanceAppWidget): View {
    val app = ApplicationProvider.getApplicationContext<GymApp>()
    return runBlocking { w.compose(app) }.apply(app, FrameLayout(app))
}

fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the view showing [text] (or its nearest clickable parent). */
fun click(root: View, text: String) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var v: View = find(root) ?: error("no \"$text\" in ${texts(root)}")
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/** Waits (on the real clock) for work done on the app's background threads. */
fun waitFor(what: String, cond: () -> Boolean) {
    var tries = 0
    while (!cond()) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        check(++tries < 500) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
