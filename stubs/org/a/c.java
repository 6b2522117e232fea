// Stand-in for ksoap2's SoapFault (obfuscated name org.a.c): a fault reply of the SOAP server.
package org.a;

import java.io.IOException;

public class c extends IOException {
    public c(String message) {
        super(message);
    }
}
