// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1
// envelope around the request and holds the reply's result.
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope {
    /** The server is .NET: parameters sit in the method's namespace. */
    public boolean dotNet;
    final int version;
    SoapObject request;
    Object response;
    String fault;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object request) {
        this.request = (SoapObject) request;
    }

    /** The result text, or the fault as a SoapFault. */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw new SoapFault(fault);
        }
        return response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (PropertyInfo property : request.properties) {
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
