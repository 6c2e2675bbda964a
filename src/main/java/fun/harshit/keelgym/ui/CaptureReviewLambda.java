/*
 * Two deferred two-argument calls share one class: mode 0 calls
 * CaptureReviewKt.captureReviewRestart and mode 1 calls LoggingFieldsKt.loadFields. Each
 * constructor packs its nine arguments into shared fields. invoke casts them back in the
 * constructor's order, then appends the W.o_2 and Integer arguments it receives. As a result, the
 * same field carries unrelated types in the two modes.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.bar.CaptionInfo;
import fun.harshit.keelgym.bar.FrameSource;
import fun.harshit.keelgym.capture.CaptureStore;
import fun.harshit.keelgym.capture.MovementCapture;
import fun.harshit.keelgym.logic.spec.logging.LoadInput;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.ui.spec.logging.LoggingFieldsKt;

import java.util.List;

public final class CaptureReviewLambda implements B4.e_2 {
    /**
     * A MovementCapture in mode 0, a LoadInput in mode 1.
     */
    public final Object capture;
    public final int indexOne;
    public final int indexTwo;
    public final i0.q_2 state;
    /**
     * A CaptureStore in mode 0, the B4.c_2 callback in mode 1.
     */
    public final Object store;
    /**
     * A FrameSource in mode 0, an Equipment in mode 1.
     */
    public final Object source;
    /**
     * A CaptionInfo in mode 0, the B4.a_2 callback in mode 1.
     */
    public final Object info;
    /**
     * A List in mode 0 but a String in mode 1; invoke casts it to match.
     */
    public final Object captions;
    public final String label;
    public final int mode;

    public CaptureReviewLambda(MovementCapture movementCapture, CaptureStore captureStore, FrameSource frameSource, List list, String str, CaptionInfo captionInfo, i0.q_2 modifier, int i, int i2) {
        this.mode = 0;
        this.capture = movementCapture;
        this.store = captureStore;
        this.source = frameSource;
        this.captions = list;
        this.label = str;
        this.info = captionInfo;
        this.state = modifier;
        // The two int values are passed unchanged, in this order, just before the invoke arguments
        // in both modes.
        this.indexOne = i;
        this.indexTwo = i2;
    }

    public CaptureReviewLambda(LoadInput loadInput, B4.c_2 function1, i0.q_2 modifier, String str, Equipment equipment, String str2, B4.a_2 function0, int i, int i2) {
        this.mode = 1;
        this.capture = loadInput;
        this.store = function1;
        this.state = modifier;
        this.label = str;
        this.source = equipment;
        this.captions = str2;
        this.info = function0;
        this.indexOne = i;
        this.indexTwo = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                W.o_2 composer = (W.o_2) obj;
                int intValue = (Integer) obj2;
                int i = this.indexOne;
                int i2 = this.indexTwo;
                return CaptureReviewKt.captureReviewRestart((MovementCapture) this.capture, (CaptureStore) this.store, (FrameSource) this.source, (List) this.captions, this.label, (CaptionInfo) this.info, this.state, i, i2, composer, intValue);
            default:
                W.o_2 composer2 = (W.o_2) obj;
                int intValue2 = (Integer) obj2;
                int i3 = this.indexOne;
                int i4 = this.indexTwo;
                return LoggingFieldsKt.loadFields((LoadInput) this.capture, (B4.c_2) this.store, this.state, this.label, (Equipment) this.source, (String) this.captions, (B4.a_2) this.info, i3, i4, composer2, intValue2);
        }
    }
}
