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

    /**
     * Sends the feedback text as "input" and the file name as "filename" to UploadFeedback.
     * Returns true only when the response contains "OK". Any caught failure returns false.
     */
    public boolean upload()
    {
        boolean isSuccess=false;
        try {
            // The service address is a setting (system property feedback.url), the vendor's by default.
            final String url = System.getProperty("feedback.url", "https://updates.vendor.example/miscserviceandroid/MiscService.asmx");
            final String methodName = "UploadFeedback";
            final String namespace = "http://vendor.example/";
            final String action = "http://vendor.example/UploadFeedback";
            org.a.a.h request = new org.a.a.h(namespace, methodName);
            org.a.a.g propertyinfo = new org.a.a.g();
            propertyinfo.a("input");
            propertyinfo.b(feedbackActivity.feedbackInput);
            propertyinfo.a(String.class);
            request.a(propertyinfo);
            propertyinfo = new org.a.a.g();
            propertyinfo.a("filename");
            propertyinfo.b(fileName);
            propertyinfo.a(String.class);
            request.a(propertyinfo);

            // SOAP 1.1 envelope
            org.a.a.j envelope = new org.a.a.j(110);
            envelope.p = true;
            envelope.a(request);
            org.a.b.a_2 transport = new org.a.b.a_2(url, 600000);
            transport.a(action, envelope);
            Object response = envelope.a();
            // Substring match, so "OK" anywhere in the response counts as success.
            isSuccess = response.toString().contains("OK");

            return isSuccess;

        } catch (org.a.c e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
