package `fun`.harshit.keelgym.ui.tiles

/** The week tile's centre readout: sessions this week against the goal. */
internal class WeekTileContent(
    private val model: HomeModel,
    private val goal: Int,
) : Function3<C.w_2, W.o_2, Int, Unit> {
    override fun invoke(scope: C.w_2, composer: W.o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val composerImpl = composer as W.t_2
            if (composerImpl.C()) {
                composerImpl.Q()
                return
            }
        }
        // Shows sessions over goal with no division: 3 and 4 read "3/4", and a goal of 0 still
        // shows "3/0".
        T.E3_2.b(
            "${model.weekSessions}/$goal", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
            null, h4.h1_2.e0().i.d(h4.h1_2.f0()), composer, 0, 3072, 57342,
        )
    }
}
