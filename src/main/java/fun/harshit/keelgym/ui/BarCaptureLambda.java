/*
 * Bundles three single-argument callbacks in one B4.c_2 object. Mode 0 forwards a LiveObs
 * observation, five lists and five W.j0_2 states to BarCameraKt.onLiveObservation. Mode 1 forwards
 * the context, view, lifecycle owner, callback, preview view, executor, LiveAnalyzer and three
 * states to BarCameraKt.bindCamera, along with a W.L_2 argument. Mode 2 forwards ten values and a
 * D.y_2 argument to BarPathKt.sessionListContent. The seven Object fields are reused across modes,
 * so their names match their contents only in mode 1.
 */
package fun.harshit.keelgym.ui;

import androidx.camera.view.PreviewView;

import d.h_2;

import fun.harshit.keelgym.bar.LiveObs;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class BarCaptureLambda implements B4.c_2 {
    public final W.j0_2 stateOne;
    public final W.j0_2 stateTwo;
    public final W.j0_2 stateThree;
    /**
     * Fixed to 0, 1 or 2 by the constructor used. Mode 2 is the value that reaches the default
     * branch of invoke.
     */
    public final int mode;
    /**
     * Holds an ArrayList in mode 0, an android.content.Context in mode 1 and an h_2 in mode 2.
     * invoke casts it to match.
     */
    public final Object context;
    public final Object executor;
    public final Object analyzer;
    public final Object view;
    public final Object owner;
    public final Object callback;
    public final Object previewView;

    /**
     * The ten arguments are stored in shuffled fields and read back in the original parameter
     * order. arrayList goes to context, arrayList2 to view, mutableState4 to executor,
     * mutableState5 to analyzer, and the last three lists to owner, callback and previewView.
     */
    public BarCaptureLambda(ArrayList arrayList, ArrayList arrayList2, W.j0_2 mutableState, W.j0_2 mutableState2, W.j0_2 mutableState3, W.j0_2 mutableState4, W.j0_2 mutableState5, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5) {
        this.mode = 0;
        this.context = arrayList;
        this.view = arrayList2;
        this.stateOne = mutableState;
        this.stateTwo = mutableState2;
        this.stateThree = mutableState3;
        this.executor = mutableState4;
        this.analyzer = mutableState5;
        this.owner = arrayList3;
        this.callback = arrayList4;
        this.previewView = arrayList5;
    }

    public BarCaptureLambda(android.content.Context context, android.view.View view, androidx.lifecycle.v_2 lifecycleOwner, B4.c_2 function1, PreviewView previewView, ExecutorService executorService, fun.harshit.keelgym.bar.LiveAnalyzer liveAnalyzer, W.j0_2 mutableState, W.j0_2 mutableState2, W.j0_2 mutableState3) {
        this.mode = 1;
        this.context = context;
        this.view = view;
        this.owner = lifecycleOwner;
        this.callback = function1;
        this.previewView = previewView;
        this.executor = executorService;
        this.analyzer = liveAnalyzer;
        this.stateOne = mutableState;
        this.stateTwo = mutableState2;
        this.stateThree = mutableState3;
    }

    /**
     * The same round trip applies here: mutableState goes to stateOne, exportTarget to context,
     * listState to view and the Context to callback. invoke passes them back in constructor order,
     * ahead of the D.y_2 argument.
     */
    public BarCaptureLambda(W.j0_2 mutableState, h_2 exportTarget, W.j0_2 mutableState2, W.j0_2 mutableState3, W.j0_2 mutableState4, W.j0_2 mutableState5, W.f0_2 listState, W.j0_2 mutableState6, android.content.Context context, W.j0_2 mutableState7) {
        this.mode = 2;
        this.stateOne = mutableState;
        this.context = exportTarget;
        this.stateTwo = mutableState2;
        this.stateThree = mutableState3;
        this.executor = mutableState4;
        this.analyzer = mutableState5;
        this.view = listState;
        this.owner = mutableState6;
        this.callback = context;
        this.previewView = mutableState7;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                LiveObs liveObs = (LiveObs) obj;
                W.j0_2 mutableState = (W.j0_2) this.analyzer;
                ArrayList arrayList = (ArrayList) this.owner;
                ArrayList arrayList2 = (ArrayList) this.callback;
                return BarCameraKt.onLiveObservation((ArrayList) this.context, (ArrayList) this.view, this.stateOne, this.stateTwo, this.stateThree, (W.j0_2) this.executor, mutableState, arrayList, arrayList2, (ArrayList) this.previewView, liveObs);
            case 1:
                // The W.L_2 value supplied by the caller is appended last, after the ten stored
                // values.
                return BarCameraKt.bindCamera((android.content.Context) this.context, (android.view.View) this.view, (androidx.lifecycle.v_2) this.owner, (B4.c_2) this.callback, (PreviewView) this.previewView, (ExecutorService) this.executor, (fun.harshit.keelgym.bar.LiveAnalyzer) this.analyzer, this.stateOne, this.stateTwo, this.stateThree, (W.L_2) obj);
            default:
                android.content.Context context = (android.content.Context) this.callback;
                return BarPathKt.sessionListContent(this.stateOne, (h_2) this.context, this.stateTwo, this.stateThree, (W.j0_2) this.executor, (W.j0_2) this.analyzer, (W.f0_2) this.view, (W.j0_2) this.owner, context, (W.j0_2) this.previewView, (D.y_2) obj);
        }
    }
}
