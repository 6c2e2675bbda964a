package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Template

class TemplateNameComparator : Comparator<Template> {
    /**
     * Orders templates by name alone; equal names give 0, so a stable sort keeps their order.
     */
    override fun compare(left: Template, right: Template): Int =
        compareValues(left.name, right.name)
}
