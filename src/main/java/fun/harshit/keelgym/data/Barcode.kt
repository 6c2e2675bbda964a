/*
 * Resolves a barcode to a Product on the IO dispatcher. `lookup` returns a cached JSON file if one
 * exists. Otherwise it asks the app server's barcode action, falls back to OpenFoodFacts when that
 * yields nothing or throws, and writes any result back to the cache. Both network sources pass
 * through `parse`, which accepts a bare product object or one wrapped under "product" and
 * normalises name, brand, facts and per-100 g numbers. `toSupplement` turns a found Product into a
 * Supplement.
 */
package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.logic.Supplement
import `fun`.harshit.keelgym.logic.gymJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/** Looks up a barcode's product label (serving, nutrition facts, ingredients): local cache
 *  first, then the app's server, then OpenFoodFacts directly. */
object Barcode {
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    /**
     * The getter runs on every access and calls `mkdirs` each time, so the directory exists before
     * any cache read or write.
     */
    private val cacheDir get() = File(GymEnv.app.filesDir, "off").apply { mkdirs() }
    /** OpenFoodFacts; the system property `keelgym.off` points runs and tests at a stand-in. */
    private val offBase get() = System.getProperty("keelgym.off") ?: "https://world.openfoodfacts.org"

    /**
     * Returns null only when the cache misses and neither source yields a product with a non-blank
     * name.
     */
    suspend fun lookup(code: String): Product? = withContext(Dispatchers.IO) {
        // A cache hit skips the network entirely, so a stored product is never refreshed by this
        // method.
        cached(code)?.let { return@withContext it }
        var p: Product? = null
        // The server is tried only when a token is already set or `resolveToken` returns true;
        // otherwise control goes straight to the direct call.
        if (GymEnv.token != null || GymEnv.resolveToken()) {
            try {
                val j = GymEnv.api.get("/actions/gym/barcode?code=" + URLEncoder.encode(code, "UTF-8"))
                p = parse(code, j, "server")
            } catch (_: Exception) { }
        }
        // This also covers a server reply that `parse` rejected, for example one without a name.
        if (p == null) p = direct(code)
        // A null result writes nothing, so misses are retried on the next lookup; write failures
        // are swallowed so the found product is still returned.
        try { p?.let { cacheDir.resolve(safe(code) + ".json").also { f -> f.writeText(gymJson.encodeToString(Product.serializer(), it)) } } } catch (_: Throwable) { }
        p
    }

    /**
     * Any read or decode failure, such as a truncated file, is treated as a miss.
     */
    fun cached(code: String): Product? = try {
        cacheDir.resolve(safe(code) + ".json").takeIf { it.exists() }
            ?.let { gymJson.decodeFromString(Product.serializer(), it.readText()) }
    } catch (_: Throwable) { null }

    /**
     * For example "50-12 34" becomes "501234", so codes that differ only in punctuation share one
     * cache file.
     */
    private fun safe(code: String) = code.filter { it.isLetterOrDigit() }

    /**
     * Only the digits of the code go into the URL path. A non-2xx reply, a non-object body, status
     * 0 or any exception all give null.
     */
    private fun direct(code: String): Product? = try {
        http.newCall(Request.Builder()
            .url(offBase + "/api/v2/product/${code.filter { it.isDigit() }}.json" +
                "?fields=product_name,brands,quantity,serving_size,ingredients_text,nutriments")
            .header("User-Agent", "KeelGym/0.1 (personal Android app)").build())
            .execute().use { resp ->
                if (!resp.isSuccessful) return null
                // A body that is not valid JSON throws here and is caught by the outer catch.
                val j = Json.parseToJsonElement(resp.body?.string().orEmpty()) as? JsonObject ?: return null
                if (j["status"]?.jsonPrimitive?.intOrNull == 0) return null
                // `parse` receives the inner product object together with the "openfoodfacts"
                // source tag.
                j["product"]?.let { parse(code, it, "openfoodfacts") }
            }
    } catch (_: Exception) { null }

    /**
     * Null for missing keys, non-numeric content, negatives, NaN and infinities, so a bad label
     * value never becomes a macro; `doubleOrNull` also reads numeric strings such as "12.5".
     */
    private fun numA(o: JsonObject?, k: String): Double? {
        val p = o?.get(k) as? JsonPrimitive ?: return null
        val d = p.doubleOrNull ?: return null
        return if (d.isInfinite() || d.isNaN() || d < 0) null else d
    }

    /**
     * Whole values print without decimals and others round to one place: 12.0 gives "Protein 12 g
     * per 100 g" and 3.46 gives "Carbs 3.5 g per 100 g".
     */
    private fun numLine(o: JsonObject?, k: String, label: String, unit: String): String? {
        val p = o?.get(k) as? JsonPrimitive ?: return null
        val v = p.doubleOrNull ?: return null
        val s = if (v == v.toLong().toDouble()) v.toLong().toString()
            else (Math.round(v * 10) / 10.0).toString()
        return "$label $s $unit per 100 g"
    }

    /**
     * Keys are tried in order and the first non-blank string wins; a JSON null or a missing key is
     * skipped, and the empty string means none matched.
     */
    private fun firstText(obj: JsonObject, vararg keys: String): String {
        for (k in keys) {
            (obj[k] as? JsonPrimitive)?.contentOrNull?.let { if (it.isNotBlank()) return it }
        }
        return ""
    }

    /** Tolerant parse of a product object, in the server's shape or the OpenFoodFacts one. */
    internal fun parse(code: String, el: JsonElement, source: String): Product? {
        // Unwrapping "product" when present lets the server envelope and the bare object share one
        // path.
        val obj = (el as? JsonObject)?.let { (it["product"] as? JsonObject) ?: it } ?: return null
        // A product without a name is rejected outright.
        val name = firstText(obj, "product_name", "name", "title").ifBlank { return null }
        val n = obj["nutriments"] as? JsonObject
        // Only present numeric nutriments produce lines, always in this fixed order.
        val facts = listOf(numLine(n, "energy-kcal_100g", "Energy", "kcal"), numLine(n, "proteins_100g", "Protein", "g"),
            numLine(n, "carbohydrates_100g", "Carbs", "g"), numLine(n, "sugars_100g", "Sugars", "g"),
            numLine(n, "fat_100g", "Fat", "g"), numLine(n, "salt_100g", "Salt", "g")).filterNotNull()
        // When no nutriment line exists, the "facts" string array is used instead; non-string
        // elements are dropped.
        val factsOrList = facts.ifEmpty {
            (obj["facts"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
        }
        val brand = firstText(obj, "brands", "brand")
        // The brand keeps only the text before the first comma, so "A, B" becomes "A". Ingredients
        // are capped at 600 characters, and kcal tries three key spellings in turn.
        return Product(
            code = code,
            name = name,
            brand = brand.substringBefore(","),
            quantity = firstText(obj, "quantity"),
            serving = firstText(obj, "serving_size", "serving"),
            ingredients = firstText(obj, "ingredients_text", "ingredients").take(600),
            facts = factsOrList,
            source = source,
            kcal100   = numA(n, "energy-kcal_100g")
                ?: numA(n, "energy_kcal_100g") ?: numA(n, "kcal_100g"),
            protein100 = numA(n, "proteins_100g"),
            carbs100  = numA(n, "carbohydrates_100g"),
            fat100    = numA(n, "fat_100g"),
            fiber100  = numA(n, "fiber_100g"),
        )
    }

    /** Turns a scanned product into a supplement, carrying its label serving as is. */
    fun toSupplement(p: Product) = Supplement(
        id = Repo.id(), name = p.name, brand = p.brand, barcode = p.code,
        serving = p.serving, facts = p.facts, ingredients = p.ingredients)
}
