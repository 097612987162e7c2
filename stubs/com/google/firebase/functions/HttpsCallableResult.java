// Firebase Functions stand-in.
package com.google.firebase.functions;

public record HttpsCallableResult(Object getData) { }
