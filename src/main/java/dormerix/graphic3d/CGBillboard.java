// SKELETON: to be written
package dormerix.graphic3d;



public class CGBillboard
{
    public static void Init()
    {
    }
}
