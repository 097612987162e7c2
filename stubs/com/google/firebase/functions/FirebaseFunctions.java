// Firebase Functions stand-in: the game's server is not here, so every call fails.
package com.google.firebase.functions;

import com.google.android.gms.tasks.*;

public class FirebaseFunctions {
    public static FirebaseFunctions getInstance() { return new FirebaseFunctions(); }
    public HttpsCallableReference getHttpsCallable(String name) { return new HttpsCallableReference(name); }

    public record HttpsCallableReference(String name) {
        public Task<HttpsCallableResult> call(Object data) { return Tasks.forException(new IllegalStateException("UNAVAILABLE: " + name)); }
    }
}
