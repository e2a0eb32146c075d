// SKELETON: to be written
package dormerix.project_gameplay;



public class WorldLayerPiece
{
    public int GetObjectsSize()
    {
        return 0;
    }

    public WorldObject GetObject(int nIndex)
    {
        return null;
    }
}
