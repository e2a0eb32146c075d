// SKELETON: to be written
package dormerix.core;

import java.util.Vector;

public class Utils
{
    public static int getEncodedTextLines(int nFontID, String sText, Vector<String> vLines, float fFontSize, float fWidth)
    {
        return 0;
    }
}
