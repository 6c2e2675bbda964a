/*
 * Binds a Template into a no-argument a_2 whose invoke calls deleteTemplate for kind 0 or
 * saveTemplate for kind 1, both on PlansScreen, and TodayHistoryKt$TodayScreen$5.startTemplate for
 * any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Template;

import B4.a_2;

public final class TemplateActionLambda implements a_2 {
    public final int kind;
    public final Template template;

    public TemplateActionLambda(Template template, int kind) {
        this.kind = kind;
        this.template = template;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlansScreenKt$PlansScreen$6$1$9.deleteTemplate(this.template);
            case 1:
                return PlansScreenKt$PlansScreen$6$1$9.saveTemplate(this.template);
            // Kinds 2 and up start the template rather than editing it.
            default:
                return TodayHistoryKt$TodayScreen$5.startTemplate(this.template);
        }
    }
}
