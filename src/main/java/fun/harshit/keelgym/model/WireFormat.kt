/*
 * Converts locally stored entity payloads into JSON wire documents and back, with no network or
 * storage access. Outbound, toWire picks a branch by entity name, decodes the Doc's payload into
 * its typed model, and rebuilds it key by key through the nested helpers for plans, prescriptions,
 * segments and loads. It then appends provenance fields. Inbound, fromWire reads a wire object
 * through tolerant accessors that treat a missing, null or mistyped field as null. It fills
 * defaults, re-encodes the typed model and pairs it with the document revision. Both directions
 * use modelJson, so enums travel under the same serial names the local JSON uses.
 */
package `fun`.harshit.keelgym.model

import java.time.Instant
import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The translation layer between local [Doc] payloads and the JSON wire documents. Pure: no
 *  network, no device storage. */
public object WireFormat {
    /** The payload schema version this client writes. */
    public const val SCHEMA: String = "1.0"

    /**
     * Returns the element only when it is a JSON array; a missing key or any other element type
     * gives null.
     */
    private fun arr(o: JsonObject, k: String): JsonArray? = o[k] as? JsonArray

    /**
     * A missing key, JSON null, object, array or non-boolean string all give null, so each caller
     * supplies its own default with ?:.
     */
    private fun bool(o: JsonObject, k: String): Boolean? =
        (o[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.booleanOrNull

    /**
     * doubleOrNull parses the primitive's text content, so a quoted numeric string such as "2.5"
     * reads as 2.5 just like a bare number.
     */
    private fun JsonObject.dbl(k: String): Double? =
        (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.doubleOrNull

    /**
     * A numeric or boolean primitive comes back as its text, so 3 reads as "3"; only strings,
     * numbers and booleans yield a value.
     */
    private fun JsonObject.str(k: String): String? =
        (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

    /**
     * Only a JSON object is returned; arrays, primitives and JSON null give null.
     */
    private fun JsonObject.obj(k: String): JsonObject? = this[k] as? JsonObject

    /** An integer field; a fractional number is truncated. */
    private fun JsonObject.int(k: String): Int? =
        (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.let { it.intOrNull ?: it.doubleOrNull?.toInt() }

    /**
     * Formats epoch milliseconds as a UTC ISO-8601 instant through Instant.toString, so 0 becomes
     * "1970-01-01T00:00:00Z".
     */
    private fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()

    /**
     * Passes null through, so optional timestamps reach putNullable as null and go out as an
     * explicit JSON null.
     */
    private fun isoOrNull(ms: Long?): String? = ms?.let { iso(it) }

    /** The ISO calendar day an event falls on in Asia/Kolkata (UTC+05:30). */
    private fun localDate(ms: Long): String =
        Instant.ofEpochMilli(ms).atZone(ZoneId.of("Asia/Kolkata")).toLocalDate().toString()

    /**
     * Encodes the enum with modelJson and reads back the primitive's content, so the wire carries
     * each enum's serial name; parseEnum reverses it.
     */
    private fun <T> name(ser: KSerializer<T>, v: T): String =
        modelJson.encodeToJsonElement(ser, v).jsonPrimitive.content

    /** Decodes an enum from its serial name, null when absent or unknown. */
    private fun <T> parseEnum(ser: KSerializer<T>, s: String?): T? =
        s?.let { runCatching { modelJson.decodeFromJsonElement(ser, JsonPrimitive(it)) }.getOrNull() }

    /**
     * A string Instant.parse rejects is caught and becomes null, as does a null input, so a bad
     * timestamp never aborts the surrounding projection.
     */
    private fun parseIso(s: String?): Long? =
        s?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }

    /** Decodes a storage payload to its typed entity, null when the row does not parse. */
    private inline fun <T> decode(ser: KSerializer<T>, d: Doc): T? = runCatching {
        // Any decoding exception, such as a missing required property or a wrong type, is
        // swallowed by runCatching, so toWire sees null for a bad row.
        modelJson.decodeFromJsonElement(ser, d.data)
    }.getOrNull()

    // ═══ OUTBOUND — Doc → wire document ══════════════════════════════════════════════════════

    /** Projects one local [Doc] into its wire document, or null for an entity the wire does not
     *  carry or a payload that does not parse. */
    public fun toWire(d: Doc): JsonObject? {
        // Each branch decodes first and only builds inside ?.let, so an undecodable payload yields
        // null in the same way an unrecognised entity name does.
        val data: JsonObject? = when (d.entity) {
            "programversion" -> decode(ProgramVersion.serializer(), d)?.let { r ->
                buildJsonObject {
                    put("programId", r.programId)
                    put("version", r.version)
                    // The local row id goes out as versionId; inbound, fromWire receives the id as
                    // a separate argument and can derive programId and version from it.
                    put("versionId", r.id)
                    put("name", r.name)
                    put("goal", r.goal)
                    // Status is sent by serial name; fromWire maps an unknown or missing name back
                    // to DRAFT.
                    put("status", name(ProgramStatus.serializer(), r.status))
                    // activatedAt is filled only for an ACTIVE version, and then equals
                    // effectiveFrom; for any other status it is null even when effectiveFrom is
                    // set. Inbound it serves only as a fallback for effectiveFrom.
                    putNullable("activatedAt", if (r.status == ProgramStatus.ACTIVE) isoOrNull(r.effectiveFrom) else null)
                    // Each session plan goes through planToWire, which in turn projects every
                    // prescription through plateWire.
                    put("orderedSessions", JsonArray(r.orderedSessions.map { planToWire(it) }))
                    // Rules are sent as {id, text} objects; fromWire also accepts bare strings in
                    // this array.
                    put(
                        "recoveryRules",
                        JsonArray(r.recoveryRules.map { rule ->
                            buildJsonObject { put("id", rule.id); put("text", rule.text) }
                        }),
                    )
                    putNullable("effectiveFrom", isoOrNull(r.effectiveFrom))
                    put("notes", r.notes)
                    put("trainingRules", JsonArray(r.trainingRules.map { JsonPrimitive(it) }))
                    // The Number overload of putNullable writes an explicit JSON null when there
                    // is no previous version.
                    putNullable("basedOnVersion", r.basedOnVersion)
                    putNullable("changeReason", r.changeReason)
                }
            }

            "baseline" -> decode(BaselineObservation.serializer(), d)?.let { r ->
                buildJsonObject {
                    put("exerciseId", r.exerciseId)
                    put("label", r.label)
                    put("provenance", name(Provenance.serializer(), r.provenance))
                    put("observedAt", isoOrNull(r.observedAt))
                    // load carries the first entry of loads whatever the shape, or JSON null for
                    // an empty list, so for a RANGE it repeats one end of loadRange.
                    put("load", r.loads.firstOrNull()?.let { loadToWire(it) } ?: JsonNull)
                    put(
                        "loadRange",
                        if (r.loadShape == LoadShape.RANGE && r.loads.size >= 2) {
                            buildJsonObject {
                                // The minimum treats a missing value as Double.MAX_VALUE and the
                                // maximum treats it as -1.0, so valued loads win: values 40, null,
                                // 60 give min 40 and max 60.
                                put("min", loadToWire(r.loads.minByOrNull { it.value ?: Double.MAX_VALUE }))
                                put("max", loadToWire(r.loads.maxByOrNull { it.value ?: -1.0 }))
                            }
                        } else {
                            JsonNull
                        },
                    )
                    put(
                        "fullRepsRange",
                        if (r.repsMin != null && r.repsMax != null && r.repsMin != r.repsMax) {
                            buildJsonObject {
                                put("min", r.repsMin)
                                put("max", r.repsMax)
                            }
                        } else {
                            JsonNull
                        },
                    )
                    // Equal bounds such as 10 and 10 collapse to fullReps 10 with a null range. If
                    // either bound is missing, both fields are null.
                    putNullable("fullReps", if (r.repsMin != null && r.repsMin == r.repsMax) r.repsMin else null)
                    putNullable("regularSets", r.setsReported)
                    // Baselines send equipmentId as JSON null whatever the payload holds.
                    put("equipmentId", JsonNull)
                    putNullable("uncertainty", r.uncertainty)
                    // Drop stages fit neither load nor loadRange, so for DROP_STAGES the loads are
                    // appended to the notes as text. Each load is written as "value unit basis",
                    // and the loads are joined by " -> ". trim removes the leading space when the
                    // notes themselves are empty.
                    put(
                        "notes",
                        (r.notes + if (r.loadShape == LoadShape.DROP_STAGES) {
                            " Drop stages: " + r.loads.joinToString(" -> ") { load ->
                                "${load.value} ${name(LoadUnit.serializer(), load.unit)} ${name(LoadBasis.serializer(), load.basis)}"
                            }
                        } else {
                            ""
                        }).trim(),
                    )
                    // A fixed marker value; fromWire does not read it back.
                    put("usage", "reference_only_not_a_session_record")
                }
            }

            "intake" -> decode(IntakeEvent.serializer(), d)?.let { r ->
                buildJsonObject {
                    put("substanceId", r.substanceId)
                    // The local status travels under the key outcome, and fromWire reads outcome
                    // back, defaulting to UNKNOWN.
                    put("outcome", name(IntakeStatus.serializer(), r.status))
                    putNullable("actualAmount", r.actualAmount)
                    putNullable("unit", r.unit)
                    putNullable("administeredAt", isoOrNull(r.administeredAt))
                    put("enteredAt", iso(r.enteredAt))
                    // The day is taken from administration time, or from entry time when that is
                    // absent. An event at 20:00 UTC becomes 01:30 in Kolkata and so falls on the
                    // next calendar day.
                    put("localDate", localDate(r.administeredAt ?: r.enteredAt))
                    putNullable("route", r.route)
                    put("provenance", name(Provenance.serializer(), r.provenance))
                    put("notes", r.notes)
                }
            }

            "wellbeing" -> decode(WellbeingEvent.serializer(), d)?.let { r ->
                // The typed entity is the wire shape, minus its id.
                JsonObject(
                    modelJson.encodeToJsonElement(WellbeingEvent.serializer(), r).jsonObject
                        .filter { it.key != "id" },
                )
            }

            "set" -> decode(SetRecord.serializer(), d)?.let { r ->
                buildJsonObject {
                    put("sessionId", r.sessionId)
                    putNullable("prescriptionId", r.prescriptionId)
                    put("exerciseId", r.exerciseId)
                    put("orderIndex", r.orderIndex)
                    // An index of 0 or below goes out as 1; fromWire applies the same floor on the
                    // way back.
                    put("setIndex", r.setIndex.coerceAtLeast(1))
                    // Only WARMUP is told apart: every other SetKind is sent as "working", and
                    // inbound anything but "warmup" becomes WORKING.
                    put("setType", if (r.setType == SetKind.WARMUP) "warmup" else "working")
                    put("side", name(Side.serializer(), r.side))
                    putNullable("pairedSetId", r.pairedSetId)
                    putNullable("equipmentId", r.equipmentId)
                    put(
                        "settingsSnapshot",
                        if (r.settingsSnapshot.isEmpty()) {
                            JsonNull
                        } else {
                            JsonObject(r.settingsSnapshot.mapValues { JsonPrimitive(it.value) })
                        },
                    )
                    // Each segment is projected by segmentToWire, which recurses into drop stages.
                    put("segments", JsonArray(r.segments.map { segmentToWire(it) }))
                    put("endingReason", name(EndingReason.serializer(), r.endingReason))
                    putNullable("reportedRir", r.reportedRir)
                    putNullable("pain", r.pain)
                    put("status", name(SetStatus.serializer(), r.status))
                    putNullable("restSeconds", r.restSeconds)
                    // A blank note is sent as JSON null, and fromWire turns a null note back into
                    // "".
                    putNullable("notes", r.note.takeUnless { it.isBlank() })
                    // loggedAt falls back from completion time to start time to the Doc's own
                    // updatedAt, so it is always present. Inbound it is read back only for a set
                    // whose status text is "completed".
                    put("loggedAt", iso(r.completedAt ?: r.startedAt ?: d.updatedAt))
                }
            }

            "substance" -> decode(Substance.serializer(), d)?.let { r ->
                val regimen = r.reportedRegimen
                buildJsonObject {
                    put("name", r.name)
                    put("category", r.category)
                    put("status", name(SubstanceStatus.serializer(), r.status))
                    // Formulation and route are joined by " / ", so "tablet" and "oral" give
                    // "tablet / oral"; with both absent the empty result becomes null. Inbound the
                    // combined text is read back as a single value.
                    putNullable("formulationRoute", listOfNotNull(r.formulation, r.route).joinToString(" / ").takeIf { it.isNotBlank() })
                    put(
                        "reportedRegimen",
                        if (regimen == null) {
                            JsonNull
                        } else {
                            buildJsonObject {
                                putNullable("amount", regimen.amount)
                                putNullable("unit", regimen.unit)
                                // The local intervalDays is sent under the key interval, which
                                // fromWire reads back as a double.
                                putNullable("interval", regimen.intervalDays)
                                putNullable("notes", regimen.note)
                            }
                        },
                    )
                    // fromWire does not read this key back and always restores
                    // PrescriptionStatus.UNKNOWN.
                    put("prescriptionStatus", name(PrescriptionStatus.serializer(), r.prescriptionStatus))
                    // The status note and a non-blank note are joined by ". ", so "Paused" and
                    // "See doctor" give "Paused. See doctor"; with neither present the result is
                    // "".
                    put("notes", listOfNotNull(r.statusNote, r.note.takeIf { it.isNotBlank() }).joinToString(". "))
                }
            }

            "equipment" -> decode(Equipment.serializer(), d)?.let { r ->
                buildJsonObject {
                    put("name", r.name)
                    putNullable("gym", r.gym)
                    putNullable("manufacturer", r.manufacturer)
                    putNullable("model", r.model)
                    put("loadBasis", name(LoadBasis.serializer(), r.loadBasis))
                    putNullable("verifiedPulleyRatio", r.verifiedPulleyRatio)
                    // Unlike a set's settings snapshot, equipment settings are always sent as an
                    // object, even when empty.
                    put("settings", JsonObject(r.settings.mapValues { JsonPrimitive(it.value) }))
                    putNullable("calibrationVersion", r.calibrationVersion)
                    put("unknowns", JsonArray(r.unknowns.map { JsonPrimitive(it) }))
                    put("notes", r.notes)
                }
            }

            "session" -> decode(SessionRecord.serializer(), d)?.let { r ->
                val checkin = r.recoveryCheckin
                buildJsonObject {
                    putNullable("programId", r.programId)
                    putNullable("programVersionId", r.programVersionId)
                    // The snapshot's key takes precedence over the record's own sessionKey, so a
                    // snapshotted session reports the key of the plan it ran.
                    putNullable("sessionKey", r.prescriptionSnapshot?.key ?: r.sessionKey)
                    put("sessionName", r.title)
                    putNullable("rotationPosition", r.rotationPosition)
                    putNullable("rotationIntent", r.rotationIntent)
                    put("advancesRotation", r.advancesRotation)
                    // A missing instanceKey falls back to the sessionKey.
                    putNullable("instanceKey", r.instanceKey ?: r.sessionKey)
                    // The snapshot uses the same plan projection as program versions, so
                    // planFromWire can read it back; an absent snapshot goes out as JSON null.
                    put("prescriptionSnapshot", r.prescriptionSnapshot?.let { planToWire(it) } ?: JsonNull)
                    // startedAt is required on the wire: fromWire rejects a session without a
                    // parseable startedAt.
                    put("startedAt", iso(r.startedAt))
                    putNullable("endedAt", isoOrNull(r.endedAt))
                    put("status", name(SessionStatus.serializer(), r.status))
                    put(
                        "recoveryCheckin",
                        if (checkin == null) {
                            JsonNull
                        } else {
                            buildJsonObject {
                                putNullable("pain", checkin.pain)
                                putNullable("fatigue", checkin.fatigue)
                                putNullable("sleepHours", checkin.sleepHours)
                                putNullable("nextSessionNote", checkin.nextSessionNote)
                                putNullable("notes", checkin.notes)
                            }
                        },
                    )
                    // A stored local date wins; otherwise the Kolkata calendar day of startedAt is
                    // derived.
                    put("localDate", r.localDate ?: localDate(r.startedAt))
                    put("timezone", r.timezone)
                }
            }

            "analysis", "capture" -> d.data as? JsonObject
            else -> null
        }
        // Reached with null for an unrecognised entity, an undecodable payload, or analysis or
        // capture data that is not a JSON object.
        if (data == null) return null
        // Provenance fields are added last, so they replace payload fields of the same name.
        return JsonObject(
            data + mapOf(
                "createdAt" to JsonPrimitive(iso(d.createdAt)),
                "updatedAtIso" to JsonPrimitive(iso(d.updatedAt)),
                "revision" to JsonPrimitive(d.revision),
                "schemaVersion" to JsonPrimitive(SCHEMA),
            ),
        )
    }

    // ═══ INBOUND — wire snapshot → Doc ═══════════════════════════════════════════════════════

    /** One inbound payload, with the revision it arrived at. */
    public class Incoming(public val data: JsonElement, public val revision: Int)

    /** Maps one wire document back to a local payload. Null for an entity the wire does not
     *  carry, a missing required field, or a payload that does not decode. An inbound ACTIVE
     *  program version stays a draft unless [localStatus] is already active; [local] supplies the
     *  local prescription names and emphases the wire does not carry. */
    public fun fromWire(
        entity: String,
        id: String,
        el: JsonElement,
        localStatus: ProgramStatus? = null,
        local: JsonElement? = null,
    ): Incoming? {
        /**
         * Anything other than a JSON object is rejected before the revision is read.
         */
        val o = el as? JsonObject ?: return null
        /**
         * A missing revision defaults to 1, and a fractional one is truncated by int(), so 3.7
         * becomes 3.
         */
        val revision = o.int("revision") ?: 1

        /**
         * Re-encodes the typed model, so the returned payload is in the model's own serialized
         * form with defaults filled, tagged with the document revision.
         */
        fun <T> out(ser: KSerializer<T>, v: T): Incoming =
            Incoming(modelJson.encodeToJsonElement(ser, v), revision)

        /**
         * runCatching covers the whole when, so an exception from a constructor or from decoding
         * yields null. The `return null` statements inside the branches return from fromWire
         * itself.
         */
        return runCatching {
            when (entity) {
                "programversion" -> {
                    // The version is taken from its field, else from the text after the last "@v"
                    // in the id, so "prog@v3" gives 3. An id without "@v", or with non-numeric
                    // text after it, gives 1.
                    val version = o.int("version") ?: id.substringAfterLast("@v", "1").toIntOrNull() ?: 1
                    // The programId falls back to the id text before the last "@v", so "prog@v3"
                    // gives "prog"; an id without "@v" is used whole.
                    val programId = o.str("programId") ?: id.substringBeforeLast("@v")
                    // local!! throws when local is null, and runCatching catches that, so a null
                    // local and an undecodable local both leave localVersion null and nothing is
                    // merged.
                    val localVersion = runCatching {
                        modelJson.decodeFromJsonElement(ProgramVersion.serializer(), local!!)
                    }.getOrNull()
                    // Local prescriptions are indexed by id across all sessions; if an id repeats,
                    // associateBy keeps the last one.
                    val localById: Map<String, ExercisePrescription> = localVersion?.let { v ->
                        v.orderedSessions.flatMap { it.prescriptions }.associateBy { it.id }
                    } ?: emptyMap()
                    // Plans come from the wire, but each prescription whose id matches a local one
                    // takes the local name and movementEmphasis, which the wire does not carry.
                    // Non-object entries are dropped.
                    val sessions = arr(o, "orderedSessions")
                        ?.mapNotNull { (it as? JsonObject)?.let { s -> planFromWire(s) } }
                        ?.map { plan ->
                            plan.copy(
                                prescriptions = plan.prescriptions.map { p ->
                                    localById[p.id]?.let { l ->
                                        p.copy(name = l.name, movementEmphasis = l.movementEmphasis)
                                    } ?: p
                                },
                            )
                        } ?: emptyList()
                    // A missing or unknown status defaults to DRAFT.
                    val status = parseEnum(ProgramStatus.serializer(), o.str("status")) ?: ProgramStatus.DRAFT
                    // A wire ACTIVE with a local status of DRAFT or null becomes DRAFT, and only
                    // an already-active local version stays ACTIVE. Any non-ACTIVE wire status
                    // passes through unchanged.
                    val effectiveStatus =
                        if (status == ProgramStatus.ACTIVE && localStatus != ProgramStatus.ACTIVE) ProgramStatus.DRAFT else status
                    // Rules may be objects or bare strings. A missing id is derived from the
                    // position, so the third element gets "r2", and a missing text becomes "".
                    // Arrays and JSON null are dropped.
                    val recoveryRules = arr(o, "recoveryRules")?.mapIndexedNotNull { i, e ->
                        if (e is JsonObject) {
                            RecoveryRule(e.str("id") ?: "r$i", e.str("text") ?: "")
                        } else {
                            (e as? JsonPrimitive)?.contentOrNull?.let { RecoveryRule("r$i", it) }
                        }
                    } ?: emptyList()
                    // Non-primitive entries are dropped, and numbers or booleans are kept as their
                    // text.
                    val trainingRules = arr(o, "trainingRules")
                        ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
                    // Arguments are positional. effectiveFrom prefers its own key and falls back
                    // to activatedAt.
                    out(
                        ProgramVersion.serializer(),
                        ProgramVersion(
                            id,
                            programId,
                            version,
                            o.str("name") ?: "",
                            o.str("goal") ?: "",
                            sessions,
                            recoveryRules,
                            trainingRules,
                            o.int("basedOnVersion"),
                            o.str("changeReason"),
                            parseIso(o.str("effectiveFrom")) ?: parseIso(o.str("activatedAt")),
                            effectiveStatus,
                            o.str("notes") ?: "",
                        ),
                    )
                }

                "baseline" -> {
                    val loadRange = o.obj("loadRange")
                    val fullRepsRange = o.obj("fullRepsRange")
                    // With loadRange present, the loads are its min and max, and either one is
                    // dropped when absent; otherwise the single load is used. The shape below
                    // follows the same test, so DROP_STAGES never comes back inbound.
                    val loads = if (loadRange != null) {
                        listOfNotNull(loadFromWire(loadRange.obj("min")), loadFromWire(loadRange.obj("max")))
                    } else {
                        listOfNotNull(loadFromWire(o.obj("load")))
                    }
                    // fullReps fills both rep bounds wherever fullRepsRange lacks them, so
                    // fullReps 10 restores min 10 and max 10, reversing the outbound collapse.
                    val fullReps = o.int("fullReps")
                    // exerciseId is required; without it, fromWire as a whole returns null.
                    val exerciseId = o.str("exerciseId") ?: return null
                    // Provenance defaults to USER_REPORT, and the set kind is always WORKING.
                    out(
                        BaselineObservation.serializer(),
                        BaselineObservation(
                            id,
                            exerciseId,
                            o.str("label") ?: "",
                            parseEnum(Provenance.serializer(), o.str("provenance")) ?: Provenance.USER_REPORT,
                            loads,
                            if (loadRange != null) LoadShape.RANGE else LoadShape.SINGLE,
                            false,
                            fullRepsRange?.int("min") ?: fullReps,
                            fullRepsRange?.int("max") ?: fullReps,
                            false,
                            o.int("regularSets"),
                            SetKind.WORKING,
                            o.str("uncertainty"),
                            o.str("notes") ?: "",
                            parseIso(o.str("observedAt")),
                        ),
                    )
                }

                "intake" -> {
                    // substanceId is required; without it the document is rejected.
                    val substanceId = o.str("substanceId") ?: return null
                    // A missing or unparseable enteredAt becomes 0L, the epoch, and an unknown
                    // outcome becomes UNKNOWN.
                    out(
                        IntakeEvent.serializer(),
                        IntakeEvent(
                            id,
                            substanceId,
                            parseEnum(IntakeStatus.serializer(), o.str("outcome")) ?: IntakeStatus.UNKNOWN,
                            o.dbl("actualAmount"),
                            o.str("unit"),
                            parseIso(o.str("administeredAt")),
                            parseIso(o.str("enteredAt")) ?: 0L,
                            o.str("route"),
                            parseEnum(Provenance.serializer(), o.str("provenance")) ?: Provenance.USER_REPORT,
                            o.str("notes") ?: "",
                        ),
                    )
                }

                "analysis", "capture" -> Incoming(el, revision)

                "wellbeing" -> {
                    // The typed entity is the wire shape; the id comes from the document.
                    val event = modelJson.decodeFromJsonElement(
                        WellbeingEvent.serializer(),
                        JsonObject(o + ("id" to JsonPrimitive(id))),
                    )
                    // The body is decoded with the document id put in place of any id it carries,
                    // then re-encoded, so a body that does not fit WellbeingEvent fails inside
                    // runCatching and yields null.
                    Incoming(modelJson.encodeToJsonElement(WellbeingEvent.serializer(), event), revision)
                }

                "set" -> {
                    // Both sessionId and exerciseId are required for a set.
                    val sessionId = o.str("sessionId") ?: return null
                    val exerciseId = o.str("exerciseId") ?: return null
                    // Values become strings: a primitive gives its content, and an object or array
                    // gives its JSON text. So 3 becomes "3" and {"a":1} becomes "{\"a\":1}".
                    val settings = o.obj("settingsSnapshot")
                        ?.mapValues { (it.value as? JsonPrimitive)?.content ?: it.value.toString() } ?: emptyMap()
                    // Non-object entries and segments of an unrecognised type are dropped.
                    val segments = arr(o, "segments")
                        ?.mapNotNull { (it as? JsonObject)?.let { s -> segmentFromWire(s) } } ?: emptyList()
                    // Defaults: setIndex is floored at 1 and defaults to 1, orderIndex to 1, side
                    // to BOTH, endingReason to UNKNOWN and status to INCOMPLETE.
                    out(
                        SetRecord.serializer(),
                        SetRecord(
                            id,
                            sessionId,
                            exerciseId,
                            o.str("prescriptionId"),
                            o.int("setIndex")?.coerceAtLeast(1) ?: 1,
                            o.int("orderIndex") ?: 1,
                            if (o.str("setType") == "warmup") SetKind.WARMUP else SetKind.WORKING,
                            parseEnum(Side.serializer(), o.str("side")) ?: Side.BOTH,
                            o.str("pairedSetId"),
                            o.str("equipmentId"),
                            settings,
                            segments,
                            parseEnum(EndingReason.serializer(), o.str("endingReason")) ?: EndingReason.UNKNOWN,
                            o.int("reportedRir"),
                            o.int("pain"),
                            parseEnum(SetStatus.serializer(), o.str("status")) ?: SetStatus.INCOMPLETE,
                            o.int("restSeconds"),
                            null,
                            if (o.str("status") == "completed") parseIso(o.str("loggedAt")) else null,
                            o.str("notes") ?: "",
                        ),
                    )
                }

                "substance" -> {
                    val regimen = o.obj("reportedRegimen")
                    // The name falls back to the id. The formulationRoute text fills a single
                    // slot, and prescriptionStatus is always UNKNOWN.
                    out(
                        Substance.serializer(),
                        Substance(
                            id,
                            o.str("name") ?: id,
                            o.str("category") ?: "",
                            parseEnum(SubstanceStatus.serializer(), o.str("status")) ?: SubstanceStatus.UNKNOWN,
                            o.str("formulationRoute"),
                            null,
                            regimen?.let {
                                // Any regimen read from the wire is marked REPORTED, and its
                                // interval is read as a double.
                                ReportedRegimen(
                                    RegimenKind.REPORTED,
                                    it.dbl("amount"),
                                    it.str("unit"),
                                    it.dbl("interval"),
                                    it.str("notes"),
                                )
                            },
                            PrescriptionStatus.UNKNOWN,
                            null,
                            null,
                            o.str("notes") ?: "",
                        ),
                    )
                }

                "equipment" -> {
                    // Only a finite, positive pulley ratio is kept.
                    val ratio = o.dbl("verifiedPulleyRatio")?.takeIf { !it.isInfinite() && !it.isNaN() && it > 0.0 }
                    // Settings values are converted to strings the same way as set snapshots.
                    val settings = (o["settings"] as? JsonObject)
                        ?.mapValues { (it.value as? JsonPrimitive)?.content ?: it.value.toString() } ?: emptyMap()
                    val unknowns = arr(o, "unknowns")
                        ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
                    // The name falls back to the id, and a missing or unknown loadBasis becomes
                    // UNKNOWN.
                    out(
                        Equipment.serializer(),
                        Equipment(
                            id,
                            o.str("name") ?: id,
                            o.str("gym"),
                            o.str("manufacturer"),
                            o.str("model"),
                            parseEnum(LoadBasis.serializer(), o.str("loadBasis")) ?: LoadBasis.UNKNOWN,
                            ratio,
                            settings,
                            o.str("calibrationVersion"),
                            unknowns,
                            o.str("notes") ?: "",
                        ),
                    )
                }

                "session" -> {
                    // The snapshot is parsed with planFromWire, the same reader used for program
                    // versions.
                    val snapshot = o.obj("prescriptionSnapshot")?.let { planFromWire(it) }
                    // A missing or unparseable startedAt rejects the whole session.
                    val startedAt = parseIso(o.str("startedAt")) ?: return null
                    val checkin = o.obj("recoveryCheckin")?.let {
                        RecoveryCheckin(
                            it.int("pain"),
                            it.int("fatigue"),
                            it.dbl("sleepHours"),
                            it.str("nextSessionNote"),
                            it.str("notes"),
                        )
                    }
                    // Defaults: status ACTIVE, timezone Asia/Kolkata, sessionName "" and
                    // advancesRotation true. Inbound, instanceKey is taken as sent and is not
                    // derived from sessionKey.
                    out(
                        SessionRecord.serializer(),
                        SessionRecord(
                            id,
                            o.str("programId"),
                            o.str("programVersionId"),
                            snapshot,
                            o.str("sessionKey"),
                            o.int("rotationPosition"),
                            startedAt,
                            parseIso(o.str("endedAt")),
                            parseEnum(SessionStatus.serializer(), o.str("status")) ?: SessionStatus.ACTIVE,
                            checkin,
                            o.str("localDate"),
                            o.str("timezone") ?: "Asia/Kolkata",
                            o.str("sessionName") ?: "",
                            "",
                            null,
                            o.str("rotationIntent"),
                            bool(o, "advancesRotation") ?: true,
                            o.str("instanceKey"),
                        ),
                    )
                }

                else -> null
            }
        }.getOrNull()
    }

    // ── Nested projections (outbound) ────────────────────────────────────────────────────────

    /** One prescription's wire projection. */
    private fun plateWire(p: ExercisePrescription): JsonObject = buildJsonObject {
        // The prescription id goes out as prescriptionId; prescriptionFromWire also accepts a key
        // named id.
        put("prescriptionId", p.id)
        put("order", p.order)
        put("exerciseId", p.exerciseId)
        put("workingSets", p.workingSets)
        put("repsMin", p.repsMin)
        put("repsMax", p.repsMax)
        // rirTarget is an object whenever either bound is set, else null. Inbound, range() also
        // accepts a two-element array or a single number.
        put(
            "rirTarget",
            if (p.rirTargetMin == null && p.rirTargetMax == null) {
                JsonNull
            } else {
                buildJsonObject {
                    putNullable("min", p.rirTargetMin)
                    putNullable("max", p.rirTargetMax)
                }
            },
        )
        put(
            "restSecondsRange",
            if (p.restSecondsMin == null && p.restSecondsMax == null) {
                JsonNull
            } else {
                buildJsonObject {
                    putNullable("min", p.restSecondsMin)
                    putNullable("max", p.restSecondsMax)
                }
            },
        )
        putNullable("equipmentId", p.equipmentId)
        // Both laterality and perSide are sent; inbound, a boolean perSide wins and laterality is
        // consulted only when perSide is absent.
        put("laterality", if (p.perSide) "unilateral" else "bilateral")
        put("perSide", p.perSide)
        put(
            "extensionPolicy",
            buildJsonObject {
                // Extension types go out by serial name, and inbound any unknown name is dropped.
                put("allowed", JsonArray(p.extensionPolicy.allowed.map { JsonPrimitive(name(ExtensionType.serializer(), it)) }))
                put("lastSuitableSetOnly", p.extensionPolicy.lastSuitableSetOnly)
                put("note", p.extensionPolicy.note)
            },
        )
        put("notes", p.notes)
    }

    /**
     * The plan key goes out as sessionKey and the label as name; planFromWire accepts either
     * spelling of each.
     */
    public fun planToWire(p: SessionPlan): JsonObject = buildJsonObject {
        put("sessionKey", p.key)
        put("name", p.label)
        put("kind", name(StepKind.serializer(), p.kind))
        put("prescriptions", JsonArray(p.prescriptions.map { plateWire(it) }))
    }

    /**
     * Each segment subclass gets its own type tag, and segmentFromWire dispatches on the same
     * tags.
     */
    public fun segmentToWire(segment: Segment): JsonObject = buildJsonObject {
        when (segment) {
            is FullReps -> {
                put("type", "full_reps")
                putNullable("reps", segment.reps)
                put("load", loadToWire(segment.load))
            }
            is PartialReps -> {
                put("type", "partial_reps")
                putNullable("reps", segment.reps)
                put("load", loadToWire(segment.load))
                put("range", name(PartialRange.serializer(), segment.range))
                // customBounds is written only when at least one percentage is set; otherwise the
                // key is absent rather than null.
                if (segment.rangeLowerPct != null || segment.rangeUpperPct != null) {
                    put(
                        "customBounds",
                        buildJsonObject {
                            putNullable("lowerPct", segment.rangeLowerPct)
                            putNullable("upperPct", segment.rangeUpperPct)
                        },
                    )
                }
            }
            is IsometricHold -> {
                put("type", "isometric_hold")
                putNullable("seconds", segment.seconds)
                put("load", loadToWire(segment.load))
            }
            is FailedAttempt -> {
                put("type", "failed_attempt")
                // Decoding clamps attempts to >= 1, so the projection states the same fact
                // explicitly.
                put("attempts", segment.attempts.coerceAtLeast(1))
                putNullable("holdSeconds", segment.holdSeconds)
                put("load", loadToWire(segment.load))
            }
            is DropStage -> {
                put("type", "drop_stage")
                put("load", loadToWire(segment.load))
                // A drop stage nests its own segments, projected recursively.
                put("segments", JsonArray(segment.segments.map { segmentToWire(it) }))
            }
            is SubsequentExercise -> {
                put("type", "subsequent_exercise")
                put("exerciseId", segment.exerciseId)
                // A missing label falls back to the exerciseId.
                put("label", segment.label ?: segment.exerciseId)
                putNullable("reps", segment.reps)
                put("load", loadToWire(segment.load))
            }
        }
    }

    /**
     * A null load still yields an object: value null with UNKNOWN unit and basis.
     */
    public fun loadToWire(l: Load?): JsonObject = buildJsonObject {
        putNullable("value", l?.value)
        put("unit", name(LoadUnit.serializer(), l?.unit ?: LoadUnit.UNKNOWN))
        put("basis", name(LoadBasis.serializer(), l?.basis ?: LoadBasis.UNKNOWN))
        // bothHandsConfirmed is omitted rather than written as null when unknown, and loadFromWire
        // reads an absent key back as null.
        l?.bothHandsConfirmed?.let { put("bothHandsConfirmed", it) }
    }

    /**
     * Writes an explicit JSON null, so the key is always present; this overload covers every
     * numeric field.
     */
    private fun JsonObjectBuilder.putNullable(name: String, value: Number?) {
        put(name, value?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    /**
     * The String counterpart, with the same explicit-null behaviour.
     */
    private fun JsonObjectBuilder.putNullable(name: String, value: String?) {
        put(name, value?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    // ═══ INBOUND projections — wire document → local vocabulary ═════════════════════════════

    public fun loadFromWire(o: JsonObject?): Load? {
        // A null input gives null, so callers can pass optional objects straight into
        // listOfNotNull.
        if (o == null) return null
        // Any object yields a Load, even an empty one, with the unit and basis defaulting to
        // UNKNOWN.
        return Load(
            o.dbl("value"),
            parseEnum(LoadUnit.serializer(), o.str("unit")) ?: LoadUnit.UNKNOWN,
            parseEnum(LoadBasis.serializer(), o.str("basis")) ?: LoadBasis.UNKNOWN,
            bool(o, "bothHandsConfirmed"),
        )
    }

    /**
     * A missing or unknown kind becomes TRAINING, and non-object prescriptions are dropped.
     */
    public fun planFromWire(o: JsonObject): SessionPlan = SessionPlan(
        o.str("sessionKey") ?: o.str("key") ?: "",
        o.str("name") ?: o.str("label") ?: "",
        parseEnum(StepKind.serializer(), o.str("kind")) ?: StepKind.TRAINING,
        arr(o, "prescriptions")
            ?.mapNotNull { (it as? JsonObject)?.let { p -> prescriptionFromWire(p) } } ?: emptyList(),
    )

    private fun prescriptionFromWire(o: JsonObject): ExercisePrescription {
        // Each range accepts an object, an array or a single number; see range below.
        val (rirMin, rirMax) = range(o["rirTarget"])
        val (restMin, restMax) = range(o["restSecondsRange"])
        val policy = o.obj("extensionPolicy")
        // An explicit boolean perSide wins; otherwise only the laterality "unilateral" means per
        // side.
        val perSide = bool(o, "perSide") ?: (o.str("laterality") == "unilateral")
        val allowed = policy?.let { arr(it, "allowed") }
            ?.mapNotNull { parseEnum(ExtensionType.serializer(), (it as? JsonPrimitive)?.contentOrNull) }
            ?: emptyList()
        // Defaults: order 1, workingSets 0, repsMin 6, repsMax 8 and lastSuitableSetOnly true. The
        // two empty strings are the local-only fields that fromWire may replace from a local
        // program version.
        return ExercisePrescription(
            o.str("prescriptionId") ?: o.str("id") ?: "",
            o.str("exerciseId") ?: "",
            o.int("order") ?: 1,
            o.int("workingSets") ?: 0,
            o.int("repsMin") ?: 6,
            o.int("repsMax") ?: 8,
            rirMin,
            rirMax,
            restMin,
            restMax,
            o.str("equipmentId"),
            perSide,
            ExtensionPolicy(
                allowed,
                policy?.let { bool(it, "lastSuitableSetOnly") } ?: true,
                policy?.str("note") ?: "",
            ),
            "",
            "",
            o.str("notes") ?: "",
        )
    }

    /** A min/max pair from an object, a two-element array, or a single number for both. */
    private fun range(el: JsonElement?): Pair<Int?, Int?> = when (el) {
        is JsonObject -> el.int("min") to el.int("max")
        is JsonArray ->
            (el.getOrNull(0) as? JsonPrimitive)?.intOrNull to (el.getOrNull(1) as? JsonPrimitive)?.intOrNull
        is JsonNull -> null to null
        is JsonPrimitive -> el.intOrNull to el.intOrNull
        else -> null to null
    }

    /**
     * The load is read before the type is checked. A missing or unrecognised type gives null, and
     * callers drop null results with mapNotNull.
     */
    public fun segmentFromWire(o: JsonObject): Segment? {
        val load = loadFromWire(o.obj("load"))
        // For failed attempts, attempts are floored at 1, so 0 or a missing count becomes 1. Drop
        // stages recurse into their nested segments.
        return when (o.str("type")) {
            "full_reps" -> FullReps(o.int("reps"), load)
            "isometric_hold" -> IsometricHold(o.dbl("seconds"), load)
            "subsequent_exercise" -> SubsequentExercise(
                o.str("exerciseId") ?: "",
                o.int("reps"),
                null,
                null,
                o.str("label"),
                load,
            )
            "failed_attempt" -> FailedAttempt(maxOf(1, o.int("attempts") ?: 1), o.dbl("holdSeconds"), load)
            "partial_reps" -> PartialReps(
                o.int("reps"),
                parseEnum(PartialRange.serializer(), o.str("range")) ?: PartialRange.UNKNOWN,
                o.obj("customBounds")?.dbl("lowerPct"),
                o.obj("customBounds")?.dbl("upperPct"),
                load,
            )
            "drop_stage" -> DropStage(
                arr(o, "segments")
                    ?.mapNotNull { (it as? JsonObject)?.let { s -> segmentFromWire(s) } } ?: emptyList(),
                load,
            )
            else -> null
        }
    }
}
