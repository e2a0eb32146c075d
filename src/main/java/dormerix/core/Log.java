// SKELETON: to be written
package dormerix.core;



public class Log
{
    public static void DEBUG_LOG(int nLevel, String sText)
    {
    }
}
