// SKELETON: to be written
package dormerix.core;



public class LanguagePack
{
    public String getTranslatedString(int nLanguageID, String sKey)
    {
        return null;
    }

    public String replaceString(int nLanguageID, String sKey, String sPattern, String sValue)
    {
        return null;
    }
}
