package com.google.android.gms.tasks;

/** Stand-in for the scanner task's completion listener (called after success or failure). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
