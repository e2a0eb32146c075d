// SKELETON: to be written
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;



public class LoadingScreen extends UIScreen
{
    public LoadingScreen()
    {
    }
}
