package dormerix.graphic3d;

import java.util.HashMap;

//===========================================================
// Meshes by name; nothing in the game loads one yet
//===========================================================
public class CGMeshManager
{
    //-------------------------
    private static HashMap<String, Object> m_Meshes = new HashMap<String, Object>();

    //-------------------------
    public static void Init()
    {
        m_Meshes.clear();
    }
    //-------------------------
}
