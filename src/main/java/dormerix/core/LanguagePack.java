package dormerix.core;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

//===========================================================
// Texts by key, one table per language (0 is English).
// Data file: one "KEY=text" a line, '#' starts a comment, "\n" in a text breaks the line.
//===========================================================
public class LanguagePack
{
    //-------------------------
    private Vector<Hashtable<String, String>> m_vLanguages = new Vector<Hashtable<String, String>>();

    //-------------------------
    // Reads one language file and adds it as the next language id
    void addLanguage(String sFileName)
    {
        Hashtable<String, String> table = new Hashtable<String, String>();

        try
        {
            InputStream is = FileManager.OpenFile(sFileName);
            if (is != null)
            {
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String sLine;
                while ((sLine = br.readLine()) != null)
                {
                    int nPos = sLine.indexOf('=');
                    if (sLine.startsWith("#") || nPos <= 0)
                        continue;

                    String sKey = sLine.substring(0, nPos).trim();
                    String sText = sLine.substring(nPos + 1).trim().replace("\\n", "" + (char) 255);
                    table.put(sKey, sText);
                }
                br.close();
            }
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(4, "Reading language " + sFileName + " failed!");
        }

        m_vLanguages.addElement(table);
    }

    //-------------------------
    // An unknown language falls back to 0; an unknown key shows the key itself
    public String getTranslatedString(int nLanguageID, String sKey)
    {
        if (nLanguageID < 0 || nLanguageID >= m_vLanguages.size())
            nLanguageID = 0;

        String sText = null;
        if (nLanguageID < m_vLanguages.size())
            sText = m_vLanguages.elementAt(nLanguageID).get(sKey);

        return (sText != null) ? sText : sKey;
    }

    //-------------------------
    // Translates sKey, then puts sValue in place of every sPattern
    public String replaceString(int nLanguageID, String sKey, String sPattern, String sValue)
    {
        return getTranslatedString(nLanguageID, sKey).replace(sPattern, sValue);
    }
    //-------------------------
}
