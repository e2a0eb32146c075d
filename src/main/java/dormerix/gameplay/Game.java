package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

//===========================================================
// The game the engine runs: loading in steps, update, draw and input
//===========================================================
public abstract class Game
{
    //-------------------------
    public abstract int init();

    public abstract void destroy();

    //-------------------------
    // loading a level file: start, one step a call, end
    public abstract int startLoading(String fileName);

    public abstract int stepLoading(String fileName);

    public abstract int endLoading(String fileName);

    //-------------------------
    public abstract void updateLogic(long deltaTimeInMs);

    public abstract void drawGamePlay();

    //-------------------------
    public abstract void processTouchCommand(TouchCommand cmd);

    public abstract void processKeyCommand(KeyCommand cmd);
    //-------------------------
}
