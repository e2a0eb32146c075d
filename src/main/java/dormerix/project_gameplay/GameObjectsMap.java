/*
 * Splits a level along x into GameObjectsPiece buckets, and an object's bucket index is its x
 * divided by the piece width. SetSize must run before any other call. Update and Render visit only
 * a clamped range of pieces. The nearest-object query and forward moves use CGEngine.ePieceSize,
 * and placement rejects objects that are too close to existing ones.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class GameObjectsMap
{
	protected GameObjectsPiece[]	m_arrPieces	= null;

	public GameObjectsMap()
	{
	}

	// ------------------------------------------------------------------------------------
	public void SetSize( int nSize )
	{
		// Replaces any existing pieces without calling Destroy on them.
		m_arrPieces = new GameObjectsPiece[ nSize ];

		// create the pieces
		for( int i = 0; i < nSize; i++ )
		{
			m_arrPieces[ i ] = new GameObjectsPiece();
		}
	}

	// ------------------------------------------------------------------------------------
	public void Update( int nDeltaTimeInMs, int nFirstPiece, int nLastPiece )
	{
		int i = Math.max( 0, nFirstPiece );
		// Clamps the range to valid indices; for example, -3..50 on 40 pieces becomes 0..39, and a
		// first index above the last visits nothing.
		int nEnd = Math.min( m_arrPieces.length - 1, nLastPiece );
		for( ; i <= nEnd; ++i )
			m_arrPieces[ i ].Update( nDeltaTimeInMs );
	}

	public void Render( int nFirstPiece, int nLastPiece )
	{
		int i = Math.max( 0, nFirstPiece );
		int nEnd = Math.min( m_arrPieces.length - 1, nLastPiece );

		for( ; i <= nEnd; ++i )
			m_arrPieces[ i ].Render();
	}

	public void GetNearestObjects( float fStartPosX, float fDist1, float fDist2, Vector< GameObject > vec )
	{
		vec.clear();

		// Rounds x to the nearest whole number, divides by the piece width, then starts two pieces
		// back but never below 0.
		int nStartPiece = (int)( 0.5f + fStartPosX ) / CGEngine.ePieceSize;
		nStartPiece = nStartPiece - 2; // check 2 pieces back
		nStartPiece = Math.max( 0, nStartPiece );

		// get 6 pieces, fewer at the end of the map
		for( int i = nStartPiece; i <= nStartPiece + 5 && i < m_arrPieces.length; ++i )
		{
			GameObjectsPiece gop = m_arrPieces[ i ];
			int nSize = gop.GetObjectsSize();
			for( int k = 0; k < nSize; ++k )
			{
				GameObject go = gop.GetObject( k );
				// Keeps objects strictly between x+fDist1 and x+fDist2; a negative fDist1 reaches
				// behind x.
				if( ( fStartPosX + fDist1 ) < go.m_fX && ( fStartPosX + fDist2 ) > go.m_fX )
					vec.addElement( go );
			}
		}
	}

	// ------------------------------------------------------------------------------------
	public void Destroy()
	{
		if( m_arrPieces != null )
		{
			// destroy all the pieces
			for( int i = 0; i < m_arrPieces.length; i++ )
			{
				// Only empties each piece's list; the objects themselves get no call.
				m_arrPieces[ i ].Destroy();
				m_arrPieces[ i ] = null;
			}

			// destroy the array
			m_arrPieces = null;
		}
	}

	// ------------------------------------------------------------------------------------
	public GameObjectsPiece GetPiece( int i )
	{
		// No bounds check: a bad index throws ArrayIndexOutOfBoundsException.
		return m_arrPieces[ i ];
	}

	// ------------------------------------------------------------------------------------
	public void MoveObjectToNextPiece( GameObject go )
	{
		// Moves objects forward only; an object that moves left, or past the last piece, stays in
		// its old piece.
		int nIndex = go.m_fX / CGEngine.ePieceSize;

		// is it a different piece?
		if( nIndex > go.m_nCurrentPiece && nIndex < m_arrPieces.length )
		{
			// remove the object from it's old piece
			m_arrPieces[ go.m_nCurrentPiece ].RemoveObject( go );

			// add it to the new one
			m_arrPieces[ nIndex ].AddObject( go );
			go.m_nCurrentPiece = nIndex;
		}
	}

	// ------------------------------------------------------------------------------------
	public void AddGameObject( GameObject go, int nPieceSize )
	{
		if( CanAddObject( go, nPieceSize ) )
		{
			// GetNearestObjects and MoveObjectToNextPiece assume pieces of CGEngine.ePieceSize,
			// whatever nPieceSize is.
			int nIndex = go.m_fX / nPieceSize;
			// An object whose index is past the last piece is not added, and its m_nCurrentPiece
			// is left unchanged.
			if( nIndex < m_arrPieces.length )
			{
				go.m_nCurrentPiece = nIndex;
				m_arrPieces[ nIndex ].AddObject( go );
			}
		}
	}

	// ------------------------------------------------------------------------------------
	private boolean CanAddObject( GameObject go, int nPieceSize )
	{
		GameObject other;

		int nStartingIndex;

		nStartingIndex = go.m_fX / nPieceSize;

		float posX = go.m_fX;
		float posY = go.m_fY;
		// Half-width of the square exclusion zone around the new object.
		float s = 500;

		// Checks only the previous piece and the object's own piece.
		for( int i = nStartingIndex - 1; i < nStartingIndex + 1; ++i )
		{
			if( i >= 0 && i < m_arrPieces.length )
			{
				int size = m_arrPieces[ i ].GetObjectsSize();

				// check all objects on this piece
				for( int k = 0; k < size; ++k )
				{
					other = m_arrPieces[ i ].GetObject( k );

					if( other.m_fY <= posY + s && other.m_fY >= posY - s )
					{
						// Inclusive bounds: an object exactly 500 away on both axes still blocks
						// placement, while one 501 away on x does not.
						if( other.m_fX >= posX - s && other.m_fX <= posX + s )
						{
							return false;
						}
					}
				}
			}
		}

		return true;
	}
}
