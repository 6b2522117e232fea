/*
 * Single-method callback that receives a Boolean result, which as a boxed value may be null.
 */
package com.dalsafen.systemoptimizer.photo;

public interface BooleanCallback {
    void onResult(Boolean result);
}
