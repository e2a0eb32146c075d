// SKELETON: to be written
package dormerix.project_gameplay;



public class CGLevelStats
{
    public static void Reset()
    {
    }
}
