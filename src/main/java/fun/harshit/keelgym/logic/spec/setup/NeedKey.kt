/*
 * Lists the setup needs in a fixed order, each carrying its user-facing label text.
 */
package `fun`.harshit.keelgym.logic.spec.setup

enum class NeedKey(val label: String) {
    EQUIPMENT("Equipment"), SETTINGS("Settings"), LOAD_CONVENTION("Load convention"),
    PER_SET("Load and full reps for every working set"),
    PARTIALS("Partial and extension counts"), STOPPING("Stopping reason"),
    RIR("Reps left (RIR), if you can estimate it"), PAIN("Pain or limitations"), REST("Rest time")
}
