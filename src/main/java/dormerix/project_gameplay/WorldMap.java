// SKELETON: to be written
package dormerix.project_gameplay;

import java.io.DataInputStream;

public class WorldMap
{
    public WorldMap()
    {
    }

    public void Load(DataInputStream dis)
    {
    }

    public void GeneratePieces(int nPieceSize)
    {
    }

    public WorldLayer GetLayer(int nLayer)
    {
        return null;
    }

    public void Render(int a, int b, int c, int d)
    {
    }
}
