/*
 * Starts the application by showing the splash screen, and keeps the running instance static so
 * other screens can reach its Display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DictionaryMidlet extends MIDlet {

    SplashCanvas splash = new SplashCanvas();
    static DictionaryMidlet instance = null;

    public DictionaryMidlet() {
        instance = this;
    }
    
    
    public void destroyApp(boolean unconditional) {
        
    }
    
    public void pauseApp() {
    
    }
    
    /**
     * Called from the search form's exit command; instance is cleared only after the application
     * reports itself destroyed.
     */
    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
    
    public void startApp() {
        Display.getDisplay(this).setCurrent(splash);
     }

}
