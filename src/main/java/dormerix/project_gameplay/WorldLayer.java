package dormerix.project_gameplay;

import java.util.Vector;

/**
 * One layer of the world map: its objects as loaded, and after GeneratePieces the same objects
 * bucketed by x into pieces.
 */
public class WorldLayer
{
    protected Vector<WorldObject> m_vObjects = new Vector<WorldObject>();
    protected WorldLayerPiece[] m_arrPieces = new WorldLayerPiece[0];

    //------------------------------------------------------------------------
    public int GetPiecesSize()
    {
        return m_arrPieces.length;
    }

    public WorldLayerPiece GetLayerPiece(int nIndex)
    {
        return m_arrPieces[nIndex];
    }

    //------------------------------------------------------------------------
    void AddObject(WorldObject o)
    {
        m_vObjects.addElement(o);
    }

    //------------------------------------------------------------------------
    // Piece i holds the objects with i * nPieceSize <= x < (i + 1) * nPieceSize; an object left
    // of 0 goes to piece 0.
    void GeneratePieces(int nPieceSize)
    {
        int nMaxX = 0;
        for (int i = 0; i < m_vObjects.size(); i++)
            nMaxX = Math.max(nMaxX, m_vObjects.elementAt(i).m_fX);

        m_arrPieces = new WorldLayerPiece[nMaxX / nPieceSize + 1];
        for (int i = 0; i < m_arrPieces.length; i++)
            m_arrPieces[i] = new WorldLayerPiece();

        for (int i = 0; i < m_vObjects.size(); i++)
        {
            WorldObject wo = m_vObjects.elementAt(i);
            m_arrPieces[Math.max(0, wo.m_fX) / nPieceSize].AddObject(wo);
        }
    }
}
