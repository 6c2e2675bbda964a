/*
 * Binds a two-argument handler and an exercise block into a no-argument action for an exercise
 * card; selector 0 routes to setTrueCallback and any other selector to setFalseCallback, each
 * receiving the same handler and block.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.ExerciseBlock;

public final class ExerciseCardCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final functions.Function2 handler;
    public final ExerciseBlock block;

    public ExerciseCardCall(functions.Function2 function2, ExerciseBlock exerciseBlock, int n) {
        this.variant = n;
        this.handler = function2;
        this.block = exerciseBlock;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingPartsKt$ExerciseCard$1$5.setTrueCallback(this.handler, this.block);
            }
            default: 
        }
        return LoggingPartsKt$ExerciseCard$1$5.setFalseCallback(this.handler, this.block);
    }
}
