/*
 * Sends feedback text and a file name to a SOAP web service and reports whether the call
 * succeeded. The text is read from the Feedback object's feedbackInput field when upload runs, so
 * it must be set before the call. upload blocks on the network, so it belongs off the UI thread.
 * SOAP faults, IO errors and XML parse errors are printed and yield false.
 */
package com.dalsafen.systemoptimizer;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class FeedbackUploader {

    private String fileName;
    final Feedback feedbackActivity;
    public FeedbackUploader(Feedback feedbackActivity,String fileName)
    {
        this.feedbackActivity=feedbackActivity;
        this.fileName=fileName;
    }

    public boolean upload()
    {
        boolean isSuccess=false;
        try {
            // The service address is a setting (system property feedback.url), the vendor's by default.
            final String url = System.getProperty("feedback.url", "https://updates.vendor.example/miscserviceandroid/MiscService.asmx");
            final String methodName = "UploadFeedback";
            final String namespace = "http://vendor.example/";
            final String action = "http://vendor.example/UploadFeedback";
            org.ksoap2.serialization.SoapObject request = new org.ksoap2.serialization.SoapObject(namespace, methodName);
            org.ksoap2.serialization.PropertyInfo propertyinfo = new org.ksoap2.serialization.PropertyInfo();
            propertyinfo.setName("input");
            // The value is read now, not when the uploader is built, so later edits to
            // feedbackInput are what gets sent.
            propertyinfo.setValue(feedbackActivity.feedbackInput);
            propertyinfo.setType(String.class);
            request.addProperty(propertyinfo);
            propertyinfo = new org.ksoap2.serialization.PropertyInfo();
            propertyinfo.setName("filename");
            propertyinfo.setValue(fileName);
            propertyinfo.setType(String.class);
            request.addProperty(propertyinfo);

            // SOAP 1.1 envelope
            org.ksoap2.serialization.SoapSerializationEnvelope envelope = new org.ksoap2.serialization.SoapSerializationEnvelope(110);
            // dotNet mode makes ksoap2 write the parameters in the form ASP.NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The second argument is a timeout in milliseconds: 600000 is ten minutes.
            org.ksoap2.transport.HttpTransportSE transport = new org.ksoap2.transport.HttpTransportSE(url, 600000);
            transport.call(action, envelope);
            Object response = envelope.getResponse();
            // Success is a substring test: any response whose text contains "OK" counts.
            isSuccess = response.toString().contains("OK");

            return isSuccess;

        } catch (org.ksoap2.SoapFault e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so the result here is false.
        return isSuccess;
    }
}
