package dormerix.core;

//===========================================================
// A touch event in screen pixels; onPressed 1 down, 0 up, 2 move
//===========================================================
public class TouchCommand
{
    //-------------------------
    public int onPressed;

    public int areaX;

    public int areaY;
    //-------------------------
}
