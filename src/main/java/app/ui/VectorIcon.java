package app.ui;


import java.util.ArrayList;
import java.util.List;

public final class VectorIcon {
    public final kotlin.Lazy fillRule;
    public final String name;
    public final kotlin.Lazy pathSpec;
    public final String pathData;
    public final kotlin.Lazy size;
    public final String tint;
    public final kotlin.Lazy viewport;

    /**
     * Each of the four derived fields gets its own PhosphorVectorFactory with this instance and a
     * distinct index from 0 to 3.
     */
    public VectorIcon(String name, String pathData, String tint) {
        this.name = name;
        this.pathData = pathData;
        this.tint = tint;
        this.viewport = kotlin.LazyKt.lazy(new PhosphorVectorFactory(this, 0));
        this.size = kotlin.LazyKt.lazy(new PhosphorVectorFactory(this, 1));
        this.pathSpec = kotlin.LazyKt.lazy(new PhosphorVectorFactory(this, 2));
        this.fillRule = kotlin.LazyKt.lazy(new PhosphorVectorFactory(this, 3));
    }

    public static v0.g_2 buildVectorIcon(String name, String path, boolean emptyFill) {
        float f = 24;
        v0.e_2 vectorBuilder = new v0.e_2(name, f, f, 256.0f, 256.0f, emptyFill, 96);
        i.l_2 pathNodes = new i.l_2(12);
        pathNodes.e(path);
        // This cast assumes pathNodes.c is an ArrayList. Any other List type throws
        // ClassCastException.
        List list = (ArrayList) pathNodes.c;
        // If parsing leaves pathNodes.c null, o4.y_2.b is used so the path call never receives
        // null.
        if (list == null) {
            list = o4.y_2.b;
        }
        p0.B_2.Companion.getClass();
        long j = p0.B_2.b;
        v0.e_2.a(vectorBuilder, list, 0, null, new p0.u0_2(j), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16374);
        return vectorBuilder.b();
    }
}
