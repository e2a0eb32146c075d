/*
 * Holds one text string, wraps it into lines at the field's width and font size, and draws it
 * inside a rectangle given in layout coordinates. setText wraps the text with
 * Utils.getEncodedTextLines, then measures the wrapped height, and can shrink the font size until
 * the text fits. The font object from ApplicationData is shared, so every method that measures or
 * draws sets its size (and draw its colour) and restores the old values afterwards. Set the font
 * ID and font size before setText, because wrapping uses both. draw has two paths: wrapped lines
 * clipped to the rectangle, or the whole string drawn once when there is a single line.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.font.CGFont;
import dormerix.graphic2d.Graphic2D;

import java.util.Vector;

public class UIStaticTextField {
	/**
	 * Size this field wraps and draws at; autoSize lowers it in steps of 1 and never raises it.
	 */
	protected float m_fFontSize;
	protected int m_nFontID;
	protected String m_szText = "";
	/**
	 * Bit flags read by draw: 1 centres horizontally, 4 aligns left, 8 aligns right, 0x10 aligns
	 * top, 0x20 aligns bottom; with no vertical bit the text is centred vertically.
	 */
	protected int m_nAlignment = 3;

	protected Vector<String> m_szLines = new Vector<String>();
	/**
	 * Line count returned by the wrapper; addText also raises it, and draw chooses its path on
	 * whether it is 1.
	 */
	protected int m_nLines = 1;
	/**
	 * Total wrapped height (lines times font height times line-height percent), updated only by
	 * isScrollersNeeded and autoSize.
	 */
	protected float m_fLinesHeight = 0;

	protected float top, left,width, height;
	protected float m_fScreenOffsetX = 0, m_fScreenOffsetY = 0;
	protected float m_fScreenScale = 1.0f;
	protected boolean m_bAutoSize = false;

	public UIStaticTextField(float l, float t, float w, float h) {
		top = t;
	    left = l;
		width = w;
		height = h;
		m_fScreenOffsetX = 0;
		m_fScreenOffsetY = 0;
	}

	public void SetFontID(int id) {
		m_nFontID = id;
	}

	public void SetPosition(float l, float t) {
		left = l;
		top = t;
	}

	public float GetLeft() {
		return left;
	}

	public float GetTop() {
		return top;
	}

	public void SetTextAlignment(int nA) {
		m_nAlignment = nA;
	}

	/**
	 * Fits a 480x800 reference area into the screen at the smaller axis scale. For example, a
	 * 960x1920 screen gives scales 2 and 2.4, so the scale is 2; bit 2 then gives a vertical
	 * offset of (1920 - 1600) / 2 = 160.
	 */
	public void SetAlignment(int nA) {
		float fScaleX = (float) ApplicationData.screenWidth / 480;
		float fScaleY = (float) ApplicationData.screenHeight / 800;
		if (fScaleX < fScaleY)
			m_fScreenScale = fScaleX;
		else
			m_fScreenScale = fScaleY;

		m_fScreenOffsetX = 0;
		// Right (8) and bottom (0x20) are checked after centring, so they win when both bits are
		// set.
		if( ( nA & 1 ) > 0)
			m_fScreenOffsetX = (ApplicationData.screenWidth - (m_fScreenScale * 480)) / 2.0f;
		if( ( nA & 8 ) > 0)
			m_fScreenOffsetX = ApplicationData.screenWidth - m_fScreenScale * 480;

		m_fScreenOffsetY = 0;
		if( ( nA & 2 ) > 0)
			m_fScreenOffsetY = (ApplicationData.screenHeight - (m_fScreenScale * 800)) / 2.0f;
		if( ( nA & 0x20 ) > 0)
			m_fScreenOffsetY = ApplicationData.screenHeight - m_fScreenScale * 800;
	}

	/**
	 * Rewraps at one size smaller until the measured height fits the field. A single line is then
	 * shrunk further until its width fits. The shared font's size is put back at the end.
	 */
	private void autoSize(){
		CGFont fontTemp = ApplicationData.getFontByID(m_nFontID);

		float fS = fontTemp.GetSize();
		// Relies on m_fLinesHeight having been measured by isScrollersNeeded in setText (0 for one line).
		while(m_fLinesHeight > height){
			m_fFontSize -= 1;
			m_szLines.clear();
			m_nLines = Utils.getEncodedTextLines(m_nFontID, m_szText, m_szLines, m_fFontSize, width );

			fontTemp.SetSize(m_fFontSize);
			m_fLinesHeight = m_szLines.size() * ApplicationData.getFontByID(m_nFontID).GetHeight()* ApplicationData.getFontByID(m_nFontID).GetLineHeightPercent() ;
		}
		if (m_nLines == 1) {
			fontTemp.SetSize( m_fFontSize );
			float w = fontTemp.GetStringWidth( m_szText );
			while(w >  width){
				m_fFontSize -= 1;
				fontTemp.SetSize( m_fFontSize );
				w = fontTemp.GetStringWidth( m_szText );
			}
		}
		fontTemp.SetSize( fS );
	}


	/**
	 * Measures only when the text wrapped to more than one line, and stores the result in
	 * m_fLinesHeight as a side effect. Both branches restore the shared font size.
	 */
	public boolean isScrollersNeeded(){
		  boolean res = false;
		  if ( m_nLines != 1 ) {
			  float fS = ApplicationData.getFontByID(m_nFontID).GetSize();
			  ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
			  m_fLinesHeight = m_szLines.size() * ApplicationData.getFontByID(m_nFontID).GetHeight()* ApplicationData.getFontByID(m_nFontID).GetLineHeightPercent() ;
			  if (m_fLinesHeight > height) {
				  res = true;
				  ApplicationData.getFontByID(m_nFontID).SetSize(fS);
			  } else {
				  ApplicationData.getFontByID(m_nFontID).SetSize(fS);
			  }
		  }

		  return res;
	  }

	  /**
	   * Remeasures the existing lines at the new size but does not rewrap them; setText is needed
	   * for that.
	   */
	  public void setFontSize(float fS){
		  m_fFontSize = fS;
		  isScrollersNeeded();
	  }

	  public void setAutoSize(boolean auto){
		  m_bAutoSize = auto;
	  }

	  public void setText(String s){
		  m_szLines.removeAllElements();
		  m_szText = s;
		  // Cleared so that single-line text, which isScrollersNeeded does not measure, leaves
		  // autoSize with nothing to shrink vertically.
		  m_fLinesHeight = 0;
		  m_nLines = Utils.getEncodedTextLines(m_nFontID, m_szText, m_szLines, m_fFontSize, width );
		  isScrollersNeeded();
		  if (m_bAutoSize) {
			  autoSize();
		  }
	  }

		/**
		 * Appends a line as given, without wrapping it and without changing m_szText. Adding to a
		 * single line moves draw to its multi-line path.
		 */
		public void addText(String text) {
			m_szLines.addElement(text);
			m_nLines++;

		}

		/**
		 * Colour components run from 0 to 255 and are passed to the font as fractions from 0 to 1.
		 * The previous colour, size and clip are restored before returning.
		 */
		public void draw(int r, int g, int b, int a){
			if (m_nLines != 1) {
				int nCL = Graphic2D.GetClipX();
				int nCT = Graphic2D.GetClipY();
				int nCW = Graphic2D.GetClipWidth();
				int nCH = Graphic2D.GetClipHeight();

				// Clips to the field rectangle in screen pixels, so lines that overflow it are cut
				// off.
				Graphic2D.SetClip((int) (m_fScreenOffsetX + left * UIScreen.m_fScreenScale),
						(int) (m_fScreenOffsetY + top * UIScreen.m_fScreenScale),
						(int) (width * UIScreen.m_fScreenScale), (int) (height * UIScreen.m_fScreenScale) );

				float fFS = ApplicationData.getFontByID(m_nFontID).GetSize();
				ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
				int rr = ApplicationData.getFontByID(m_nFontID).GetR();
				int gg = ApplicationData.getFontByID(m_nFontID).GetG();
				int bb = ApplicationData.getFontByID(m_nFontID).GetB();
				int aa = ApplicationData.getFontByID(m_nFontID).GetA();
				ApplicationData.getFontByID(m_nFontID).SetColorRGBA( r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f );

				int nAlignment = m_nAlignment;
				float fCurrY = top + height / 2.0f;
				float fontHeight = ApplicationData.getFontByID(m_nFontID).GetHeight() * ApplicationData.getFontByID(m_nFontID).GetLineHeightPercent();

				// Centred case example: top + 31.2 - 15 for height 62.4, two lines and a line
				// height of 30.
				if( ( m_nAlignment & 0x10 ) > 0)
					fCurrY = top;
				else if( ( m_nAlignment & 0x20 ) > 0)
					fCurrY = top + height - m_nLines * fontHeight + fontHeight / 2.0f;
				else			
					fCurrY -= ((m_nLines - 1) * fontHeight ) / 2.0f;
				// Keeps the first line from starting above the field when the lines are taller
				// than the field; the overflow is then clipped at the bottom.
				if (fCurrY < top) 
					fCurrY = top;

				float xx = left;
				if( ( nAlignment & 1 ) != 0)
					xx += width / 2.0f - fontHeight / 2.0f;
				else if ( ( nAlignment & 8 ) != 0 )
					xx += width - fontHeight / 2.0f;

				// Loops over the stored lines rather than m_nLines.
				for (int i = 0; i < m_szLines.size(); i++) {
					ApplicationData.getFontByID(m_nFontID).RenderString( m_szLines.elementAt(i), xx,
							fCurrY + i * fontHeight, nAlignment );
				}
				ApplicationData.getFontByID(m_nFontID).SetColorRGBA( rr / 255.0f, gg / 255.0f, bb / 255.0f, aa / 255.0f );
				ApplicationData.getFontByID(m_nFontID).SetSize(fFS);
				Graphic2D.SetClip(nCL, nCT, nCW, nCH);
				return;
			}
			// Anchors at the rectangle's centre by default, then moves to an edge for each bit
			// that is set; the same flags go to RenderString.
			float xx = left + width / 2.0f;
			if( ( m_nAlignment & 4 ) > 0)
				xx = left;
			if( ( m_nAlignment & 8 ) > 0)
				xx = left + width;
			float yy = top + height / 2.0f;
			if( ( m_nAlignment & 0x10 ) > 0)
				yy = top;
			if( ( m_nAlignment & 0x20 ) > 0)
				yy = top + height;
			float fFS = ApplicationData.getFontByID(m_nFontID).GetSize();
			ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
			int rr = ApplicationData.getFontByID(m_nFontID).GetR();
			int gg = ApplicationData.getFontByID(m_nFontID).GetG();
			int bb = ApplicationData.getFontByID(m_nFontID).GetB();
			int aa = ApplicationData.getFontByID(m_nFontID).GetA();
			ApplicationData.getFontByID(m_nFontID).SetColorRGBA( r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f );
			ApplicationData.getFontByID(m_nFontID).RenderString( m_szText, xx, yy, m_nAlignment );
			ApplicationData.getFontByID(m_nFontID).SetColorRGBA( rr / 255.0f, gg / 255.0f, bb / 255.0f, aa / 255.0f );
			ApplicationData.getFontByID(m_nFontID).SetSize(fFS);
		}
}
