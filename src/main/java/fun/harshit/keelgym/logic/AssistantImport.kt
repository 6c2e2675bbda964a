package `fun`.harshit.keelgym.logic

/**
 * Build a fresh NATIVE program from an imported program-assistant plan: every exercise resolved to a
 * catalog movement (or a global `as_` stand-in), every set's %1RM converted to kg at the recorded
 * e1RM, and the script-enforceable progression rule wired into the days that use it.
 */
internal object AssistantImport {

    fun build(programId: String, src: AsProgram, srcAt: Long, ctx: BuildCtx): Built {
        val stubs = linkedMapOf<String, Exercise>() // stand-ins shared across the plan
        val templates = ArrayList<Template>()
        val days = src.days.mapIndexed { i, d ->
            // Day without exercises: no template.
            if (d.exercises.isEmpty()) ProgramDay(d.name, d.templateId) else {
                // Template ids come from the day's position, and empty days still count toward it.
                val t = template(templateId(programId, i), programId, d, src.rule, ctx, stubs, srcAt = srcAt)
                templates += t
                ProgramDay(d.name, t.id)
            }
        }
        val description = listOf(
            src.notes,
            if (src.rule.isBlank()) "" else "Progression (assistant): ${src.rule}",
        ).filter { it.isNotBlank() }.joinToString("\n")
        // Imported programs start inactive at the first day.
        val program = Program(
            id = programId, name = src.name, days = days, pointer = 0, active = false,
            notes = description, updatedAt = ctx.now,
            origin = "assistant", goal = src.goal, weeks = src.weeks, srcAt = srcAt, false, false,
        )
        return Built(program, templates, stubs.values.toList())
    }

    /** One day's template from an assistant day. [origin]/[srcAt] stamp provenance. */
    fun template(
        id: String, programId: String, day: AsDay, rule: String, ctx: BuildCtx,
        created: MutableMap<String, Exercise>, origin: String = "assistant", srcAt: Long = ctx.now,
    ): Template {
        // A rule the context rejects is not scripted; its text goes into the template description
        // instead.
        val scripted = rule.isNotBlank() && ctx.validRule(rule)
        val tex = day.exercises.map { ae ->
            val ex = match(ae.name, created.values + ctx.exercises)
                ?: Exercise(id = "as_${Csv.slug(ae.name)}", name = ae.name.trim(),
                    restSec = ae.restSec ?: 90, custom = true,
                    source = "assistant", updatedAt = ctx.now).also { created[it.id] = it }
            val orm = ctx.e1rmKg(ex.id)
            // With no recorded e1RM (orm <= 0), percentage sets get no weight. For example, 75% of
            // 120 kg gives 90, rounded to plateStep. A rounded 0 also stays null.
            TemplateExercise(
                exerciseId = ex.id,
                sets = ae.sets.map { s ->
                    PlanSet(
                        type = s.type, repMin = s.repMin, repMax = s.repMax,
                        weight = s.weightKg
                            ?: s.pct?.takeIf { orm > 0.0 }
                                ?.let { Calc.round(it * orm / 100.0, ctx.plateStep) }
                                ?.takeIf { it > 0.0 },
                        pct = s.pct, rpe = s.rpe, restSec = s.restSec,
                    )
                },
                restSec = ae.restSec,
                note = ae.notes,
                progression = if (scripted) Progression(kind = "script", script = rule) else Progression(),
                bar = ae.bar ?: BarSetting(),
            )
        }
        // The rule text is left out when it is scripted, so it is not stated twice.
        val description = listOf(
            day.notes,
            if (rule.isBlank() || scripted) "" else "Progression (assistant): $rule",
        ).filter { it.isNotBlank() }.joinToString("\n")
        return Template(
            id = id, name = day.name, notes = description, exercises = tex,
            updatedAt = srcAt, origin = origin, false, programId,
        )
    }

    fun templateId(programId: String, i: Int) = "$programId:d$i"

    /** Resolve a free-text exercise name to an existing catalog entry: exact (slug) first, then
     *  core-key (equipment prefix stripped) unique match, then containment both ways if unique.
     *  Ambiguity → null (caller creates a stand-in). */
    fun match(name: String, all: Collection<Exercise>): Exercise? {
        val key = Csv.slug(name)
        // A name whose slug is empty never matches.
        if (key.isEmpty()) return null
        // An exact slug match wins, taking the first hit even if several exist.
        all.firstOrNull { Csv.slug(it.name) == key }?.let { return it }
        // For example, "barbell_bench" and "dumbbell_bench" both reduce to "bench". That match is
        // then not unique and falls through.
        fun core(k: String) = k.removePrefix("barbell_").removePrefix("dumbbell_").removePrefix("db_").removePrefix("bb_")
        val ck = core(key)
        all.filter { core(Csv.slug(it.name)) == ck }.takeIf { it.size == 1 }?.let { return it.first() }
        // Containment is limited to keys of 5+ chars so short names can't match broadly.
        if (key.length >= 5) {
            all.filter { val k = Csv.slug(it.name); k.contains(key) || (k.length >= 5 && key.contains(k)) }
                .takeIf { it.size == 1 }?.let { return it.first() }
        }
        return null
    }
}
