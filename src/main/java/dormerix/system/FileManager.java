/*
 * Static helpers that read files from the Android asset store through a shared Context, which must
 * be set in m_Context before any call.
 */
package dormerix.system;

import android.content.Context;

import java.io.InputStream;

public class FileManager
{
    //-------------------------
    public static Context m_Context;

    public static boolean CheckFile(String sFileName)
    {
    	// Asset paths are relative, so one leading slash is removed, and the name must not be
    	// empty because charAt(0) would throw.
    	if (sFileName.charAt(0) == '/')
    	{
    		sFileName = sFileName.substring(1);
    	}
    	
    	boolean rez = true;
    	
    	try
    	{
    		// Existence is tested by opening and then closing the asset, and any failure,
    		// including a missing Context, yields false.
    		m_Context.getAssets().open(sFileName).close();
    	}
    	catch (Exception E)
    	{
    		rez = false;
    	}
    	
    	return rez;
    }
    
    public static InputStream OpenFile(String sFileName)
    {
    	if (sFileName.charAt(0) == '/')
    	{
    		sFileName = sFileName.substring(1);
    	}
    	
    	InputStream is = null;
    	
    	try
    	{
    		is = m_Context.getAssets().open(sFileName);
    	}
    	catch (Exception E)
    	{
    	}
    	
    	// Null when the asset cannot be opened, and the caller owns and must close any stream that
    	// is returned.
    	return is;
    }

    public static InputStream OpenFileUpper(String sFileName)
    {
    	if (sFileName.charAt(0) == '/')
    	{
    		sFileName = sFileName.substring(1);
    	}
    	
    	// The whole path, directories included, is upper-cased after the slash is removed, so
    	// /data/a.bin becomes DATA/A.BIN.
    	sFileName = sFileName.toUpperCase();

    	InputStream is = null;
    	
    	try
    	{
    		is = m_Context.getAssets().open(sFileName);
    	}
    	catch (Exception E)
    	{
    	}
    	
    	return is;
    }

    public static String m_szURL = "http://203.0.113.10/data/";

    public static InputStream OpenURLFile(String sFileName)
    {
        return null;
    }
    //----------------------------
}
