/*
 * Routes one incoming value to one of six screen handlers, each fed a different mix of four stored
 * objects and one W.j0_2 state. Each constructor has its own parameter types and fixes its own
 * kind, so the constructor chosen decides both the slot layout and the handler invoke calls. The
 * incoming value is a D.y_2 for kinds 0, 1, 3 and 5, a Uri for kind 2 and a String for kind 4.
 */
package fun.harshit.keelgym.ui;

import H0.E0_2;

import android.content.Context;
import android.net.Uri;

import d.h_2;

import app.ui.ActionListener;

import fun.harshit.keelgym.health.HealthData;

public final class ScreenEventHandler implements B4.c_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    /**
     * Holds HealthData for kinds 0 and 1, an ActionListener for kind 2, an h_2 for kind 3, an
     * S4.c_2 for kind 4 and a String for kind 5.
     */
    public final Object first;

    public final W.j0_2 state;

    public final Object second;

    public final Object third;

    /**
     * Holds a Context for kinds 0, 2 and 5, an h_2 for kinds 1 and 3, and a W.j0_2 for kind 4.
     */
    public final Object fourth;

    /**
     * Fixes kind 4, onBarcodeEntered, which receives the entered String from invoke.
     */
    public ScreenEventHandler(S4.c_2 first, W.j0_2 state, W.j0_2 second, W.j0_2 third, W.j0_2 fourth) {
        this.kind = 4;
        this.first = first;
        this.state = state;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each cast relies on the layout set by the matching constructor. For example, kind 2
        // expects an ActionListener in first and a Context in fourth, and any other content throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                // The Context in fourth is passed before third, out of slot order.
                return HealthLabsKt.dailyLogContent((HealthData) this.first, this.state, (W.j0_2) this.second, (Context) this.fourth, (W.j0_2) this.third, (D.y_2) obj);
            case 1:
                return HealthLabsKt.privacyContent(this.state, (h_2) this.fourth, (W.j0_2) this.second, (W.j0_2) this.third, (HealthData) this.first, (D.y_2) obj);
            case 2:
                return MoreSettingsKt.importCsvFromUri((ActionListener) this.first, (Context) this.fourth, this.state, (W.j0_2) this.second, (W.j0_2) this.third, (Uri) obj);
            case 3:
                return MoreSettingsKt.buildDataScreenContent((h_2) this.first, (h_2) this.second, (h_2) this.third, (h_2) this.fourth, this.state, (D.y_2) obj);
            case 4:
                return NutritionKt.onBarcodeEntered((S4.c_2) this.first, this.state, (W.j0_2) this.second, (W.j0_2) this.third, (W.j0_2) this.fourth, (String) obj);
            default:
                return ReportKt.buildReportItems((String) this.first, (Context) this.fourth, (E0_2) this.second, (ActionListener) this.third, this.state, (D.y_2) obj);
        }
    }

    public ScreenEventHandler(HealthData first, W.j0_2 state, W.j0_2 second, Context fourth, W.j0_2 third) {
        this.kind = 0;
        this.first = first;
        this.state = state;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    public ScreenEventHandler(h_2 first, h_2 second, h_2 third, h_2 fourth, W.j0_2 state) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.state = state;
    }

    public ScreenEventHandler(ActionListener first, Context fourth, W.j0_2 state, W.j0_2 second, W.j0_2 third) {
        this.kind = 2;
        this.first = first;
        this.fourth = fourth;
        this.state = state;
        this.second = second;
        this.third = third;
    }

    public ScreenEventHandler(W.j0_2 state, h_2 fourth, W.j0_2 second, W.j0_2 third, HealthData first) {
        this.kind = 1;
        this.state = state;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    public ScreenEventHandler(String first, Context fourth, E0_2 second, ActionListener third, W.j0_2 state) {
        this.kind = 5;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.state = state;
    }
}
