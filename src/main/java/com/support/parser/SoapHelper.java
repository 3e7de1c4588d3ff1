/*
 * Builds a SOAP request by hand and posts it to CommonVariables.serviceURL. A caller creates a
 * Builder with the SOAP version, calls setMethodName, then adds parameters with addProperty in the
 * order the service expects. getResponse then writes the envelope, requires HTTP 200 and scans the
 * reply for the element named after the method plus Result. getResponse blocks on network I/O, so
 * Android callers must run it off the main thread.
 */
package com.support.parser;

import android.util.Xml;

import base.CommonVariables;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls one method of the booking service over SOAP and returns the text of its result.
 */
public class SoapHelper {

    private static final String NAMESPACE = "http://tempuri.org/";

    private SoapHelper() {
    }

    public static class Builder {

        private final boolean soap12;
        private String methodName;
        private boolean qualified;
        /**
         * Parameter elements build up here as they are added; setMethodName must come first,
         * because addProperty reads qualified at the moment it appends.
         */
        private final StringBuilder properties = new StringBuilder();

        /** @param version 2 for SOAP 1.2, anything else for SOAP 1.1 */
        public Builder(int version) {
            soap12 = version == 2;
        }

        /** @param qualified whether the parameters are written in the service's namespace */
        public Builder setMethodName(String methodName, boolean qualified) {
            this.methodName = methodName;
            this.qualified = qualified;
            return this;
        }

        /** The type (a PropertyInfo class) is not written: the service knows its parameters. */
        public Builder addProperty(String name, Object value, Object type) {
            // E.g. qualified, with name refNo and value R1, appends <m:refNo>R1</m:refNo>; a null
            // value becomes the text "null" through String.valueOf.
            String tag = (qualified ? "m:" : "") + name;
            properties.append('<').append(tag).append('>')
                    .append(escape(String.valueOf(value)))
                    .append("</").append(tag).append('>');
            return this;
        }

        /** The text of the method's Result element, or null when the call fails. */
        public String getResponse() {
            String envelopeNs = soap12 ? "http://www.w3.org/2003/05/soap-envelope"
                    : "http://schemas.xmlsoap.org/soap/envelope/";
            String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"" + envelopeNs + "\"><soap:Body>"
                    + "<m:" + methodName + " xmlns:m=\"" + NAMESPACE + "\">" + properties
                    + "</m:" + methodName + "></soap:Body></soap:Envelope>";
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(CommonVariables.serviceURL).openConnection();
                // Bounds a stalled server to 15 seconds to connect and 20 to read; a timeout lands
                // in the catch and returns null.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(20000);
                connection.setDoOutput(true);
                String action = NAMESPACE + methodName;
                // SOAP 1.2 carries the action inside Content-Type, while 1.1 needs the separate
                // quoted SOAPAction header.
                if (soap12) {
                    connection.setRequestProperty("Content-Type",
                            "application/soap+xml; charset=utf-8; action=\"" + action + "\"");
                } else {
                    connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                    connection.setRequestProperty("SOAPAction", "\"" + action + "\"");
                }
                OutputStream out = connection.getOutputStream();
                out.write(envelope.getBytes("UTF-8"));
                out.close();
                // Any non-200 reply, a SOAP fault sent as 500 included, yields null without
                // reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                InputStream in = connection.getInputStream();
                try {
                    return readResult(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
        }

        private String readResult(InputStream in) throws Exception {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces processed, getName gives the local name, so the Result element
            // matches whatever prefix the reply uses.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            String resultTag = methodName + "Result";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // The first matching start tag wins and its text is returned; a reply without that
                // element yields null.
                if (event == XmlPullParser.START_TAG && resultTag.equals(parser.getName()))
                    return parser.nextText();
            }
            return null;
        }
    }

    private static String escape(String text) {
        // & is replaced first, so the entities added by the later replacements are not escaped
        // again; quotes stay as they are, which element text allows.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
