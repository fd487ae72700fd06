// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: the result callback, called on the main thread.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {

    /** A reply was read; direction.isOK() tells whether it holds a route. */
    void onDirectionSuccess(Direction direction, String rawBody);

    /** The request or the reading of its reply failed. */
    void onDirectionFailure(Throwable t);
}
