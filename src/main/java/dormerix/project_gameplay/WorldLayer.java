// SKELETON: to be written
package dormerix.project_gameplay;



public class WorldLayer
{
    public int GetPiecesSize()
    {
        return 0;
    }

    public WorldLayerPiece GetLayerPiece(int nIndex)
    {
        return null;
    }
}
