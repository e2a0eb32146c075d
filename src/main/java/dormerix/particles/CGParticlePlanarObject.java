// SKELETON: to be written
package dormerix.particles;



public class CGParticlePlanarObject
{
    public CGParticlePlanarObject()
    {
    }
}
