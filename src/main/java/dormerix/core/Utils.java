package dormerix.core;

import dormerix.font.CGFont;

import java.util.Vector;

//===========================================================
// Text helpers
//===========================================================
public class Utils
{
    //-------------------------
    private static final char LINE_BREAK = (char) 255;

    //-------------------------
    // Breaks sText into lines no wider than fWidth at fFontSize (design units), and at (char)255.
    // A word wider than fWidth keeps a line of its own. Returns the number of lines added.
    public static int getEncodedTextLines(int nFontID, String sText, Vector<String> vLines, float fFontSize, float fWidth)
    {
        if (sText == null)
            return 0;

        CGFont font = ApplicationData.getFontByID(nFontID);
        float fOldSize = font.GetSize();
        font.SetSize(fFontSize);

        int nCount = 0;
        int nStart = 0;
        while (true)
        {
            int nEnd = sText.indexOf(LINE_BREAK, nStart);
            String sPara = (nEnd < 0) ? sText.substring(nStart) : sText.substring(nStart, nEnd);

            nCount += breakParagraph(font, sPara, vLines, fWidth);

            if (nEnd < 0)
                break;
            nStart = nEnd + 1;
        }

        font.SetSize(fOldSize);
        return nCount;
    }

    //-------------------------
    private static int breakParagraph(CGFont font, String sPara, Vector<String> vLines, float fWidth)
    {
        String[] arrWords = sPara.split(" ");
        String sLine = "";
        int nCount = 0;

        for (int i = 0; i < arrWords.length; i++)
        {
            String sWord = arrWords[i];
            if (sWord.length() == 0)
                continue;

            String sTry = (sLine.length() == 0) ? sWord : sLine + " " + sWord;
            if (sLine.length() > 0 && font.GetStringWidth(sTry) > fWidth)
            {
                vLines.addElement(sLine);
                nCount++;
                sLine = sWord;
            }
            else
            {
                sLine = sTry;
            }
        }

        // an empty paragraph still takes a line
        vLines.addElement(sLine);
        nCount++;

        return nCount;
    }
    //-------------------------
}
