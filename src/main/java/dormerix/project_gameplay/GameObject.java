/*
 * A base game entity holding integer position and size, a collision radius, its owning piece index
 * and an active flag, with hooks that do nothing here.
 */
package dormerix.project_gameplay;

public class GameObject
{
	public int		m_nObjectType;
	public int		m_fX, m_fY;
	public int		m_fW, m_fH;
	public float	m_fCollisionRadius;

	public int		m_nCurrentPiece;
	public boolean	m_bActive;

	public void Init()
	{
	}
	
	public void Update( int nDeltaTimeInMs )
	{
	}
	
	public void OnAction()
	{		
	}
	
	public void Render()
	{
	}
}
