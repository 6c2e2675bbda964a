/*
 * Keeps the app's health records in one encrypted file and exposes them as Compose state while
 * unlocked. unlock reads and decrypts the file into cache and data. edit runs every change under
 * one monitor: it writes the re-encrypted file, passes the before and after snapshots to
 * GymIngest, then swaps the live state if the vault is unlocked. The file is sealed with an
 * AES-GCM key held in the Android keystore under ALIAS, while exportEncrypted and importEncrypted
 * use a passphrase-derived key instead. lock and wipe clear the in-memory state, and wipe also
 * deletes the file, its temp sibling, vial photos and the keystore key.
 */
package `fun`.harshit.keelgym.health

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.sync.GymIngest
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

object HealthVault {

    /**
     * Vault file name inside the app's files directory; writeFile stages writes in a sibling with
     * ".tmp" appended.
     */
    private const val FILE = "vault.bin"
    /**
     * Keystore alias of the device key; key() reuses it and wipe deletes it.
     */
    private const val ALIAS = "keelgym_health_v1"
    /**
     * Only used to draw the salt for passphrase exports.
     */
    private val rnd = SecureRandom()

    // Live, observable state — the single source of truth for health
    // data while unlocked. Screens read these as Compose state;
    // mutations funnel through edit() which updates this atomically.
    var data by mutableStateOf(HealthData())
        private set
    var unlocked by mutableStateOf(false)
        private set

    /**
     * Clears cache and the observable state before closing the spec store; the returned Result
     * reflects only that close, so a failed close still leaves the vault locked.
     */
    fun lock(): Result<Unit> = synchronized(lock) {
        cache = null
        data = HealthData()
        unlocked = false
        runCatching<Unit> { SpecHealthStore.close() }  // release the spec store as well
    }

    /**
     * Non-null only between a successful unlock and the next lock or wipe; peek and edit prefer it
     * over reading the file.
     */
    @Volatile
    private var cache: HealthData? = null
    /**
     * Start of the idle window checked by expired; reset by unlock, touch and every edit.
     */
    private var unlockedAt: Long = 0L
    private val lock = Any()

    fun exists(ctx: Context): Boolean = File(ctx.filesDir, FILE).exists()

    /**
     * A missing file yields empty HealthData, so unlocking succeeds on first run; any read,
     * decrypt or JSON failure returns false and leaves the previous state as it was.
     */
    fun unlock(ctx: Context): Boolean = synchronized(lock) {
        try {
            val loaded = readFile(ctx)
            cache = loaded
            data = loaded
            unlocked = true
            unlockedAt = System.currentTimeMillis()
            true
        } catch (t: Throwable) { false }
    }

    fun touch() {
        unlockedAt = System.currentTimeMillis()
    }

    /**
     * Returns false while locked or when minutes is zero or negative, so a non-positive timeout
     * never expires. Example: minutes 5 expires once more than 300000 ms pass after unlockedAt.
     */
    fun expired(minutes: Int): Boolean {
        if (!unlocked) return false
        if (minutes <= 0) return false
        return System.currentTimeMillis() - unlockedAt > minutes * 60_000L
    }

    /**
     * With nothing cached it reads straight from disk without changing unlock state; unreadable
     * data comes back as empty HealthData rather than an error.
     */
    fun peek(ctx: Context): HealthData = synchronized(lock) {
        cache ?: try { readFile(ctx) } catch (t: Throwable) { HealthData() }
    }

    fun edit(ctx: Context, transform: (HealthData) -> HealthData) = synchronized(lock) {
        // Fall back to a file read when nothing is cached yet; an unreadable
        // vault throws instead of being replaced.
        val current = cache ?: readFile(ctx)
        val updated = transform(current)
        // The file is written before GymIngest sees the change and before the live state swaps, so
        // a throw from transform or writeFile leaves cache and data untouched.
        writeFile(ctx, updated)
        GymIngest.vaultChanged(current, updated)
        // Swap the live observable state all at once — screens see the
        // new snapshot as soon as this method returns.
        if (unlocked) { cache = updated; data = updated }
        touch()
    }

    /**
     * An unknown compoundId returns the data unchanged, though edit still rewrites the file. The
     * dose is always recorded in mg with the compound's route, and a null amount becomes 0.0.
     */
    fun logTaken(ctx: Context, compoundId: String, amount: Double?, at: Long = System.currentTimeMillis()) =
        edit(ctx) { d ->
            val c = d.compounds.find { it.id == compoundId } ?: return@edit d
            // Draw from the earliest-opened vial of this compound that still
            // has volume left; vials without an opened day come last.
            val vial = d.vials
                .filter { it.compoundId == c.id && !it.closed && it.volRemaining > 0 }
                .minByOrNull { if (it.openedDay > 0L) it.openedDay else Long.MAX_VALUE }
            val amt = amount ?: 0.0
            val dose = Dose(
                id = UUID.randomUUID().toString(), at = at, compoundId = c.id,
                amount = amt, unit = "mg", route = c.route,
                vialId = vial?.id ?: "")
            // Volume drawn is amount divided by concentration, e.g. 50 at conc 250 removes 0.2;
            // with no usable vial, a zero conc or a zero amount, nothing is drawn.
            val ml = if (vial != null && vial.conc > 0 && amt > 0) amt / vial.conc else 0.0
            d.copy(
                doses = d.doses + dose,
                vials = d.vials.map {
                    // Clamped so overdrawing leaves 0.0, never a negative volume; when vial is
                    // null no id matches and every vial is kept as is.
                    if (it.id == vial?.id) it.copy(volRemaining = (it.volRemaining - ml).coerceAtLeast(0.0))
                    else it
                })
        }

    /**
     * Clears memory first, then removes every copy on disk. Deleting the keystore key last leaves
     * any leftover ciphertext undecryptable; the returned Result reports only that deletion.
     */
    fun wipe(ctx: Context): Result<Unit> = synchronized(lock) {
        cache = null
        data = HealthData()
        unlocked = false
        runCatching { SpecHealthStore.wipe(ctx) }
        File(ctx.filesDir, FILE).delete()
        File(ctx.filesDir, "vault.bin.tmp").delete()
        PhotoUtil.wipeVialPhotos(ctx)
        runCatching {
            val ks = KeyStore.getInstance("AndroidKeyStore"); ks.load(null)
            ks.deleteEntry(ALIAS)
        }
    }

    /** Human-readable CSV export of doses, bloodwork and vitals. */
    fun exportCsv(d: HealthData): String {
        // Times are formatted in the device's default time zone with US digits.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val sb = StringBuilder()
        sb.append("# Dose log\n")
        sb.append("Time,Compound,Amount,Unit,Route,Site,Notes\n")
        for (x in d.doses.sortedBy { it.at }) {
            val c = d.compounds.find { it.id == x.compoundId }
            sb.append(df.format(Date(x.at))).append(',')
                .append(esc(c?.name ?: "")).append(',')
                .append(x.amount).append(',').append(x.unit).append(',')
                .append(x.route).append(',').append(esc(x.site)).append(',')
                .append(esc(x.notes)).append('\n')
        }
        sb.append("\n# Bloodwork\n")
        sb.append("Date,Marker,Value,Unit,Lab\n")
        for (p in d.panels.sortedBy { it.at }) {
            // One row per marker result; keys not found in Markers fall back to the raw key and an
            // empty unit.
            for ((k, v) in p.results) {
                sb.append(df.format(Date(p.at))).append(',')
                    .append(esc(Markers.find(k)?.name ?: k)).append(',')
                    .append(v).append(',').append(Markers.find(k)?.unit ?: "").append(',')
                    .append(esc(p.lab)).append('\n')
            }
        }
        sb.append("\n# Vitals\n")
        sb.append("Time,Type,Value\n")
        for (x in d.vitals.sortedBy { it.at }) {
            sb.append(df.format(Date(x.at))).append(',').append(x.type).append(',').append(x.value).append('\n')
        }
        return sb.toString()
    }

    /**
     * Quotes a field only when it holds a comma, quote or newline, doubling inner quotes: a"b
     * becomes "a""b".
     */
    private fun esc(s: String): String =
        if (s.any { it == ',' || it == '"' || it == '\n' }) "\"" + s.replace("\"", "\"\"") + "\"" else s

    private fun writeFile(ctx: Context, d: HealthData) {
        val f = File(ctx.filesDir, FILE)
        val tmp = File(ctx.filesDir, "$FILE.tmp")
        // Each write seals the JSON with a fresh IV; if renaming the temp file over the old one
        // fails, the old file is deleted and the rename retried.
        val plain = gymJson.encodeToString(d).toByteArray(Charsets.UTF_8)
        tmp.writeBytes(seal(plain))
        if (!tmp.renameTo(f)) { f.delete(); tmp.renameTo(f) }
    }

    private fun readFile(ctx: Context): HealthData {
        val f = File(ctx.filesDir, FILE)
        // No file means an empty vault, not an error.
        if (!f.exists()) return HealthData()
        val plain = open(f.readBytes()).toString(Charsets.UTF_8)
        return gymJson.decodeFromString(plain)
    }

    // Passphrase transport: PBKDF2(pass,salt) → AES-GCM. Layout is
    // "KGH1" + 16-byte salt + 12-byte IV + ciphertext. importEncrypted
    // returns false on a wrong passphrase (GCM tag) or a malformed blob.
    fun exportEncrypted(ctx: Context, pass: CharArray): ByteArray {
        val current = synchronized(lock) { cache ?: readFile(ctx) }
        val json = gymJson.encodeToString(current).toByteArray(Charsets.UTF_8)
        val salt = ByteArray(16).also { rnd.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, derive(pass, salt))
        // cipher.iv is the 12-byte IV the provider generated on init, giving offsets: magic 0–3,
        // salt 4–19, IV 20–31, and ciphertext with tag from 32, which importEncrypted reads back.
        return "KGH1".toByteArray() + salt + cipher.iv + cipher.doFinal(json)
    }

    fun importEncrypted(ctx: Context, blob: ByteArray, pass: CharArray): Boolean {
        return try {
            // 48 bytes is magic 4 + salt 16 + IV 12 + a 16-byte tag, so at least one ciphertext
            // byte must follow.
            require(blob.size > 48 && String(blob, 0, 4) == "KGH1")
            val salt = blob.copyOfRange(4, 20)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, derive(pass, salt), GCMParameterSpec(128, blob, 20, 12))
            val json = cipher.doFinal(blob, 32, blob.size - 32).toString(Charsets.UTF_8)
            val imported: HealthData = gymJson.decodeFromString(json)
            // Replaces the whole vault through edit, so the import is written, reported to
            // GymIngest and shown live like any other change.
            edit(ctx) { imported }
            true
        } catch (t: Throwable) { false }
    }

    private fun derive(pass: CharArray, salt: ByteArray): SecretKeySpec {
        val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        // 150000 iterations of PBKDF2-HMAC-SHA256 yield a 256-bit AES key; the same pass and salt
        // always give the same key, which import relies on.
        val spec = PBEKeySpec(pass, salt, 150_000, 256)
        return SecretKeySpec(f.generateSecret(spec).encoded, "AES")
    }

    private fun key(): SecretKey {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        (ks.getKey(ALIAS, null) as? SecretKey)?.let { return it }
        // Try a StrongBox-backed key first; if generating it fails,
        // fall back to a regular keystore key. An existing key is reused.
        return try {
            keyGen(strongBox = true)
        } catch (t: Throwable) {
            keyGen(strongBox = false)
        }
    }

    private fun keyGen(strongBox: Boolean): SecretKey {
        val spec = KeyGenParameterSpec.Builder(
            ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .apply {
                // StrongBox is requested only on Android P and later; earlier builds get a regular
                // key even on the first attempt.
                if (strongBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) setIsStrongBoxBacked(true)
            }
            .build()
        val kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        kg.init(spec)
        return kg.generateKey()
    }

    fun seal(plain: ByteArray): ByteArray {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, key())
        // Output is the IV followed by the ciphertext and its 128-bit tag, exactly the layout open
        // expects.
        return c.iv + c.doFinal(plain)
    }

    fun open(blob: ByteArray): ByteArray {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        // The first 12 bytes are taken as the IV; a wrong key or altered bytes fail the tag check
        // and throw, which unlock and peek catch.
        c.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, blob, 0, 12))
        return c.doFinal(blob, 12, blob.size - 12)
    }
}
