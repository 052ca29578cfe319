// Stand-in for the FastLib fork (not served by a registry): the last argument of
// HttpRequestControl.httpRequestSuccess. Every caller in the app passes null, so it declares no
// callbacks; the default handling of HttpRequestControl always applies.
package com.aries.library.fast.i;

public interface OnHttpRequestListener {
}
