/*
 * Turns XML into W3C DOM documents from three sources: the body of an HTTP GET decoded as UTF-8, a
 * string, or an asset opened through FileManager. getValue then reads the trimmed text of a tag
 * below an element. The fetching and parsing methods log a failure and give null, and the parsers
 * accept null, so calls chain, as in getDomElement(getXmlFromUrl(url)), with one null check at the
 * end.
 */
package dormerix.system;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

//===========================================================
// XML through the JDK's DOM
//===========================================================
public class XMLParser
{
    //-------------------------
    public XMLParser()
    {
    }

    //-------------------------
    // body of a plain HTTP GET, or null
    public String getXmlFromUrl(String sUrl)
    {
        try
        {
            // Blocks the calling thread until the whole body is read.
            HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
            InputStream is = conn.getInputStream();
            // The bytes are decoded as UTF-8 whatever charset the server names.
            String sXml = new String(readAll(is), "UTF-8");
            is.close();
            conn.disconnect();
            return sXml;
        }
        catch (Exception e)
        {
            dormerix.core.Log.DEBUG_LOG(4, "GET " + sUrl + " failed!");
            return null;
        }
    }

    //-------------------------
    // parses a string, or null
    public Document getDomElement(String sXml)
    {
        // Accepting null lets the result of getXmlFromUrl be passed straight in.
        if (sXml == null)
            return null;

        try
        {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The parser reads characters from the string, so the encoding named in an XML
            // declaration plays no part.
            return db.parse(new InputSource(new StringReader(sXml)));
        }
        catch (Exception e)
        {
            dormerix.core.Log.DEBUG_LOG(4, "XML parse failed!");
            return null;
        }
    }

    //-------------------------
    // parses an asset, or null
    public Document OpenXML(String sFileName)
    {
        InputStream is = FileManager.OpenFile(sFileName);
        if (is == null)
            return null;

        try
        {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Parsing the raw bytes lets the parser take the encoding from the file's XML
            // declaration.
            Document doc = db.parse(is);
            is.close();
            return doc;
        }
        catch (Exception e)
        {
            dormerix.core.Log.DEBUG_LOG(4, "XML " + sFileName + " parse failed!");
            return null;
        }
    }

    //-------------------------
    // text of the first child element named sKey, or null
    public String getValue(Element e, String sKey)
    {
        if (e == null)
            return null;

        // getElementsByTagName searches all descendants in document order, not only direct
        // children; for "<a>1.5</a><b/><a>9</a>" the key "a" gives "1.5".
        NodeList list = e.getElementsByTagName(sKey);
        if (list.getLength() == 0)
            return null;

        // getTextContent joins all text inside the element, nested elements included; an empty
        // element gives "".
        return list.item(0).getTextContent().trim();
    }

    //-------------------------
    private static byte[] readAll(InputStream is) throws java.io.IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] arrBuf = new byte[4096];
        int nRead;
        // Reads 4 KB at a time until the end of the stream.
        while ((nRead = is.read(arrBuf)) > 0)
            bytes.write(arrBuf, 0, nRead);

        return bytes.toByteArray();
    }
    //-------------------------
}
