/*
 * Keeps a list, an index and two long colour values. When invoked with an r0.f_2 value, it passes
 * all of them in that order to ChartsKt.drawHeatCells and returns the result.
 */
package fun.harshit.keelgym.ui;

import java.util.List;

public final class ChartsSeriesCallback implements B4.c_2 {
    public final List listOfState;
    public final int index;
    public final long cellColor;
    public final long colorStateList;

    public ChartsSeriesCallback(int i, long j, long j2, List list) {
        this.listOfState = list;
        this.index = i;
        this.cellColor = j;
        this.colorStateList = j2;
    }

    @Override // B4.c_2
    public final Object invoke(Object object) {
        r0.f_2 f2 = (r0.f_2) object;
        Object drawHeatCells = ChartsKt.drawHeatCells(this.listOfState, this.index, this.cellColor, this.colorStateList, f2);
        return drawHeatCells;
    }
}
