/*
 * Bundles unrelated one-argument callbacks that each need a captured object. The constructor
 * stores that object as target together with an int kind. Each call casts target to whatever the
 * chosen case expects before combining it with the argument. Some cases compare or look up records
 * for logging, health and baseline code, while others position layout children, set graphics-layer
 * values or build serialization descriptors. Target is cast only at call time, so a mismatched
 * kind and target fails only when the callback first runs.
 */
package fun.harshit.keelgym.logic.spec.logging;

import B4.Function1;

import E0.V_2;
import E0.W_2;
import E0.g0_2;
import E0.v_2;

import F3.b0_2;

import W.f0_2;
import W.p0_2;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.HealthVault;
import fun.harshit.keelgym.logic.spec.setup.BaselineView;
import fun.harshit.keelgym.model.MigrationEngine;
import fun.harshit.keelgym.model.SetRecord;

import ui.DimensKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;

import n4.Unit;

import o0.e_2;

import p0.o0_2;

import w.d_2;

public final class LoggingDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public LoggingDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // B4.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                SetRecord other = (SetRecord) p0;
                // Target is the fixed record, and each record passed in is checked against it by
                // PrCheck.
                SetRecord this_ = (SetRecord) this.target;
                return PrCheck.isOtherCompletedWorkingSet(this_, other);
            case 1:
                String prescModelId = (String) p0;
                return MigrationEngine.lookupExercise((MigrationEngine) this.target, prescModelId);
            case 2:
                V_2 $this$placeRelativeWithLayer = (V_2) p0;
                V_2.f($this$placeRelativeWithLayer, (W_2) this.target, 0, 0);
                return Unit.INSTANCE;
            case 3:
                v_2 it = (v_2) p0;
                long size = g0_2.h(it);
                float it2 = e_2.d(size);
                ((p0_2) (f0_2) this.target).i(it2);
                return Unit.INSTANCE;
            case 4:
                o0_2 $this$graphicsLayer = (o0_2) p0;
                float settle = ((Number) ((d_2) this.target).d()).floatValue();
                // Settle is read from target on every call, so the layer follows its current
                // value. Scale is 0.92 plus 0.08 times dim, giving 0.92 at dim 0 and 1.0 at dim 1,
                // and the same scale goes to both k and m.
                float dim = b0_2.h(settle, 0.0f, 1.05f);
                float scale = (0.92f + (0.08f * dim));
                $this$graphicsLayer.k(scale);
                $this$graphicsLayer.m(scale);
                // Uses the same settle, with 1.0 as the third argument instead of the 1.05 used
                // for dim.
                $this$graphicsLayer.b(b0_2.h(settle, 0.0f, 1.0f));
                return Unit.INSTANCE;
            case 5:
                float half = (Float) p0;
                // For half 100, the second argument is 95 and the first is the larger of
                // target.e0(minHeight) and 40.
                return b0_2.e(Math.max(((b1.c_2) this.target).e0(DimensKt.minHeight), 0.4f * half), half * 0.95f);
            case 6:
                V_2 $this$placeRelativeWithLayer2 = (V_2) p0;
                // Top accumulates each child's c value in list order. With c values 40 and 60, the
                // first child goes at 0, the second at 40, and a third would go at 100.
                int top = 0;
                Iterable<W_2> $this$forEach$iv2 = (ArrayList<W_2>) this.target;
                for (W_2 place2 : $this$forEach$iv2) {
                    V_2.f($this$placeRelativeWithLayer2, place2, 0, top);
                    top += place2.c;
                }
                return Unit.INSTANCE;
            case 7:
                HealthData other2 = (HealthData) p0;
                HealthData this2 = (HealthData) this.target;
                // HealthVault.keepFirst receives the captured record first and the incoming one
                // second, so argument order matters here.
                return HealthVault.keepFirst(this2, other2);
            case 8:
                Map.Entry it3 = (Map.Entry) p0;
                // The captured LinkedHashMap is passed along with each entry, so every call sees
                // the same map.
                return BaselineView.orderOf((LinkedHashMap) this.target, it3);
            case 9:
                // Cases 9 to 13 pass the captured kotlinx.serialization object back to a static
                // helper of its own class, along with the index or builder given.
                int i = ((Integer) p0).intValue();
                return SerialDescriptorImpl.b((SerialDescriptorImpl) this.target, i);
            case 10:
                ClassSerialDescriptorBuilder $this$buildSerialDescriptor = (ClassSerialDescriptorBuilder) p0;
                return ObjectSerializer.a((ObjectSerializer) this.target, $this$buildSerialDescriptor);
            case 11:
                int i2 = ((Integer) p0).intValue();
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.target, i2);
            case 12:
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) p0;
                return TripleSerializer.a((TripleSerializer) this.target, builder);
            // Every kind outside 0 to 12 treats target as a KSerializer and the argument as an
            // annotation list.
            default:
                List annotations = (List) p0;
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) this.target, annotations);
        }
    }
}
