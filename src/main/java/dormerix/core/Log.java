package dormerix.core;

//===========================================================
// Debug log; nLevel is only shown beside the text
//===========================================================
public class Log
{
    //-------------------------
    public static void DEBUG_LOG(int nLevel, String sText)
    {
        android.util.Log.d("dormerix", "[" + nLevel + "] " + sText);
    }
    //-------------------------
}
