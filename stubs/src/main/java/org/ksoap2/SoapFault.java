// Stand-in for ksoap2-android's SoapFault (org.ksoap2), not served by any registry: a SOAP Fault reply as an exception.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;
    public final String detail;

    public SoapFault(String faultcode, String faultstring, String detail) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.detail = detail;
    }
}
