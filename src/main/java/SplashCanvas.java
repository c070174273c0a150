/*
 * Full-screen splash shown at launch: it paints a white background with the bundled image centred,
 * and any key press replaces it with a new search form.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas {

    /**
     * The screen size is read once, when the canvas is built, and used for every paint.
     */
    private int screenWidth = this.getWidth();
    private int screenHeight;
    private Image splashImage;

    public SplashCanvas() {
        this.screenHeight = this.getHeight();
        try {
            loadSplash();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    
    }
    
    private void loadSplash() throws Exception {
        try {
            splashImage = Image.createImage("/splash.png");
        } catch (IOException e) {
        }
    }

    protected void keyPressed(int keyCode) {
        // Each key press builds a fresh form, which also becomes NameDictionaryForm.searchForm.
        NameDictionaryForm dictionaryForm = new NameDictionaryForm();
        Display.getDisplay(DictionaryMidlet.instance).setCurrent(dictionaryForm);
        
    }

    protected void paint(Graphics g) {
        g.setColor(255,255,255);
        g.fillRect(0,0,screenWidth,screenHeight);
        g.drawImage(splashImage,screenWidth/2,screenHeight/2,Graphics.VCENTER |
            Graphics.HCENTER);
    }

    

}
