/*
 * Bundles four stored values and an integer kind into one no-argument callback, so a single class
 * can stand in for many different screen actions. Each constructor fills the four slots and sets
 * kind, either fixed (9, 3, 12, 1) or passed in by the caller. invoke later switches on kind,
 * casts the slots back to the types that handler expects and calls it. Nothing changes after
 * construction, so an instance runs the same handler with the same arguments every time it is
 * invoked.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.capture.LayerSpec
import `fun`.harshit.keelgym.health.Proposal
import `fun`.harshit.keelgym.health.ProposalItem
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import app.ui.ActionListener
import kotlinx.coroutines.CoroutineScope

// Shared action class for several screens; [kind] selects which handler runs.
class DispatchLambda : Function0<Unit> {
  /**
   * Chooses the branch in invoke: the values 0 to 14 each have their own handler, and every other
   * value falls through to createSupplementFromName.
   */
  private val kind: Int
  /**
   * The four slots have no fixed meaning. Each kind decides which handler argument lives in host,
   * subject, extra and state, so a caller must fill them exactly as that kind's branch casts them.
   */
  private val host: Any?
  private val subject: Any?
  private val extra: Any?
  private val state: Any?

  constructor(host: Function0<*>, subject: ActionListener, extra: AskDelete, state: Function1<*, *>) {
    // Each fixed-kind constructor ties its parameter types to one branch. For example, this one
    // always yields kind 9, whose branch passes host, subject, extra and state to
    // confirmDeleteAction in that order.
    kind = 9
    this.host = host
    this.subject = subject
    this.extra = extra
    this.state = state
  }

  constructor(extra: CoroutineScope, state: MutableState<*>, subject: ActionListener, host: Context) {
    kind = 3
    this.extra = extra
    this.state = state
    this.subject = subject
    this.host = host
  }

  constructor(state: MutableState<*>, subject: MutableState<*>, host: MutableState<*>, extra: MutableState<*>) {
    kind = 12
    this.state = state
    this.subject = subject
    this.host = host
    this.extra = extra
  }

  constructor(host: Context, extra: BarOutcome, state: MutableState<*>, subject: MutableState<*>) {
    kind = 1
    this.host = host
    this.extra = extra
    this.state = state
    this.subject = subject
  }

  /**
   * The constructors that take kind differ only in declared parameter types and slot order, so
   * Kotlin picks an overload from the argument types at the call site. The kind value alone
   * decides which handler runs.
   */
  constructor(host: Context, subject: Any?, state: MutableState<*>, extra: Any?, kind: Int) {
    this.kind = kind
    this.host = host
    this.subject = subject
    this.state = state
    this.extra = extra
  }

  constructor(subject: Any?, state: MutableState<*>, host: MutableState<*>, extra: MutableState<*>, kind: Int) {
    this.kind = kind
    this.subject = subject
    this.state = state
    this.host = host
    this.extra = extra
  }

  constructor(subject: Any?, host: Any?, state: MutableState<*>, extra: MutableState<*>, kind: Int) {
    this.kind = kind
    this.subject = subject
    this.host = host
    this.state = state
    this.extra = extra
  }

  constructor(subject: Any?, extra: Any?, host: Context, state: Any?, kind: Int) {
    this.kind = kind
    this.subject = subject
    this.extra = extra
    this.host = host
    this.state = state
  }

  constructor(subject: Any?, host: Any?, extra: Any?, state: Any?, kind: Int) {
    this.kind = kind
    this.subject = subject
    this.host = host
    this.extra = extra
    this.state = state
  }

  /**
   * Nothing is cached, so each call redoes the casts. If a slot's runtime type does not match the
   * cast that its kind's branch applies, that cast throws ClassCastException.
   */
  override fun invoke() {
    when (kind) {
      0 -> BarResultActions.saveAndNotify(subject as ActionListener, host as Context, extra as BarOutcome, state as MutableState<Boolean>)
      1 -> BarResultActions.saveAndMarkSaved(host as Context, extra as BarOutcome, state as MutableState<Boolean>, subject as MutableState<Boolean>)
      2 -> CaptureReviewActions.toggleLayer(subject as LayerSpec, host as C.E_2, state as MutableState<Set<LayerSpec>>, extra as MutableState<ByteArray?>)
      3 -> HealthConnectActions.onImportClicked(extra as CoroutineScope, state as MutableState<Int>, subject as ActionListener, host as Context)
      4 -> ProposalSheetActions.dismissAction(subject as ProposalItem, extra as Proposal, host as Context, state as () -> Unit)
      5 -> ProposalItemActions.replaceItemKind(subject as ProposalItem, extra as String, host as Context, state as Proposal)
      6 -> TodayScreenActions.beginRepeatWorkout(subject as Workout, extra as () -> Unit, host as Context, state as ManagedActivityResultLauncher<*, *>)
      7 -> {
        val entry = extra as SetEntry
        val counter = state as kotlin.jvm.internal.E_2
        ExerciseCardActions.notifySetLabel(subject as Function3<*, *, *, *>, host as WorkoutExercise, entry, counter)
      }
      8 -> clearOutcomeAndSetup(subject as BarLaunch, host as () -> Unit, state as MutableState<BarOutcome?>, extra as MutableState<BarLaunch?>)
      9 -> confirmDeleteAction(host as () -> Unit, subject as ActionListener, extra as AskDelete, state as Function1<Any?, Unit>)
      10 -> dismissAllProposals(subject as Proposal, host as Context, extra as () -> Unit, state as MutableState<List<ProposalItem>>)
      11 -> saveCompound(host as Context, subject as () -> Unit, state as MutableState<List<Part>>, extra as MutableState<Exercise?>)
      12 -> saveNewSetType(state as MutableState<Boolean>, subject as MutableState<Boolean>, host as MutableState<Function1<String, Unit>>, extra as MutableState<Function1<String, Unit>>)
      13 -> confirmPhotoSave(subject as Function3<Uri?, Set<LayerSpec>, String, Unit>, state as MutableState<Uri?>, host as MutableState<Boolean>, extra as MutableState<ByteArray?>)
      14 -> onCameraPermissionResult(host as Context, subject as ManagedActivityResultLauncher<*, *>, state as MutableState<Uri?>, extra as ManagedActivityResultLauncher<*, *>)
      else -> createSupplementFromName(subject as String, state as MutableState<Boolean>, host as MutableState<ByteArray?>, extra as MutableState<List<Supplement>>)
    }
  }
}
