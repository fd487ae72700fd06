// Stand-in for ksoap2-android's SoapPrimitive (org.ksoap2.serialization), not served by any registry: a simple value read from a SOAP reply.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    /** The element's text. */
    @Override
    public String toString() {
        return value;
    }
}
