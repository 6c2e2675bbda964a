/*
 * Tests WireFormat, which converts between stored Doc records and the sync payload. toWire takes a
 * Doc. fromWire rebuilds one from entity, id and payload, and returns null when the entity is
 * unknown or the payload cannot be read. Program versions that arrive as ACTIVE are stored as
 * DRAFT unless the caller passes the local status.
 */
package `fun`.harshit.keelgym.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WireFormatTest {
    /**
     * Fixed timestamps and revision 3, so the round trip can show that the revision survives.
     */
    private fun doc(entity: String, id: String, data: kotlinx.serialization.json.JsonElement) =
        Doc(entity, id, data, createdAt = 1_000, updatedAt = 2_000, revision = 3, requestId = "r")

    @Test fun setRoundTripsThroughTheWire() {
        // Fills most optional fields, a nested drop stage included, so a lost field shows up as
        // inequality.
        val set = SetRecord(
            "s1", "sess", "bench", prescriptionId = "p1", setIndex = 2, orderIndex = 3, side = Side.LEFT,
            pairedSetId = "s2", settingsSnapshot = mapOf("seat" to "4"),
            segments = listOf(
                FullReps(8, Load(100.0, basis = LoadBasis.TOTAL_BARBELL)),
                DropStage(listOf(FullReps(4, Load(80.0))), Load(80.0)),
            ),
            endingReason = EndingReason.TECHNIQUE_LIMIT, reportedRir = 1, status = SetStatus.COMPLETED,
            restSeconds = 120, completedAt = 1_700_000_000_000, note = "felt good",
        )
        val wire = WireFormat.toWire(doc("set", "s1", modelJson.encodeToJsonElement(SetRecord.serializer(), set)))!!
        val back = WireFormat.fromWire("set", "s1", wire)!!
        assertEquals(3, back.revision)
        // The decoded record equals the original in every field.
        assertEquals(set, modelJson.decodeFromJsonElement(SetRecord.serializer(), back.data))
    }

    @Test fun programVersionRoundTripKeepsInboundActiveAsDraft() {
        val v = ProgramVersion(
            "prog@v2", "prog", 2, name = "PPL", status = ProgramStatus.ACTIVE, effectiveFrom = 1_700_000_000_000,
            orderedSessions = listOf(SessionPlan("push", "Push", prescriptions = listOf(
                ExercisePrescription("p1", "bench", 1, workingSets = 3, repsMin = 6, repsMax = 8, perSide = false)))),
        )
        val wire = WireFormat.toWire(doc("programversion", v.id, modelJson.encodeToJsonElement(ProgramVersion.serializer(), v)))!!
        val draft = modelJson.decodeFromJsonElement(ProgramVersion.serializer(), WireFormat.fromWire("programversion", v.id, wire)!!.data)
        // An inbound ACTIVE becomes DRAFT, and the prescriptions are left as they were.
        assertEquals(ProgramStatus.DRAFT, draft.status)
        assertEquals(v.orderedSessions.single().prescriptions.single().workingSets, draft.orderedSessions.single().prescriptions.single().workingSets)
        // Passing localStatus ACTIVE keeps the status.
        val active = WireFormat.fromWire("programversion", v.id, wire, localStatus = ProgramStatus.ACTIVE)!!
        assertEquals(ProgramStatus.ACTIVE, modelJson.decodeFromJsonElement(ProgramVersion.serializer(), active.data).status)
    }

    @Test fun unknownEntitiesAndBadPayloadsAreDropped() {
        // An unknown entity gives null. For a set, a bare number or an empty object also gives
        // null.
        assertNull(WireFormat.toWire(doc("nope", "x", kotlinx.serialization.json.JsonObject(emptyMap()))))
        assertNull(WireFormat.fromWire("set", "s1", kotlinx.serialization.json.JsonPrimitive(3)))
        assertNull(WireFormat.fromWire("set", "s1", kotlinx.serialization.json.JsonObject(emptyMap())))
    }
}
