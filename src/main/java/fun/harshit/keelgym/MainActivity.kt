package `fun`.harshit.keelgym

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import `fun`.harshit.keelgym.ui.Nav

/** The app's content: the theme around the styled container around the home shell. */
@Composable
fun App() = AppContent.themedHome()

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge-to-edge behind the system bars with the default bar styles.
        enableEdgeToEdge()
        // Route only on a fresh start, since after recreation the same launch intent would issue
        // its request again.
        if (savedInstanceState == null) route(intent)
        setContent { App() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Store the new intent so later reads of intent return it instead of the launch intent.
        setIntent(intent)
        route(intent)
    }

    /**
     * Hands an incoming intent to [Nav] as a pending request: a data URI is passed on as is, while
     * the `androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE` and
     * `android.intent.action.VIEW_PERMISSION_USAGE` actions open the settings screen.
     */
    private fun route(intent: Intent?) {
        val data = intent?.data
        // A data URI takes precedence over the action checks.
        if (data != null) {
            Nav.request = data.toString()
        } else if (
            intent?.action == "androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE" ||
            intent?.action == "android.intent.action.VIEW_PERMISSION_USAGE"
        ) {
            Nav.request = "keelgym://settings"
        }
    }
}
