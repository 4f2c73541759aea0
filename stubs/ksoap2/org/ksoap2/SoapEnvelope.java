// A small replacement of ksoap2-android's SoapEnvelope, written for this project: writes and reads a SOAP 1.1
// envelope with its Header elements; the body is handled by SoapSerializationEnvelope.
package org.ksoap2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Header elements of the response. */
    public Element[] headerIn;
    /** Header elements to send. */
    public Element[] headerOut;
    /** The parsed body content (or a SoapFault). */
    public Object bodyIn;
    /** The body content to send. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", XSI);
        writer.setPrefix("d", XSD);
        writer.setPrefix("c", ENC);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                element.write(writer);
            }
        }
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    public void writeBody(XmlSerializer writer) throws IOException {
    }

    /** Reads a whole envelope; the parser must have namespace processing on. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
            List<Element> headers = new ArrayList<>();
            parser.nextTag();
            while (parser.getEventType() == XmlPullParser.START_TAG) {
                Element element = new Element();
                element.parse(parser);
                headers.add(element);
                skipText(parser);
            }
            headerIn = headers.toArray(new Element[0]);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parseBody(parser);
        parser.require(XmlPullParser.END_TAG, ENV, "Body");
    }

    /** Starts on the Body tag and ends on its end tag. */
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
                && "Fault".equals(parser.getName())) {
            SoapFault fault = new SoapFault();
            parser.nextTag();
            while (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("detail".equals(name)) {
                    fault.detail = new Element();
                    fault.detail.parse(parser);
                    skipText(parser);
                    continue;
                } else {
                    String text = parser.nextText();
                    if ("faultcode".equals(name)) fault.faultcode = text;
                    else if ("faultstring".equals(name)) fault.faultstring = text;
                    else if ("faultactor".equals(name)) fault.faultactor = text;
                }
                parser.nextTag();
            }
            bodyIn = fault;
            parser.nextTag();
        }
    }

    /** kdom's Element.parse stops just past the element's end tag: steps over whitespace after it. */
    private static void skipText(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG && parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
    }
}
