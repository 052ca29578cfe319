package com.aries.library.fast.retrofit;

/**
 * Stand-in for FastLib's FastNullException (FastLib is not served by a registry):
 * signals a successful answer that carried no result (RxJava cannot emit null).
 */
public class FastNullException extends RuntimeException {

    public FastNullException() {
        super("The response has no result");
    }
}
