// SKELETON: to be written
package dormerix.core;



public class MsgManager
{
    public static void onTouch(int nX, int nY, int nType)
    {
    }
}
