/*
 * Stands in for a phone's key store, the platform's "AndroidKeyStore" JCA provider, which the JVM
 * (and Robolectric) lack. It holds AES keys by alias in memory for the life of the process and
 * makes them from a KeyGenParameterSpec, as a device without StrongBox does (a StrongBox request
 * fails). Keys are plain AES keys, so the JDK's own AES/GCM does the encryption.
 * Register it where the app runs here: AndroidKeyStoreProvider.install().
 */
package standin

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.StrongBoxUnavailableException
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Stand-in for the device key store") {
    init {
        put("KeyStore.AndroidKeyStore", KeyStoreImpl::class.java.name)
        put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
    }

    /** The device's keys, by alias. */
    internal object Keys {
        /**
         * Entries live only in this map and vanish when the process ends, while a device keeps its
         * key store across restarts.
         */
        val byAlias = ConcurrentHashMap<String, Pair<Key, Date>>()
    }

    class KeyStoreImpl : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = Keys.byAlias[alias]?.first
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = Keys.byAlias[alias]?.second
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            Keys.byAlias[alias] = key to Date()
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { Keys.byAlias.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(Keys.byAlias.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = Keys.byAlias.containsKey(alias)
        override fun engineSize(): Int = Keys.byAlias.size
        override fun engineIsKeyEntry(alias: String): Boolean = Keys.byAlias.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("A KeyGenParameterSpec is required")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("A KeyGenParameterSpec is required")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw IllegalArgumentException("A KeyGenParameterSpec is required")
            if (random != null) this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            val s = spec ?: throw IllegalStateException("Not initialised")
            if (s.isStrongBoxBacked) throw StrongBoxUnavailableException("No StrongBox on this device")
            val bits = if (s.keySize > 0) s.keySize else 256
            // The key is a plain SecretKeySpec, so any caller can read its bytes and use it with
            // any cipher mode. The device key store keeps key material out of reach and enforces
            // the spec's purposes, block modes and authentication rules, all of which this stub
            // ignores.
            val key = SecretKeySpec(ByteArray(bits / 8).also { random.nextBytes(it) }, "AES")
            Keys.byAlias[s.keystoreAlias] = key to Date()
            return key
        }
    }

    companion object {
        /** Registers the stand-in once per process. */
        @JvmStatic
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}
