package dormerix.project_gameplay;

import java.util.Vector;

/**
 * The objects of one layer whose x falls in one slice of the world.
 */
public class WorldLayerPiece
{
    protected Vector<WorldObject> m_Vector = new Vector<WorldObject>();

    //------------------------------------------------------------------------
    public int GetObjectsSize()
    {
        return m_Vector.size();
    }

    public WorldObject GetObject(int nIndex)
    {
        return m_Vector.elementAt(nIndex);
    }

    //------------------------------------------------------------------------
    void AddObject(WorldObject o)
    {
        m_Vector.addElement(o);
    }
}
