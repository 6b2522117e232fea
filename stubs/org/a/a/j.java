// Stand-in for ksoap2's SoapSerializationEnvelope (obfuscated name org.a.a.j): writes a SOAP 1.1
// envelope around the request and holds the reply's result.
package org.a.a;

import org.a.c;

public class j {
    /** The server is .NET: parameters sit in the method's namespace. */
    public boolean p;
    final int version;
    h request;
    Object response;
    String fault;

    public j(int version) {
        this.version = version;
    }

    /** setOutputSoapObject */
    public void a(Object request) {
        this.request = (h) request;
    }

    /** getResponse: the result text, or the fault as a SoapFault. */
    public Object a() throws c {
        if (fault != null) {
            throw new c(fault);
        }
        return response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (g property : request.properties) {
            xml.append('<').append(property.name).append('>')
                    .append(escape(String.valueOf(property.value)))
                    .append("</").append(property.name).append('>');
        }
        xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    public void setResponse(Object response, String fault) {
        this.response = response;
        this.fault = fault;
    }

    public String methodName() {
        return request.name;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
