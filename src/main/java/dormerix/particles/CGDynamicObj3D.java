package dormerix.particles;

/**
 * The 3D effects. The game makes none: every effect runs as a CGDynamicObj, so releasing them
 * on exit only stops the running ones.
 */
public class CGDynamicObj3D
{
    //------------------------------------------------------------------------
    public static void Uninitialize()
    {
        CGDynamicObj.ClearCurrentDynamics();
    }
}
