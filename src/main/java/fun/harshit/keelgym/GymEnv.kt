package `fun`.harshit.keelgym

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import core.ApiClient
import core.IdentityProvider
import core.KeyValueStore
import java.io.File

object GymEnv {
  /**
   * Set only by init; reading this or any lazy member before init throws.
   */
  lateinit var app: Application
    private set
  fun init(context: Application) { app = context }

  val identity: IdentityProvider by lazy { IdentityProvider(app) }
  val store: KeyValueStore by lazy { KeyValueStore(app, "gym") }
  /**
   * The token is passed as a lambda, so it is read on each use rather than once.
   */
  val api: ApiClient by lazy {
    ApiClient(
      { identity.token() },
      File(app.cacheDir, "api"),
    )
  }

  val token: String? get() = identity.token()

  /** Opens [target] within this app's own package. False if the activity could not be started. */
  fun openLink(target: Uri): Boolean = runCatching {
    // Restricted to this app's own package, launched as FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP.
    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, target)
      .setPackage(app.packageName)
      .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
    app.startActivity(intent); true
  }.getOrDefault(false)

  /** Makes sure a token is available, asking the known token and suite authorities in order. True if one is now available. */
  fun resolveToken(): Boolean {
    if (identity.token() != null) return true
    // Token authorities are tried before suite authorities, stopping at the first success.
    for (authority in IdentityProvider.TOKEN_AUTHORITIES) if (identity.acquire(Uri.parse("content://$authority.token/token"))) return true
    for (authority in IdentityProvider.SUITE_AUTHORITIES) if (identity.acquire(Uri.parse("content://$authority.suite/identity"))) return true
    // Rechecked because no acquire succeeded, yet a token may still have appeared.
    return identity.token() != null
  }
}

/**
 * Truncates toward zero, e.g. 16 at density 2.625 gives 42.
 */
fun Context.dp(v: Int) = (v * resources.displayMetrics.density).toInt()
/**
 * Only exactly 1 is singular, so 0.plural("set", "sets") gives "0 sets".
 */
fun Int.plural(one: String, many: String) = "$this " + (if (this == 1) one else many)
