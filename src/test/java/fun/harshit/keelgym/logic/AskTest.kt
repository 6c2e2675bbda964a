package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Test

class AskTest {
    private val exercises = listOf(
        Exercise("bench", "Bench Press"),
        Exercise("incline", "Incline Dumbbell Press"),
        Exercise("curl", "Hammer Curl"),
    ).associateBy { it.id }
    private val data = AskData(exercises = exercises, metrics = emptyList(), workouts = listOf(
        Workout("w1", startedAt = 1, status = "done", exercises = listOf(WorkoutExercise("we", "curl"))),
    ))

    @Test fun findsExercisesByNameOrByNameWords() {
        assertEquals("bench", Ask.findExercise("how is my bench press going", data)?.id)
        // Name words in another order: "press" and "incline" both appear among the question's words.
        assertEquals("incline", Ask.findExercise("press incline dumbbell progress?", data)?.id)
        // Last resort: a logged exercise sharing a name word, plural allowed.
        assertEquals("curl", Ask.findExercise("what about curls", data)?.id)
    }
}
