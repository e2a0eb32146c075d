// SKELETON: to be written
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;



public class SplashScreen extends UIScreen
{
    public SplashScreen()
    {
    }
}
