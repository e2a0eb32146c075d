/*
 * Holds one map piece as an ordered list of objects, updated and rendered in insertion order, and
 * lets the map add, remove and look them up by index.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class GameObjectsPiece
{
	
	protected Vector<GameObject>	m_Vector	= new Vector<GameObject>();
	
	public GameObjectsPiece()
	{

	}
	
	// ------------------------------------------------------------------------------------
	// Gets
	public int GetObjectsSize( )
	{
		return m_Vector.size();
	}
	
	public GameObject GetObject( int nIndex )
	{
		return m_Vector.elementAt( nIndex );
	}
	
	
	
	// ------------------------------------------------------------------------------------	
	public void RemoveObject( int nIndex )
	{
		m_Vector.removeElementAt( nIndex );
	}

	public void RemoveObject( GameObject o )
	{
		// Removes the first element equal to o and does nothing when o is absent.
		m_Vector.remove( o );
	}
	
	// ------------------------------------------------------------------------------------
	public void Destroy( )
	{
		// Drops the references only; the objects get no cleanup call.
		m_Vector.removeAllElements();
	}

	// ------------------------------------------------------------------------------------
	public void Update( int nDeltaTimeInMs )
	{
		
		// The size is read again on each pass, so objects added during Update are also updated in
		// the same pass.
		for( int i = 0; i < m_Vector.size(); i++ )
		{
			GameObject pO = m_Vector.elementAt( i );
			pO.Update(nDeltaTimeInMs);				
		}
	}

	public void Render( )
	{
		// Render all objects from the vector
		
		for( int i = 0; i < m_Vector.size(); i++ )
		{
			GameObject pO = m_Vector.elementAt( i );
			pO.Render();
		}
	}

	// ------------------------------------------------------------------------------------
	// Sets
	public void AddObject( GameObject o )
	{
		m_Vector.addElement( o );
	}
}
