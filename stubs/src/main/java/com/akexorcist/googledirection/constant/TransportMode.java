// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: the travel mode names sent as "mode".
package com.akexorcist.googledirection.constant;

public final class TransportMode {

    public static final String DRIVING = "driving";

    private TransportMode() {
    }
}
