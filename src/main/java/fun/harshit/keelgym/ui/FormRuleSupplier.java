/*
 * Binds one FormRule and one g0_2 value to a code, and when invoked passes both, rule first, to
 * the edit, toggle or delete handler picked by the code.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import fun.harshit.keelgym.logic.FormRule;

public final class FormRuleSupplier implements B4.a_2 {
    public final int kind;
    public final FormRule rule;
    public final g0_2 source;

    public FormRuleSupplier(FormRule formRule, g0_2 dialogState, int kind) {
        this.kind = kind;
        this.rule = formRule;
        this.source = dialogState;
    }

    @Override
    public final Object invoke() {
        // Code 0 calls editRule and 1 calls toggleRule; every other value, not just 2, falls to
        // deleteRule.
        switch (this.kind) {
            case 0:
                return FormRulesUiKt$FormRulesScreen$1$1$2$3$1.editRule(this.rule, this.source);
            case 1:
                return FormRulesUiKt$FormRulesScreen$1$1$2$3$1.toggleRule(this.rule, this.source);
            default:
                return FormRulesUiKt$FormRulesScreen$1$1$2$3$1.deleteRule(this.rule, this.source);
        }
    }
}
