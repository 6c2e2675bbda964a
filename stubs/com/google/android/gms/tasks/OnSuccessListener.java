/* Stand-in for Play services' com.google.android.gms.tasks.OnSuccessListener (see Task.java). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
