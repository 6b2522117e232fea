// Stand-in for ksoap2's SoapFault: a fault reply of the SOAP server.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String message) {
        super(message);
    }
}
