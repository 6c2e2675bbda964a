/*
 * Binds an index and a long id. On invoke it calls WorkoutScreenKt.renderRestPanel with the id
 * first, the index second, and its two cast arguments after them.
 */
package fun.harshit.keelgym.ui;

public final class WorkoutScreenLambda implements B4.e_2 {
    public final long id;
    public final int index;

    public WorkoutScreenLambda(int i, long j2) {
        this.index = i;
        this.id = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.o_2 composer2 = (W.o_2) obj;
        int intValue = (Integer) obj2;
        return WorkoutScreenKt.renderRestPanel(this.id, this.index, composer2, intValue);
    }
}
