package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The level's scenery: layers of WorldObjects read from the level file. CGEngine draws layer 0
 * and layer 1 as parallax scenery behind the ground.
 *
 * Level file (big-endian, as DataInputStream reads it):
 *   int   version (1)
 *   int   texture count, then each texture's asset name (writeUTF)
 *   int   layer count, then for each layer:
 *     int object count, then for each object:
 *       int x, y, w, h        world units, top-left corner
 *       int texture index     into the list above, -1 for none
 *       int mirror            0 none, 1 x, 2 y, 3 both
 *       int frames, grid x, grid y
 *       int param count, then the params (param 0 is the object type, 0 for scenery)
 * Nothing follows the map: CGEngine.Load1 and Load2 read no more.
 */
public class WorldMap
{
    // Time each frame of an animated object is shown.
    static final int eAnimFrameTimeInMs = 150;

    protected WorldLayer[] m_arrLayers = new WorldLayer[0];

    //------------------------------------------------------------------------
    public WorldMap()
    {
    }

    //------------------------------------------------------------------------
    public void Load(DataInputStream dis) throws IOException
    {
        int nVersion = dis.readInt();
        if (nVersion != 1)
            throw new IOException("level version " + nVersion);

        CGTexture[] arrTextures = new CGTexture[dis.readInt()];
        for (int i = 0; i < arrTextures.length; i++)
            arrTextures[i] = TextureManager.CreateFilteredTexture(dis.readUTF());

        m_arrLayers = new WorldLayer[dis.readInt()];
        for (int l = 0; l < m_arrLayers.length; l++)
        {
            m_arrLayers[l] = new WorldLayer();
            int nObjects = dis.readInt();
            for (int o = 0; o < nObjects; o++)
            {
                WorldObject wo = new WorldObject();
                wo.m_fX = dis.readInt();
                wo.m_fY = dis.readInt();
                wo.m_fW = dis.readInt();
                wo.m_fH = dis.readInt();
                int nTexture = dis.readInt();
                if (nTexture >= 0)
                    wo.m_Texture[0] = arrTextures[nTexture];
                wo.m_nMirror = dis.readInt();
                wo.m_nAnimSize = dis.readInt();
                wo.m_nAnimGridX = Math.max(1, dis.readInt());
                wo.m_nAnimGridY = Math.max(1, dis.readInt());
                int nParams = dis.readInt();
                wo.m_arrParams = new int[Math.max(1, nParams)];
                for (int p = 0; p < nParams; p++)
                    wo.m_arrParams[p] = dis.readInt();
                m_arrLayers[l].AddObject(wo);
            }
        }
    }

    //------------------------------------------------------------------------
    public void GeneratePieces(int nPieceSize)
    {
        for (int l = 0; l < m_arrLayers.length; l++)
            m_arrLayers[l].GeneratePieces(nPieceSize);
    }

    //------------------------------------------------------------------------
    public WorldLayer GetLayer(int nLayer)
    {
        return m_arrLayers[nLayer];
    }

    //------------------------------------------------------------------------
    // Draws layers nFirstLayer..nLastLayer, pieces nFirstPiece..nLastPiece (both inclusive,
    // clamped to what exists), through CGEngineRenderer at the current camera. Animated objects
    // show the frame of the app time.
    public void Render(int nFirstLayer, int nLastLayer, int nFirstPiece, int nLastPiece)
    {
        long nTime = ApplicationData.getAppTime();
        int nLayerEnd = Math.min(m_arrLayers.length - 1, nLastLayer);
        for (int l = Math.max(0, nFirstLayer); l <= nLayerEnd; l++)
        {
            WorldLayer wl = m_arrLayers[l];
            int nPieceEnd = Math.min(wl.GetPiecesSize() - 1, nLastPiece);
            for (int i = Math.max(0, nFirstPiece); i <= nPieceEnd; i++)
            {
                WorldLayerPiece wlp = wl.GetLayerPiece(i);
                for (int o = 0; o < wlp.GetObjectsSize(); o++)
                {
                    WorldObject wo = wlp.GetObject(o);
                    if (wo.m_nAnimSize > 1)
                        wo.m_nCurrentFrame = (int)((nTime / eAnimFrameTimeInMs) % wo.m_nAnimSize);
                    CGEngineRenderer.RenderWorldObject(wo);
                }
            }
        }
    }
}
