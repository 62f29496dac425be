// Stand-in for ksoap2, which can't be had here: writes the outgoing SoapObject as a SOAP envelope and reads the reply.
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    /** When true the properties take the body element's namespace, else they have none. */
    public boolean dotNet;

    /** Only SOAP 1.0/1.1 envelopes are written. */
    public SoapSerializationEnvelope(int version) {
    }

    /** Type attributes are never written here, so turning them off changes nothing. */
    public void setAddAdornments(boolean addAdornments) {
    }

    public void setOutputSoapObject(SoapObject body) {
        bodyOut = body;
    }

    /**
     * The request document. A property value that is not a SoapObject, String, number or boolean is
     * written as one child element per instance field, named as the field.
     */
    public String write() throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        String tag = dotNet ? body.getName() : "n0:" + body.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(body.getNamespace())).append("\">");
        writeProperties(xml, body);
        xml.append("</").append(tag).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    public void parse(InputStream in) throws IOException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in, null);
            while (parser.next() != XmlPullParser.START_TAG || !"Body".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("no SOAP body");
                }
            }
            if (parser.nextTag() != XmlPullParser.START_TAG) {
                throw new IOException("empty SOAP body");
            }
            SoapObject first = new SoapObject(parser.getNamespace(), parser.getName());
            Object content = read(parser);
            if (content instanceof SoapObject) {
                first = (SoapObject) content;
            }
            // A Fault throws IOException here, whereas ksoap2 keeps it in bodyIn as a SoapFault,
            // itself an IOException, and throws it only from getResponse.
            if ("Fault".equals(first.getName())) {
                throw new IOException("SOAP fault: " + first);
            }
            bodyIn = first;
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** Reads the element the parser is on: one with child elements becomes a SoapObject, else its text. */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                object.addProperty(name, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // A leaf element comes back as a plain String here, whereas ksoap2 wraps such text in a
        // SoapPrimitive, so code that casts a property to SoapPrimitive fails with
        // ClassCastException against this stub.
        return object.names.isEmpty() ? text.toString() : object;
    }

    private static void writeProperties(StringBuilder xml, SoapObject object) throws IOException {
        for (int i = 0; i < object.names.size(); i++) {
            writeValue(xml, object.names.get(i), object.values.get(i));
        }
    }

    private static void writeValue(StringBuilder xml, String name, Object value) throws IOException {
        xml.append('<').append(name).append('>');
        if (value instanceof SoapObject) {
            writeProperties(xml, (SoapObject) value);
        } else if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            xml.append(escape(value == null ? "" : value.toString()));
        } else {
            // ksoap2 throws a RuntimeException ("Cannot serialize") for a value that is neither
            // KvmSerializable nor mapped to a registered Marshal; this stub never refuses such a
            // value.
            try {
                for (Field field : value.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        writeValue(xml, field.getName(), field.get(value));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
