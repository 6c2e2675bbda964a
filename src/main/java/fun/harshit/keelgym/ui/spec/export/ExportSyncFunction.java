/*
 * Lets three screens share one one-argument callback type by storing their captured values in six
 * loosely typed fields whose meaning depends on the selector. Each constructor fixes the selector
 * at 0, 1 or 2 and assigns its parameters to the fields in its own pattern; invoke casts the
 * fields back in that same pattern and passes them, with the argument, to the export file-picked
 * handler, the sync status body builder or the wellbeing tab builder. Because the fields are
 * shared, each branch of invoke first unpacks them into locals before making its call.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import D.y_2;

import W.j0_2;

import android.content.Context;
import android.net.Uri;

import fun.harshit.keelgym.export.SyncPhase;
import fun.harshit.keelgym.export.SyncSnapshot;
import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.health.spec.WellbeingLogic;
import fun.harshit.keelgym.ui.spec.health.WellbeingTabKt;

import app.ui.N1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * One-argument callbacks whose captured values depend on the selector: a picked file
 * URI for the export screen, or the content scope of the sync status and wellbeing screens.
 */
public final class ExportSyncFunction implements c_2 {
    public final int selector;

    /**
     * Holds the first constructor parameter in every case: an S4.c_2 for selector 0 and a List for
     * selectors 1 and 2.
     */
    public final Object source;
    /**
     * Holds a j0_2 for selectors 0 and 2 but an ArrayList for selector 1.
     */
    public final Object callbackE;
    public final Object callbackF;
    public final Object callbackG;
    /**
     * Holds a Context for selector 0, an N1_2 for selector 1 and a SpecHealthService for selector
     * 2.
     */
    public final Object handle;
    /**
     * The only field declared as j0_2; every constructor fills it, and each branch of invoke
     * passes it to its target call.
     */
    public final j0_2 state;

    // selector 0: picked file handler of the export screen
    public ExportSyncFunction(S4.c_2 source, j0_2 state, Context handle, j0_2 callbackE, j0_2 callbackF, j0_2 callbackG) {
        this.selector = 0;
        this.source = source;
        this.state = state;
        this.handle = handle;
        this.callbackE = callbackE;
        this.callbackF = callbackF;
        this.callbackG = callbackG;
    }

    // selector 1: sync status body
    public ExportSyncFunction(List source, ArrayList callbackE, SyncPhase callbackF, SyncSnapshot callbackG, N1_2 handle, j0_2 state) {
        this.selector = 1;
        this.source = source;
        this.callbackE = callbackE;
        this.callbackF = callbackF;
        this.callbackG = callbackG;
        this.handle = handle;
        this.state = state;
    }

    // selector 2: wellbeing tab content
    public ExportSyncFunction(List source, WellbeingLogic.Summary callbackF, List callbackG, j0_2 state, j0_2 callbackE, SpecHealthService handle) {
        this.selector = 2;
        this.source = source;
        this.callbackF = callbackF;
        this.callbackG = callbackG;
        this.state = state;
        this.callbackE = callbackE;
        this.handle = handle;
    }

    @Override
    public final Object invoke(Object scopeOrUri) {
        switch (selector) {
            case 0: {
                Object uri = scopeOrUri;
                S4.c_2 programState = (S4.c_2) source;
                j0_2 json = state;
                Context ctx = (Context) handle;
                j0_2 success = (j0_2) callbackE;
                j0_2 confirmSnapshot = (j0_2) callbackF;
                j0_2 localError = (j0_2) callbackG;
                // The Uri argument goes last, after the six captured values.
                return ExportScreenKt.onFilePicked(programState, json, ctx, success, confirmSnapshot, localError, (Uri) uri);
            }
            case 1: {
                // For selectors 1 and 2 the argument is cast to y_2 and passed last to the
                // builder.
                y_2 colScope = (y_2) scopeOrUri;
                List sectionOrder = (List) source;
                ArrayList sections = (ArrayList) callbackE;
                SyncPhase lastSync = (SyncPhase) callbackF;
                SyncSnapshot remoteSnapshot = (SyncSnapshot) callbackG;
                N1_2 controller = (N1_2) handle;
                j0_2 deleteStatus = state;
                return SyncStatusScreenKt.buildBody(sectionOrder, sections, lastSync, remoteSnapshot, controller, deleteStatus, colScope);
            }
            // Only the third constructor sets a selector other than 0 or 1, namely 2, so this
            // branch always runs with the wellbeing values.
            default: {
                y_2 colScope = (y_2) scopeOrUri;
                List today = (List) source;
                WellbeingLogic.Summary past7Days = (WellbeingLogic.Summary) callbackF;
                List completeness = (List) callbackG;
                j0_2 sleepAvg = state;
                // In this branch state is passed fourth and callbackE fifth, the reverse of their
                // field order.
                j0_2 steps1d = (j0_2) callbackE;
                SpecHealthService serviceRef = (SpecHealthService) handle;
                return WellbeingTabKt.buildTabContent(today, past7Days, completeness, sleepAvg, steps1d, serviceRef, colScope);
            }
        }
    }
}
