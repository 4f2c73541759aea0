// A small replacement of ksoap2-android's SoapFault, written for this project: a SOAP 1.1 Fault read from a response.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;
    public Element detail;

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '" + faultactor + "'";
    }
}
