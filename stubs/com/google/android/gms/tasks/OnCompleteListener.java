/* Stand-in for Google's Tasks (served only as an AAR). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
