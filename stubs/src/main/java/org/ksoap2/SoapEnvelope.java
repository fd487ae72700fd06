// Stand-in for ksoap2-android's SoapEnvelope (org.ksoap2), not served by any registry: the SOAP version constant and the request/response bodies.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version written. */
    public static final int VER11 = 110;

    public final int version;
    /** What is sent: the request object. */
    public Object bodyOut;
    /** What came back: the response element, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
