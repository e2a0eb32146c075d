package dormerix.core;

//===========================================================
// A key event handed to the game (Back / Menu)
//===========================================================
public class KeyCommand
{
}
