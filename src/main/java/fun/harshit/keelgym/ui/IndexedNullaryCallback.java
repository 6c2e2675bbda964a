/*
 * Defers either a set-removal call built from index, limit and a state, or a rating-selection call
 * built from a callback, index and limit. The constructor used sets kind, so payload's runtime
 * type matches the cast its branch makes.
 */
package fun.harshit.keelgym.ui;

/*
 * No-argument callback over two ints and a payload; the constructor used fixes {@code kind}.
 */
public final class IndexedNullaryCallback implements B4.a_2 {

    public final int kind;

    public final Object payload;
    public final int index;
    public final int limit;

    /**
     * The ints-first, state-last parameter order tells this overload apart from the callback one;
     * it sets kind 1.
     */
    public IndexedNullaryCallback(int index, int limit, W.j0_2 state) {
        this.kind = 1;
        this.index = index;
        this.limit = limit;
        this.payload = state;
    }

    public IndexedNullaryCallback(B4.c_2 callback, int index, int limit) {
        this.kind = 0;
        this.payload = callback;
        this.index = index;
        this.limit = limit;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 1 takes the rating branch.
        return switch (this.kind) {
            case 1 -> {
                W.j0_2 state = (W.j0_2) this.payload;
                yield PlansScreenKt$TemplateEditor$2$1$3$1$1.removeSet(
                        this.index, this.limit, state);
            }
            default -> {
                B4.c_2 callback = (B4.c_2) this.payload;
                yield HealthLabsKt$DailyLogTab$rate$1.selectRating(
                        callback, this.index, this.limit);
            }
        };
    }
}
