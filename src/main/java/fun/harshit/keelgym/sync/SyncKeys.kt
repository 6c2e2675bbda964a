package `fun`.harshit.keelgym.sync

import java.security.MessageDigest

internal object SyncKeys {

    /** Short content hash used as a record version. */
    fun contentVersion(content: String): String = sha(content).take(12)

    /**
     * Queue / server dedupe key. Re-enqueueing the same (entity, version)
     * yields the same key. A [gen] above 0 adds a suffix, so every existing
     * row gets a fresh key. Keys > 200 chars get a sha40 fallback.
     */
    fun key(app: String, device: String, kind: String, id: String, version: String, gen: Int = 0): String {
        val genSuffix = if (gen > 0) ":r$gen" else ""
        val k = "$app:$device:$kind:$id:$version$genSuffix"
        // The fallback is 40 hex chars, so a key never exceeds 200 chars.
        return if (k.length > 200) sha(k).take(40) else k
    }

    /**
     * A timestamp of 42 gives "42d".
     */
    fun tombstoneVersion(ts: Long) = "${ts}d"

    /**
     * Lowercase hex of SHA-256 over the string's UTF-8 bytes, always 64 chars; callers keep
     * prefixes of 12 or 40.
     */
    fun sha(s: String): String {
        val d = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
        return d.joinToString("") { "%02x".format(it) }
    }
}
