/*
 * A single-argument function whose behaviour depends on classId, from 0 up to 17, with every
 * higher value handled by the Map.Entry default. Most cases cast the argument and delegate to a
 * static helper for sort keys, labels or serialization descriptors. Case 1 draws the themed
 * backdrop, and cases 2 and 3 format a byte as hex. The argument's type must suit the case,
 * otherwise the cast throws ClassCastException.
 */
package app.ui;

import G3.C5;
import fun.harshit.keelgym.health.Proposals;
import fun.harshit.keelgym.logic.spec.setup.BaselineView;
import fun.harshit.keelgym.logic.spec.setup.NumbersNeeded;
import fun.harshit.keelgym.logic.spec.setup.ProgramReview;
import fun.harshit.keelgym.logic.spec.setup.ProgramReview.ExerciseSortKey;
import fun.harshit.keelgym.logic.spec.setup.ProgramView;
import fun.harshit.keelgym.logic.spec.setup.SetupText;
import fun.harshit.keelgym.logic.spec.setup.VersionList;
import fun.harshit.keelgym.model.Load;
import fun.harshit.keelgym.model.ProgramVersion;
import fun.harshit.keelgym.model.SessionPlan;

import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;
import model.Holder;

public final /* synthetic */ class Mapper implements Function1 {
    public final /* synthetic */ int classId;

    public /* synthetic */ Mapper(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                ((p0.o0_2) obj).h(180.0f);
                return Unit.INSTANCE;
            case 1:
                r0.f_2 drawScope = (r0.f_2) obj;
                AppTheme theme = ThemeParser.currentTheme();
                // Nothing is drawn unless the theme mode is Full and clarity is not active; Unit
                // is returned either way.
                if (theme.mode == ThemeMode.Full && !MenuDefaults.isClarityActive()) {
                    float width = o0.k_2.d(drawScope.f());
                    float height = o0.k_2.b(drawScope.f());
                    p0.s brushCompanion = p0.t_2.Companion;
                    // The plain background colour goes first, so the three later layers are
                    // applied after it.
                    r0.f_2.B(drawScope, p0.s.d(brushCompanion, theme.backgroundColor, 0.0f, 14), 0L, 0L, 0.0f, null, 0, 126);
                    // accentScale multiplies each layer's factor. For example, 1.5 turns 0.26 into
                    // 0.39, 0.12 into 0.18 and 0.13 into 0.195.
                    float scale = theme.accentScale;
                    long transparent = p0.B_2.f;
                    p0.B_2[] colors = {new p0.B_2(p0.B_2.b(theme.primaryColor, 0.26f * scale)), new p0.B_2(transparent)};
                    // Each layer pairs a theme colour with transparent and is placed at fractions
                    // of the size. With width 1000 and height 2000, this layer uses point (150,
                    // 100) and 900. The next uses (950, 900) and 800, and the last uses (300,
                    // 1900) and 850.
                    r0.f_2.B(drawScope, p0.s.c(brushCompanion, o4.r_2.i(colors), C5.a(0.15f * width, 0.05f * height), 0.9f * width), 0L, 0L, 0.0f, null, 0, 126);
                    p0.B_2[] colors2 = {new p0.B_2(p0.B_2.b(theme.secondaryColor, scale * 0.12f)), new p0.B_2(transparent)};
                    r0.f_2.B(drawScope, p0.s.c(brushCompanion, o4.r_2.i(colors2), C5.a(width * 0.95f, 0.45f * height), 0.8f * width), 0L, 0L, 0.0f, null, 0, 126);
                    // This reads palette entry 6, so the palette must hold at least seven colours.
                    p0.B_2[] colors3 = {new p0.B_2(p0.B_2.b(((p0.B_2) theme.palette.get(6)).a, scale * 0.13f)), new p0.B_2(transparent)};
                    r0.f_2.B(drawScope, p0.s.c(brushCompanion, o4.r_2.i(colors3), C5.a(0.3f * width, height * 0.95f), width * 0.85f), 0L, 0L, 0.0f, null, 0, 126);
                }
                return Unit.INSTANCE;
            case 2:
                Object[] args = new Object[1];
                Byte value = (Byte) obj;
                args[0] = value;
                // The byte becomes two lowercase hex digits, with negative bytes treated as
                // unsigned: 10 gives 0a and -1 gives ff. Arrays.copyOf hands format a one-element
                // copy of the array.
                return String.format("%02x", Arrays.copyOf(args, 1));
            // Same formatting as case 2.
            case 3:
                Object[] args2 = new Object[1];
                Byte value2 = (Byte) obj;
                args2[0] = value2;
                return String.format("%02x", Arrays.copyOf(args2, 1));
            case 4:
                return ((Holder) obj).value;
            case 5:
                return Proposals.elementContent((JsonElement) obj);
            case 6:
                return BaselineView.entryKey((Map.Entry) obj);
            case 7:
                return NumbersNeeded.formatSetting((Map.Entry) obj);
            case 8:
                return ProgramReview.dayKey((ExerciseSortKey) obj);
            case 9:
                return ProgramReview.orderKey((ExerciseSortKey) obj);
            case 10:
                return ProgramView.sessionLabel((SessionPlan) obj);
            case 11:
                return SetupText.loadSummaryCopy((Load) obj);
            case 12:
                return SetupText.loadSummary((Load) obj);
            case 13:
                return VersionList.programIdSortKey((ProgramVersion) obj);
            case 14:
                return VersionList.versionSortKey((ProgramVersion) obj);
            case 15:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) obj);
            case 16:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) obj);
            case 17:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) obj);
            default:
                // Every classId above 17 lands here and must be given a Map.Entry.
                return JsonObject.b((Map.Entry) obj);
        }
    }
}
