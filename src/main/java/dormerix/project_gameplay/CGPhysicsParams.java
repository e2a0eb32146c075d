/*
 * Holds the game's tunable physics and object-spawn settings as public static fields, with
 * compiled-in defaults that any code can read directly. LoadFromXML overwrites them in place from
 * the first <params> element of an XML document. It fetches that document from a URL when
 * loadFromURL is set, and otherwise, or when the fetch fails, opens it by file name. A field whose
 * tag is missing or empty keeps its current value, so the defaults act as fallbacks for incomplete
 * files. Readers see loaded values only after LoadFromXML has run, because all state here is
 * static and shared.
 */
package dormerix.project_gameplay;

import dormerix.system.FileManager;
import dormerix.system.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every member is static, so callers use the class name and never need an instance; a second
 * LoadFromXML call overwrites whatever the first one set.
 */
public class CGPhysicsParams
{

	//SYSTEM
	private static boolean loadFromURL = false;
	
	//PARAMS
	
	public static float eTimeFactor = (float)0.8;					// Faktor czasu
	public static float eJumpDefaultVelocity = (float)600;			// Predkosc poczatkowa skoku
	public static float eJumpDefaultG = (float)450;					// Grawitacja skoku

	public static float eDefaultAirResistance = (float)70; 			// Opor powietrza skoku

	public static float eFlightDefaultG = (float)650;				// Grawitacja lotu

	public static float eDefaultGroundFactorX = (float)0.6; 		// Tarcie podloza lotu
	public static float eDefaultGroundFactorY = (float)0.4; 		// Wspolczynnik podskokow

	public static float eStartPowerX = (float)1000; 				// Przyspieszenie lotu na poczatku
	/**
	 * Negative defaults like this one are stored as-is, and the loader keeps whatever sign the XML
	 * supplies, so a tuning file must repeat the minus sign to keep the same direction.
	 */
	public static float eStartPowerY = (float)-1000; 				// Przyspieszenie skoku na poczatku

	public static float eMaxSpeedX = (float)1500; 					// Maksymalne przyspieszenie skoku
	public static float eMaxSpeedY = (float)1000; 					// Maksymalne przyspieszenie lotu

	public static float eExternalPowerX = (float)400; 				// Przyspieszenie z zewnatrz
	public static float eExternalPowerY = (float)-3000; 			// Przyspieszenie z zewnatrz
	/**
	 * Declared int although the loader parses it as a float and truncates it toward zero, so an
	 * XML value of 2000.9 becomes 2000.
	 */
	public static int eExternalPowerTime = 2000; 					// Czas przyspieszenia z zewnatrz
	/**
	 * Same float-then-truncate loading as eExternalPowerTime, so "2500.5" in the file gives 2500
	 * here.
	 */
	public static int eExternalPowerLoad = 2500; 					// Czas ladowania przyspieszenia z zewnatrz

	public static float eTrampolineWidth = (float)256;				// Szerokosc trampoliny
	public static float eTrampolineHeight = (float)128;				// Wysokosc trampoliny
	public static float eTrampolineCollisionR = (float)70;			// Kolizja trampoliny
	public static float eTrampolinePowerX = (float)700;				// Przyspieszenie z trampoliny
	public static float eTrampolinePowerY = (float)-1000;			// Przyspieszenie z trampoliny
	
	public static float ePinWheelWidth = (float)64;					// Szerokosc wiatraczka
	public static float ePinWheelHeight = (float)64;				// Wysokosc wiatraczka
	public static float ePinWheelCollisionR = (float)90;			// Kolizja wiatraczka
	public static float ePinWheelPowerX = (float)200;				// Przyspieszenie z wiatraczka
	public static float ePinWheelPowerY = (float)-1700;				// Przyspieszenie z wiatraczka
	public static float ePinWheelGravityFactor = (float)0.1;		// Czynnik grawitacji wiatraczka
	public static float ePinWheelAirResistanceFactor = (float)1.2;	// Czynnik oporu powietrza wiatraczka
	/**
	 * One of the int timing fields, loaded by the same float parse and cast as the other int
	 * fields, so a fractional XML value loses its fraction.
	 */
	public static int ePinWheelActionTime = 350;					// Czas zlapania wiatraczka
	
	public static float eRocketWidth = (float)64;					// Szerokosc rakiety
	public static float eRocketHeight = (float)64;					// Wysokosc rakiety
	public static float eRocketCollisionR = (float)64;				// Kolizja rakiety
	public static float eRocketPowerX = (float)2500;				// Przyspieszenie z rakiety
	public static float eRocketPowerY = (float)-200;				// Przyspieszenie z rakiety
	public static float eRocketGravityFactor = (float)0.1;			// Czynnik grawitacji rakiety
	public static float eRocketAirResistanceFactor = (float)0.0;	// Czynnik oporu powietrza rakiety
	/**
	 * Int like the other action times; an XML value above the int range is clamped to
	 * Integer.MAX_VALUE by Java's float-to-int narrowing rather than wrapping.
	 */
	public static int eRocketActionTime = 2000;						// Czas zlapania rakiety

	public static float eBall1Width = (float)64;					// Szerokosc kulki 1
	public static float eBall1Height = (float)64;					// Wysokosc kulki 1
	public static float eBall1CollisionR = (float)64;				// Kolizja kulki 1
	public static float eBall1PowerFactorX = (float)1.0;			// Przyspieszenie z kulki 1
	public static float eBall1PowerFactorY = (float)-1.4;			// Przyspieszenie z kulki 1
	public static float eBall1MaxPowerY = (float)-900;				// Przyspieszenie z kulki 1
	public static float eBall1AirResistanceFactor = (float)1.25;	// Czynnik oporu powietrza kulki 1

	public static float eBall2Width = (float)64;					// Szerokosc kulki 2
	public static float eBall2Height = (float)64;					// Wysokosc kulki 2
	public static float eBall2CollisionR = (float)64;				// Kolizja kulki 2
	public static float eBall2PowerFactorX = (float)1.3;			// Przyspieszenie z kulki 2
	public static float eBall2PowerFactorY = (float)-1.7;			// Przyspieszenie z kulki 2
	public static float eBall2MaxPowerY = (float)-1300;				// Przyspieszenie z kulki 2
	public static float eBall2AirResistanceFactor = (float)1.25;	// Czynnik oporu powietrza kulki 2

	/**
	 * Int timing value loaded through the same float parse and cast as eRocketActionTime.
	 */
	public static int eBirdActionTime = 3000; 						// Czas zlapania ptaka
	public static float eBirdWidth = (float)128;					// Szerokosc ptaka
	public static float eBirdHeight = (float)64;					// Wysokosc ptaka
	public static float eBirdCollisionR = (float)64;				// Kolizja ptaka

	public static float eObstacleWidth = (float)64;					// Szerokosc przeszkody
	public static float eObstacleHeight = (float)64;				// Wysokosc przeszkody
	public static float eObstacleCollisionR = (float)64;			// Kolizja przeszkody
	
	//PROBABILITY
	public static float eObstacleStartPos;							// Poczatkowa odleglosc przeszkod
	/**
	 * The fields in this probability group have no initializer, so each stays at Java's default
	 * 0.0f until LoadFromXML finds a non-empty tag for it.
	 */
	public static float eObstacleAddDistance;						// Poczatkowa wielkosc przedzialu
	public static float eObstacleDistanceIncrease;					// Wzrost przedzialu
	public static float eObstacleProbability;						// Prawdopodobienstwo przeszkody w przedziale
	public static float ePowerupDispersion;							// Rozrzucenie powerupow
	public static float ePinWheelStartPos;							// Poczatkowa odleglosc pinwheel
	public static float ePinWheelAddDistance;						// Poczatkowa wielkosc przedzialu
	public static float ePinWheelDistanceIncrease;					// Wzrost przedzialu
	public static float ePinWheelProbability;						// Prawdopodobienstwo pinwheel w przedziale
	public static float eRocketStartPos;							// Poczatkowa odleglosc rocket
	public static float eRocketAddDistance;							// Poczatkowa wielkosc przedzialu
	public static float eRocketDistanceIncrease;					// Wzrost przedzialu
	public static float eRocketProbability;							// Prawdopodobienstwo rocket w przedziale
	public static float eTrampolineStartPos;						// Poczatkowa odleglosc trampoliny
	public static float eTrampolineAddDistance;						// Poczatkowa wielkosc przedzialu
	public static float eTrampolineDistanceIncrease;				// Wzrost przedzialu
	public static float eTrampolineProbability;						// Prawdopodobienstwo trampoliny w przedziale
	public static float eBirdStartPos;								// Poczatkowa odleglosc ptakow
	public static float eBirdAddDistance;							// Poczatkowa wielkosc przedzialu
	public static float eBirdDistanceIncrease;						// Wzrost przedzialu
	public static float eBirdProbability;							// Prawdopodobienstwo ptaka w przedziale
	public static float eBall1StartPos;								// Poczatkowa odleglosc kuli 1
	public static float eBall1AddDistance;							// Poczatkowa wielkosc przedzialu
	public static float eBall1DistanceIncrease;						// Wzrost przedzialu
	public static float eBall1Probability;							// Prawdopodobienstwo kuli 1 w przedziale
	public static float eBall2StartPos;								// Poczatkowa odleglosc kuli 2
	public static float eBall2AddDistance;							// Poczatkowa wielkosc przedzialu
	public static float eBall2DistanceIncrease;						// Wzrost przedzialu
	public static float eBall2Probability;							// Prawdopodobienstwo kuli 2 w przedziale
	
    /**
     * Returns true only when a Document was obtained from either source and its parameters were
     * read without an exception. It does not check that a <params> element or any particular tag
     * was present. When no document can be obtained it prints an error, returns false and leaves
     * every field unchanged.
     */
    public static boolean LoadFromXML(String fileName)
    {
    	// Stays false on every path except the one where a document was found and all parsing
    	// finished.
    	boolean ret = false;

    	 // One parser instance serves the URL fetch, the file fallback and every getValue lookup
    	 // below.
    	 XMLParser xml = new XMLParser();
    	 
    	 Document doc = null;
    	 
		// The try wraps only the URL attempt, so any exception from fetching or parsing remote
		// text is swallowed and control falls through to the local-file fallback with doc still
		// null.
		try
		{
			if(loadFromURL)
			{
		    	// fileName is treated as a path relative to the shared base address in
		    	// FileManager.m_szURL, not as a full address.
		    	String strUrl = fileName;
		    	
		    	System.out.println("LoadXML_URL: " + FileManager.m_szURL + strUrl);
		    	
		    	//URL
		    	String xmlStr = xml.getXmlFromUrl(FileManager.m_szURL + strUrl);
		    	
		    	// If getDomElement returns null instead of throwing, doc stays null and the file
		    	// fallback below still runs.
		    	doc = xml.getDomElement(xmlStr);
			}
		}
		catch(Exception e)
		{
			// The exception itself is discarded, so only this fixed message shows that the URL
			// attempt failed.
			System.out.println("LoadXML_URL ERROR ");
		}

		// Reached in three cases: the URL branch was skipped, it threw, or it produced no
		// document. The local file is tried in all three.
		if(doc == null)
		{
			// The same fileName string is used here as a local path, so one name must work both as
			// a URL suffix and as a file path.
			doc = xml.OpenXML(fileName);
		}
						
		// A null here means both sources failed, and no field has been touched.
		if(doc == null)
		{
			System.out.println("Error while loading XML file " + fileName);
		}
		else
		{
			// getElementsByTagName searches the whole document, so a <params> element nested
			// anywhere counts. Only the first match in document order is read, and any later
			// <params> elements are ignored.
			NodeList list = doc.getElementsByTagName("params");
			
			// first <params> element
			Element e = (Element) list.item(0);
			
			// s is reused for every tag. Each lookup overwrites it before its own null/empty
			// check, so no value leaks from one tag to the next.
			String s;
			//PROBABILITY
			s = xml.getValue(e, "ePowerupDispersion");
			// Each tag follows the same rule: a null or zero-length result keeps the current
			// value. Float.parseFloat trims surrounding whitespace, so " 0.5 " yields 0.5f, but
			// non-numeric text throws NumberFormatException. That exception is outside the try, so
			// it leaves LoadFromXML with the earlier fields already updated and the later ones
			// untouched.
			if(s != null && s.length() > 0) ePowerupDispersion = Float.parseFloat(s);
			
			// The spawn settings come in blocks of four per object type (StartPos, AddDistance,
			// DistanceIncrease, Probability), each read independently, so a file may set any
			// subset.
			s = xml.getValue(e, "ePinWheelStartPos");
			if(s != null && s.length() > 0) ePinWheelStartPos = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelAddDistance");
			if(s != null && s.length() > 0) ePinWheelAddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelDistanceIncrease");
			if(s != null && s.length() > 0) ePinWheelDistanceIncrease = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelProbability");
			if(s != null && s.length() > 0) ePinWheelProbability = Float.parseFloat(s);
						
			// Same four-tag block as the pinwheel one, writing only the rocket fields.
			s = xml.getValue(e, "eRocketStartPos");
			if(s != null && s.length() > 0) eRocketStartPos = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketAddDistance");
			if(s != null && s.length() > 0) eRocketAddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketDistanceIncrease");
			if(s != null && s.length() > 0) eRocketDistanceIncrease = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketProbability");
			if(s != null && s.length() > 0) eRocketProbability = Float.parseFloat(s);
			
			// Obstacle spawn block. Its fields have no defaults, so an omitted tag leaves the
			// value at 0.0f unless an earlier load set it.
			s = xml.getValue(e, "eObstacleStartPos");
			if(s != null && s.length() > 0) eObstacleStartPos = Float.parseFloat(s);
			s = xml.getValue(e, "eObstacleAddDistance");
			if(s != null && s.length() > 0) eObstacleAddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "eObstacleDistanceIncrease");
			if(s != null && s.length() > 0) eObstacleDistanceIncrease = Float.parseFloat(s);						
			s = xml.getValue(e, "eObstacleProbability");
			if(s != null && s.length() > 0) eObstacleProbability = Float.parseFloat(s);			
			
			// Bird spawn block, same four-tag pattern.
			s = xml.getValue(e, "eBirdStartPos");
			if(s != null && s.length() > 0) eBirdStartPos = Float.parseFloat(s);
			s = xml.getValue(e, "eBirdAddDistance");
			if(s != null && s.length() > 0) eBirdAddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "eBirdDistanceIncrease");
			if(s != null && s.length() > 0) eBirdDistanceIncrease = Float.parseFloat(s);						
			s = xml.getValue(e, "eBirdProbability");
			if(s != null && s.length() > 0) eBirdProbability = Float.parseFloat(s);
			
			// Trampoline spawn block, same four-tag pattern.
			s = xml.getValue(e, "eTrampolineStartPos");
			if(s != null && s.length() > 0) eTrampolineStartPos = Float.parseFloat(s);
			s = xml.getValue(e, "eTrampolineAddDistance");
			if(s != null && s.length() > 0) eTrampolineAddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "eTrampolineDistanceIncrease");
			if(s != null && s.length() > 0) eTrampolineDistanceIncrease = Float.parseFloat(s);						
			s = xml.getValue(e, "eTrampolineProbability");
			if(s != null && s.length() > 0) eTrampolineProbability = Float.parseFloat(s);					
			
			// Ball 1 and ball 2 spawn blocks follow, each using the same four-tag pattern.
			s = xml.getValue(e, "eBall1StartPos");
			if(s != null && s.length() > 0) eBall1StartPos = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1AddDistance");
			if(s != null && s.length() > 0) eBall1AddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1DistanceIncrease");
			if(s != null && s.length() > 0) eBall1DistanceIncrease = Float.parseFloat(s);						
			s = xml.getValue(e, "eBall1Probability");
			if(s != null && s.length() > 0) eBall1Probability = Float.parseFloat(s);
			
			s = xml.getValue(e, "eBall2StartPos");
			if(s != null && s.length() > 0) eBall2StartPos = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2AddDistance");
			if(s != null && s.length() > 0) eBall2AddDistance = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2DistanceIncrease");
			if(s != null && s.length() > 0) eBall2DistanceIncrease = Float.parseFloat(s);						
			s = xml.getValue(e, "eBall2Probability");
			if(s != null && s.length() > 0) eBall2Probability = Float.parseFloat(s);
			
			//PARAMS
			s = xml.getValue(e, "eTimeFactor");
			// The physics group is read after the probability group. If a malformed number aborts
			// parsing partway through, spawn values may already be new while the physics fields
			// below still hold their defaults or earlier values.
			if(s != null && s.length() > 0) eTimeFactor = Float.parseFloat(s);		
			s = xml.getValue(e, "eJumpDefaultVelocity");
			// A tag name must match the field name exactly, including its leading letter and case,
			// for the override to apply.
			if(s != null && s.length() > 0) eJumpDefaultVelocity = Float.parseFloat(s);
			s = xml.getValue(e, "eJumpDefaultG");
			if(s != null && s.length() > 0) eJumpDefaultG = Float.parseFloat(s);
			s = xml.getValue(e, "eDefaultAirResistance");
			if(s != null && s.length() > 0) eDefaultAirResistance = Float.parseFloat(s);
			s = xml.getValue(e, "eFlightDefaultG");
			if(s != null && s.length() > 0) eFlightDefaultG = Float.parseFloat(s);
			s = xml.getValue(e, "eDefaultGroundFactorX");
			if(s != null && s.length() > 0) eDefaultGroundFactorX = Float.parseFloat(s);
			s = xml.getValue(e, "eDefaultGroundFactorY");
			if(s != null && s.length() > 0) eDefaultGroundFactorY = Float.parseFloat(s);
			s = xml.getValue(e, "eStartPowerX");
			if(s != null && s.length() > 0) eStartPowerX = Float.parseFloat(s);
			s = xml.getValue(e, "eStartPowerY");
			if(s != null && s.length() > 0) eStartPowerY = Float.parseFloat(s);
			s = xml.getValue(e, "eMaxSpeedX");
			if(s != null && s.length() > 0) eMaxSpeedX = Float.parseFloat(s);
			s = xml.getValue(e, "eMaxSpeedY");
			if(s != null && s.length() > 0) eMaxSpeedY = Float.parseFloat(s);
			s = xml.getValue(e, "eExternalPowerX");
			if(s != null && s.length() > 0) eExternalPowerX = Float.parseFloat(s);
			s = xml.getValue(e, "eExternalPowerY");
			if(s != null && s.length() > 0) eExternalPowerY = Float.parseFloat(s);
			s = xml.getValue(e, "eExternalPowerTime");
			// The string is parsed as a float and then cast, so both "2000" and "2000.0" load as
			// 2000, and "-0.7" truncates toward zero to 0.
			if(s != null && s.length() > 0) eExternalPowerTime = (int)Float.parseFloat(s);
			s = xml.getValue(e, "eExternalPowerLoad");
			// Same float-then-int conversion as eExternalPowerTime, so "2500.9" gives 2500.
			if(s != null && s.length() > 0) eExternalPowerLoad = (int)Float.parseFloat(s);
			
			// From here the size, collision and power values for each object type are read in the
			// same order as the field declarations above.
			s = xml.getValue(e, "eTrampolineWidth");
			if(s != null && s.length() > 0) eTrampolineWidth = Float.parseFloat(s);
			s = xml.getValue(e, "eTrampolineHeight");
			if(s != null && s.length() > 0) eTrampolineHeight = Float.parseFloat(s);
			s = xml.getValue(e, "eTrampolineCollisionR");
			if(s != null && s.length() > 0) eTrampolineCollisionR = Float.parseFloat(s);
			s = xml.getValue(e, "eTrampolinePowerX");
			if(s != null && s.length() > 0) eTrampolinePowerX = Float.parseFloat(s);
			s = xml.getValue(e, "eTrampolinePowerY");
			if(s != null && s.length() > 0) eTrampolinePowerY = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelWidth");
			if(s != null && s.length() > 0) ePinWheelWidth = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelHeight");
			if(s != null && s.length() > 0) ePinWheelHeight = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelCollisionR");
			if(s != null && s.length() > 0) ePinWheelCollisionR = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelPowerX");
			if(s != null && s.length() > 0) ePinWheelPowerX = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelPowerY");
			if(s != null && s.length() > 0) ePinWheelPowerY = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelGravityFactor");
			if(s != null && s.length() > 0) ePinWheelGravityFactor = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelAirResistanceFactor");
			if(s != null && s.length() > 0) ePinWheelAirResistanceFactor = Float.parseFloat(s);
			s = xml.getValue(e, "ePinWheelActionTime");
			// Int field, loaded through the float parse and a truncating cast.
			if(s != null && s.length() > 0) ePinWheelActionTime = (int)Float.parseFloat(s);
			
			s = xml.getValue(e, "eRocketWidth");
			if(s != null && s.length() > 0) eRocketWidth = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketHeight");
			if(s != null && s.length() > 0) eRocketHeight = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketCollisionR");
			if(s != null && s.length() > 0) eRocketCollisionR = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketPowerX");
			// Positive and negative X/Y values are copied without range checks, so any finite or
			// infinite float the file gives, including "NaN", is stored.
			if(s != null && s.length() > 0) eRocketPowerX = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketPowerY");
			if(s != null && s.length() > 0) eRocketPowerY = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketGravityFactor");
			if(s != null && s.length() > 0) eRocketGravityFactor = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketAirResistanceFactor");
			if(s != null && s.length() > 0) eRocketAirResistanceFactor = Float.parseFloat(s);
			s = xml.getValue(e, "eRocketActionTime");
			// Int field, loaded through the float parse and a truncating cast.
			if(s != null && s.length() > 0) eRocketActionTime = (int)Float.parseFloat(s);
			
			s = xml.getValue(e, "eBall1Width");
			if(s != null && s.length() > 0) eBall1Width = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1Height");
			if(s != null && s.length() > 0) eBall1Height = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1CollisionR");
			if(s != null && s.length() > 0) eBall1CollisionR = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1PowerFactorX");
			if(s != null && s.length() > 0) eBall1PowerFactorX = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1PowerFactorY");
			if(s != null && s.length() > 0) eBall1PowerFactorY = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1MaxPowerY");
			// Stored directly like the other values, with no check against the matching
			// PowerFactorY value.
			if(s != null && s.length() > 0) eBall1MaxPowerY = Float.parseFloat(s);
			s = xml.getValue(e, "eBall1AirResistanceFactor");
			if(s != null && s.length() > 0) eBall1AirResistanceFactor = Float.parseFloat(s);
			
			s = xml.getValue(e, "eBall2Width");
			if(s != null && s.length() > 0) eBall2Width = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2Height");
			if(s != null && s.length() > 0) eBall2Height = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2CollisionR");
			if(s != null && s.length() > 0) eBall2CollisionR = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2PowerFactorX");
			if(s != null && s.length() > 0) eBall2PowerFactorX = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2PowerFactorY");
			if(s != null && s.length() > 0) eBall2PowerFactorY = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2MaxPowerY");
			if(s != null && s.length() > 0) eBall2MaxPowerY = Float.parseFloat(s);
			s = xml.getValue(e, "eBall2AirResistanceFactor");
			if(s != null && s.length() > 0) eBall2AirResistanceFactor = Float.parseFloat(s);
			
			s = xml.getValue(e, "eBirdWidth");
			if(s != null && s.length() > 0) eBirdWidth = Float.parseFloat(s);
			s = xml.getValue(e, "eBirdHeight");
			if(s != null && s.length() > 0) eBirdHeight = Float.parseFloat(s);
			s = xml.getValue(e, "eBirdCollisionR");
			if(s != null && s.length() > 0) eBirdCollisionR = Float.parseFloat(s);
			s = xml.getValue(e, "eBirdActionTime");
			// Int field, loaded through the float parse and a truncating cast.
			if(s != null && s.length() > 0) eBirdActionTime = (int)Float.parseFloat(s);
			
			s = xml.getValue(e, "eObstacleWidth");
			if(s != null && s.length() > 0) eObstacleWidth = Float.parseFloat(s);
			s = xml.getValue(e, "eObstacleHeight");
			if(s != null && s.length() > 0) eObstacleHeight = Float.parseFloat(s);
			s = xml.getValue(e, "eObstacleCollisionR");
			// Last tag read; once this line runs, every tag present in the file has been applied.
			if(s != null && s.length() > 0) eObstacleCollisionR = Float.parseFloat(s);
			
			// Printed after a successful read from either source, so the URL wording in the text
			// does not show which source was used.
			System.out.println("LoadXML_URL OK");
			
			//SUCCESS
			ret = true;
		}
		
		// The caller can tell only that a document was read; which source supplied it and which
		// tags were present are not reported.
		return ret;
    }		
 
}
