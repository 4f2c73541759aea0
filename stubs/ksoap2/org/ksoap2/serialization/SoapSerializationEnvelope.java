// A small replacement of ksoap2-android's SoapSerializationEnvelope, written for this project: writes a SoapObject
// as the body and reads the response body into nested SoapObjects and SoapPrimitives.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** True writes the properties in the namespace of their SoapObject, as .NET services want. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The content of the response element: null if it is empty, its only child, or the element itself when it has
     * several. A fault is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        if (response == null || response.getPropertyCount() == 0) {
            return null;
        }
        return response.getPropertyCount() == 1 ? response.getProperty(0) : response;
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject object = (SoapObject) bodyOut;
            writer.startTag(object.getNamespace(), object.getName());
            writeProperties(writer, object);
            writer.endTag(object.getNamespace(), object.getName());
        }
    }

    private void writeProperties(XmlSerializer writer, SoapObject object) throws IOException {
        String namespace = dotNet ? object.getNamespace() : "";
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            String ns = info.namespace != null ? info.namespace : namespace;
            writer.startTag(ns, info.name);
            if (info.value == null) {
                writer.attribute(XSI, "nil", "true");
            } else if (info.value instanceof SoapObject) {
                writeProperties(writer, (SoapObject) info.value);
            } else {
                writer.text(String.valueOf(info.value));
            }
            writer.endTag(ns, info.name);
        }
    }

    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        super.parseBody(parser);
        if (bodyIn == null && parser.getEventType() == XmlPullParser.START_TAG) {
            bodyIn = read(parser);
            parser.nextTag();
        }
    }

    /** Reads the element the parser stands on; ends on its end tag. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
            parser.nextText();
            return null;
        }
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        int type = parser.next();
        while (type != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                info.value = read(parser);
                info.type = info.value instanceof SoapObject ? SoapObject.class : SoapPrimitive.class;
                object.addProperty(info);
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
            type = parser.next();
        }
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }
}
