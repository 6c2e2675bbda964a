package `fun`.harshit.keelgym

import `fun`.harshit.keelgym.logic.Template
import java.util.Comparator

/**
 * Orders templates by [Template.name], ascending.
 */
val TemplatesByNameAscending: Comparator<Template> =
    compareBy { it.name }
