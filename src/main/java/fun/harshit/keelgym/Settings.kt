/*
 * Holds the app's preferences as Compose state backed by the key-value store at GymEnv.store, and
 * converts weights between canonical kg and the display unit. load() fills every field from the
 * store, falling back to defaults for missing or unparsable values. Each put setter updates the
 * in-memory state, persists it and then calls GymIngest.settingsChanged(). putUnit also swaps the
 * plate list, increment and bar weight when they still sit at the old unit's defaults.
 * Personalized form-rule thresholds live in FormRules.overrides and are stored as a JSON object
 * under "formRules".
 */
package `fun`.harshit.keelgym

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.FormRules
import `fun`.harshit.keelgym.sync.GymIngest
import kotlin.math.abs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * App preferences (key-value store). The global weight unit is applied at
 * display time; data is always stored in kg internally.
 */
object Settings {

    /**
     * A getter rather than a stored value, so every access goes through whatever GymEnv.store is
     * at that moment.
     */
    private val store get() = GymEnv.store

    /**
     * Each preference is a mutableStateOf so Compose readers recompose on change; these initial
     * values match load()'s defaults and apply until load() runs.
     */
    private val unitState = mutableStateOf("kg")
    private val formulaState = mutableStateOf("epley")
    private val plateStepState = mutableStateOf(2.5)
    private val barKgState = mutableStateOf(20.0)
    private val restDefaultState = mutableStateOf(90)
    private val autoRestState = mutableStateOf(true)
    private val restSoundState = mutableStateOf(true)
    private val restVibrateState = mutableStateOf(true)
    private val keepAwakeState = mutableStateOf(true)
    private val syncState = mutableStateOf(true)
    private val healthToolsState = mutableStateOf(false)
    private val healthLockMinState = mutableStateOf(5)
    private val discreetNotifsState = mutableStateOf(true)
    private val platesState = mutableStateOf(Calc.DEFAULT_PLATES_KG)
    /**
     * Comma-separated "percent:reps" entries, parsed by the ramp property below.
     */
    private val rampTextState = mutableStateOf("40:8,60:5,75:3,90:1")
    private val weeklyGoalState = mutableStateOf(4)
    private val hcWriteState = mutableStateOf(false)
    private val hideClassicNextState = mutableStateOf(false)
    private val acceptProposalsState = mutableStateOf(false)
    private val formAnalysisState = mutableStateOf(true)
    private val voiceCueState = mutableStateOf(false)

    /**
     * Setters are private, so outside code must go through the put functions, which are what
     * persist values and send the change notification.
     */
    var unit by unitState; private set
    var formula by formulaState; private set
    var plateStep by plateStepState; private set
    var barKg by barKgState; private set
    var restDefault by restDefaultState; private set
    var autoRest by autoRestState; private set
    var restSound by restSoundState; private set
    var restVibrate by restVibrateState; private set
    var keepAwake by keepAwakeState; private set
    var sync by syncState; private set
    var healthTools by healthToolsState; private set
    var healthLockMin by healthLockMinState; private set
    var discreetNotifs by discreetNotifsState; private set
    var plates by platesState; private set
    var rampText by rampTextState; private set
    var weeklyGoal by weeklyGoalState; private set
    var hcWrite by hcWriteState; private set
    var hideClassicNext by hideClassicNextState; private set
    var acceptProposals by acceptProposalsState; private set
    var formAnalysis by formAnalysisState; private set
    var voiceCue by voiceCueState; private set
    val isLb: Boolean get() = unit == "lb"

    fun load() {
        unit = store.getString("unit") ?: "kg"
        formula = store.getString("formula") ?: "epley"
        plateStep = store.getString("plateStep")?.toDoubleOrNull() ?: 2.5
        barKg = store.getString("barKg")?.toDoubleOrNull() ?: 20.0
        restDefault = store.getString("restDefault")?.toIntOrNull() ?: 90
        autoRest = store.getBoolean("autoRest", true)
        restSound = store.getBoolean("restSound", true)
        restVibrate = store.getBoolean("restVibrate", true)
        keepAwake = store.getBoolean("keepAwake", true)
        sync = store.getBoolean("sync", true)
        healthTools = store.getBoolean("healthTools", false)
        healthLockMin = store.getString("healthLockMin")?.toIntOrNull() ?: 5
        discreetNotifs = store.getBoolean("discreet", true)
        // Bad entries are dropped one by one, so "20, x, 10" gives [20.0, 10.0]; if nothing
        // parses, the default kg plate list is used.
        plates = store.getString("plates")?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
            ?.takeIf { it.isNotEmpty() } ?: Calc.DEFAULT_PLATES_KG
        // Falls back to the field's current value, which holds the built-in default when nothing
        // was stored.
        rampText = store.getString("ramp") ?: rampText
        weeklyGoal = store.getString("weeklyGoal")?.toIntOrNull() ?: 4
        hcWrite = store.getBoolean("hcWrite", false)
        hideClassicNext = store.getBoolean("hideClassicNext", false)
        acceptProposals = store.getBoolean("acceptProposals", false)
        formAnalysis = store.getBoolean("formAnalysis", true)
        voiceCue = store.getBoolean("voiceCue", false)
        // Personalized form-rule thresholds, code -> value; unreadable data clears them.
        FormRules.overrides = runCatching {
            // A missing or blank entry becomes "{}". Non-object JSON fails the cast and is caught
            // by runCatching. Non-numeric or non-finite values are skipped.
            val obj = Json.parseToJsonElement(store.getString("formRules")?.ifBlank { "{}" } ?: "{}")
            (obj as JsonObject).mapNotNull { (k, v) ->
                (v as? JsonPrimitive)?.content?.toDoubleOrNull()
                    ?.takeIf { it.isFinite() }?.let { k to it }
            }.toMap()
        }.getOrElse { emptyMap() }
    }

    /** Parse user-entered weight into canonical kg (input is in [unit]). */
    fun parse(text: String): Double? {
        // Accepts a decimal comma, so "62,5" parses as 62.5.
        val v = text.trim().replace(',', '.').toDoubleOrNull() ?: return null
        // The 0 to 10000 range is checked in the unit the user typed, before conversion.
        if (!v.isFinite() || v !in 0.0..10000.0) return null
        return if (isLb) Calc.lbToKg(v) else v
    }

    /** Format a kg value for display (value only). */
    fun show(kg: Double?): String {
        if (kg == null) return ""
        // Pounds are rounded to 0.1 and kilograms to 0.01 before formatting.
        val shown = if (isLb) Calc.round(Calc.kgToLb(kg), 0.1) else Calc.round(kg, 0.01)
        return Calc.fmt(shown)
    }

    /** Format a kg value for display with unit. */
    fun showU(kg: Double?): String = kg?.let { "${show(it)} $unit" } ?: "-"

    /** Volume in the user's active unit, abbreviated. */
    fun volumeText(kg: Double): String {
        val v = if (isLb) Calc.kgToLb(kg) else kg
        // At 10000 or more it abbreviates, so 12345 shows as "12.3k"; below that it truncates, so
        // 9999.9 shows as "9999".
        return if (v >= 10000.0) "%.1fk".format(v / 1000.0) else v.toLong().toString()
    }

    /**
     * The stored kg data is unchanged; only the unit label and unit-tied defaults move. Each
     * nested put call sends its own change notification too.
     */
    fun putUnit(v: String) {
        unit = v; store.putString("unit", v)
        // List equality means a user-edited plate list is never replaced.
        if (v == "lb" && plates == Calc.DEFAULT_PLATES_KG) putPlates(Calc.DEFAULT_PLATES_LB)
        else if (v == "kg" && plates == Calc.DEFAULT_PLATES_LB) putPlates(Calc.DEFAULT_PLATES_KG)
        // Re-label the increment/bar only when still at the old unit's defaults.
        if (v == "lb" && plateStep == 2.5) putPlateStep(5.0)
        else if (v == "kg" && plateStep == 5.0) putPlateStep(2.5)
        // The bar is kept in kg, so a 45 lb bar is stored as its kg equivalent.
        if (v == "lb" && barKg == 20.0) putBar(Calc.lbToKg(45.0))
        else if (v == "kg" && abs(barKg - Calc.lbToKg(45.0)) < 0.01) putBar(20.0)
        GymIngest.settingsChanged()
    }
    /**
     * Every setter below follows the same order: update state, persist, then notify GymIngest.
     */
    fun putFormula(v: String) { formula = v; store.putString("formula", v); GymIngest.settingsChanged() }
    fun putPlateStep(v: Double) { plateStep = v; store.putString("plateStep", v.toString()); GymIngest.settingsChanged() }
    fun putBar(v: Double) { barKg = v; store.putString("barKg", v.toString()); GymIngest.settingsChanged() }
    fun putRest(v: Int) { restDefault = v; store.putString("restDefault", v.toString()); GymIngest.settingsChanged() }
    fun putAutoRest(v: Boolean) { autoRest = v; store.putBoolean("autoRest", v); GymIngest.settingsChanged() }
    fun putRestSound(v: Boolean) { restSound = v; store.putBoolean("restSound", v); GymIngest.settingsChanged() }
    fun putRestVibrate(v: Boolean) { restVibrate = v; store.putBoolean("restVibrate", v); GymIngest.settingsChanged() }
    fun putKeepAwake(v: Boolean) { keepAwake = v; store.putBoolean("keepAwake", v); GymIngest.settingsChanged() }
    fun putSync(v: Boolean) { sync = v; store.putBoolean("sync", v); GymIngest.settingsChanged() }
    fun putHealthTools(v: Boolean) { healthTools = v; store.putBoolean("healthTools", v); GymIngest.settingsChanged() }
    fun putHealthLock(v: Int) { healthLockMin = v; store.putString("healthLockMin", v.toString()); GymIngest.settingsChanged() }
    fun putDiscreet(v: Boolean) { discreetNotifs = v; store.putBoolean("discreet", v); GymIngest.settingsChanged() }
    fun putPlates(v: List<Double>) { plates = v; store.putString("plates", v.joinToString(",")); GymIngest.settingsChanged() }
    fun putRamp(v: String) { rampText = v; store.putString("ramp", v); GymIngest.settingsChanged() }
    /** Active ramp as (fraction, reps) pairs, falling back to defaults. */
    val ramp: List<Pair<Double, Int>> get() = rampText.split(",").mapNotNull {
        val p = it.split(":")
        val pct = p.getOrNull(0)?.trim()?.toDoubleOrNull()
        val reps = p.getOrNull(1)?.trim()?.toIntOrNull()
        // An entry missing its percent or reps, or with non-numeric parts, is dropped; if every
        // entry fails, Calc.DEFAULT_RAMP is returned.
        if (pct != null && reps != null) (pct / 100.0) to reps else null
    }.ifEmpty { Calc.DEFAULT_RAMP }
    fun putWeeklyGoal(v: Int) { weeklyGoal = v; store.putString("weeklyGoal", v.toString()); GymIngest.settingsChanged() }
    fun putHcWrite(v: Boolean) { hcWrite = v; store.putBoolean("hcWrite", v); GymIngest.settingsChanged() }
    fun putHideClassicNext(v: Boolean) { hideClassicNext = v; store.putBoolean("hideClassicNext", v); GymIngest.settingsChanged() }
    fun putAcceptProposals(v: Boolean) { acceptProposals = v; store.putBoolean("acceptProposals", v); GymIngest.settingsChanged() }
    fun putFormAnalysis(v: Boolean) { formAnalysis = v; store.putBoolean("formAnalysis", v); GymIngest.settingsChanged() }
    fun putVoiceCue(v: Boolean) { voiceCue = v; store.putBoolean("voiceCue", v); GymIngest.settingsChanged() }

    /** Set or clear (null) the personalized threshold for one rule code. */
    fun putFormRule(code: String, value: Double?) {
        // Builds a new map and reassigns it rather than mutating the current one, so
        // FormRules.overrides always gets a fresh instance.
        val next = FormRules.overrides.toMutableMap()
        // Both null and non-finite values remove the code's override.
        if (value != null && value.isFinite()) next[code] = value else next.remove(code)
        FormRules.overrides = next
        // An empty map is stored as a blank string, which load() reads back as "{}".
        val json = if (next.isEmpty()) "" else
            JsonObject(next.mapValues { JsonPrimitive(it.value) as JsonElement }).toString()
        store.putString("formRules", json)
    }
}
