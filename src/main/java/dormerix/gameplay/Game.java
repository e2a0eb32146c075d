// SKELETON: to be written
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

public abstract class Game
{
    public abstract int init();

    public abstract void destroy();

    public abstract int startLoading(String fileName);

    public abstract int stepLoading(String fileName);

    public abstract int endLoading(String fileName);

    public abstract void updateLogic(long deltaTimeInMs);

    public abstract void drawGamePlay();

    public abstract void processTouchCommand(TouchCommand cmd);

    public abstract void processKeyCommand(KeyCommand cmd);
}
