// SKELETON: to be written
package dormerix.system;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLParser
{
    public XMLParser()
    {
    }

    public String getXmlFromUrl(String sUrl)
    {
        return null;
    }

    public Document getDomElement(String sXml)
    {
        return null;
    }

    public Document OpenXML(String sFileName)
    {
        return null;
    }

    public String getValue(Element e, String sKey)
    {
        return null;
    }
}
