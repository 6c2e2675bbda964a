/*
 * Adapts a Function0 into a platform OnBackInvokedCallback, and registers or unregisters such a
 * callback with the dispatcher found from a view.
 */
package app.ui.window;

import T.n1_2;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PredictiveBackKt {
    public static final OnBackInvokedCallback createBackCallback(kotlin.jvm.functions.Function0 onBack) {
        return new n1_2(onBack, 2);
    }

    /**
     * Any object is accepted, but nothing happens unless it is an OnBackInvokedCallback and the
     * view yields a non-null dispatcher.
     */
    public static final void attachBackCallback(View view, Object obj) {
        if (obj instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) obj);
            }
        }
    }

    /**
     * Removal needs the same callback instance that was registered; a newly created wrapper for
     * the same Function0 is a different object.
     */
    public static final void detachBackCallback(View view, Object obj) {
        if (obj instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj);
            }
        }
    }
}
