/*
 * Search screen where the user types a name and gets matching entries from a bundled data file.
 * The OK command uses the first letter of the input to open that letter's resource file. It scans
 * the file line by line for entries that start with the input, then closes it. Matches go into the
 * static results array and resultCount, which ResultsForm reads after this form switches to it.
 * With no match, a message is shown here instead.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public class NameDictionaryForm extends Form
    implements CommandListener {
    
    private StringBuffer lineBuffer;
    private int currentChar; 
    private String currentLine;
    /**
     * Holds the most recently built instance so that ResultsForm can return to it.
     */
    static Displayable searchForm = null;
    private TextField nameField = null;
    private StringItem statusItem;
    public static String searchName; 
    private String searchInitial;
    /**
     * The results array is sized from maxResults when the class loads, and readEntries stops once
     * resultCount reaches it.
     */
    public static int maxResults = 20;
    public static int resultCount = 0;    
    public static String[] results = new String[maxResults];
    private InputStream dataStream;
    public static Ticker ticker;
    
    public NameDictionaryForm() {
        super("Diccionario de Nombres");
        statusItem = null;
        dataStream = null;
        currentChar = 0;
        lineBuffer = new StringBuffer();
        this.currentLine = null;
        try {
            buildForm();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchForm = this;
    }
        
    public void openDataFile() {
        try {
            dataStream = (this.getClass()).getResourceAsStream("/data/" + 
                    searchInitial + ".bin");

        } catch (Exception ex) {
            statusItem.setText("No se encontró '" + searchName + "'. Recuerde" +
                    " colocar acentos y otros signos diacríticos.");
        } 
    }
    
    /**
     * Reads one byte per character and splits on newline. Each completed line is trimmed and kept
     * when its start matches searchName ignoring case, so "ana" matches "Ana Maria". A final line
     * with no trailing newline is not tested.
     */
    public void readEntries() {
        if (dataStream == null) {
            return;
        }
        lineBuffer.delete(0,lineBuffer.length());
        try {
            while ((currentChar = dataStream.read()) != -1) {
                if (currentChar == '\n') {
                    currentLine = lineBuffer.toString();
                    currentLine = currentLine.trim();

                    if (currentLine.regionMatches(true,
                        0,searchName,0,searchName.length())) {
                            
                            results[resultCount] = currentLine;
                            resultCount++;

                        // Returning here leaves the stream partway through the file; search closes
                        // it afterwards.
                        if (resultCount >= maxResults) { 
                            return;
                        }

                }
                lineBuffer.delete(0,lineBuffer.length());
            } else {
                // data files store each character shifted up by 2
                currentChar -= 2;
                // For example, a stored byte of 67 becomes 65, which is appended as 'A'.
                lineBuffer.append((char) currentChar);
            }
        }
        } catch (IOException e) {
           
        }
    }
    
    public void closeStream() {
        if (dataStream == null) {
            return;
        }
        try {
            dataStream.close();
        }
        catch (IOException e) {}
    }
    
    
    public void search() {
        
        // The count is reset before each search because it is static and shared with ResultsForm.
        resultCount = 0;
        
        // The order matters: readEntries reads the stream field that openDataFile sets, and
        // closeStream closes it afterwards. If the resource is missing, the stream is null, both
        // later calls return at once, and the count stays zero.
        openDataFile();
        readEntries();
        closeStream();
        
        if (resultCount >= 1) {
            statusItem.setText("");
            ResultsForm resultsForm = new ResultsForm();
            Display.getDisplay(DictionaryMidlet.instance).setCurrent(resultsForm);

        } else { 
            statusItem.setText("No se encontró '" + searchName + "'. Recuerde " +
        "colocar acentos y otros signos diacríticos."); 
        }
                
    }
    
    public void commandAction(Command command, Displayable disp) {
        // The size check keeps substring(0,1) below from failing on an empty field.
        if ( (command.getCommandType() == Command.OK) && 
        (nameField.size() >=1) ) {    
            searchName = nameField.getString();
            // The lowercased first character picks the resource; for example, the input "Beatriz"
            // opens /data/b.bin.
            searchInitial = searchName.toLowerCase().substring(0,1);
            search();
        }
        
        if ( (command.getCommandType() == Command.EXIT) ) {
            DictionaryMidlet.quit();        
        }
    
    }


    
    private void buildForm() throws Exception {
        
        nameField = new TextField("Nombre:","",30,TextField.ANY);
        statusItem = new StringItem("","");
        ticker = new Ticker("Visita http://www.names-app.example");
                
        setCommandListener(this);
        
        addCommand(new Command("Buscar", Command.OK, 1));
        addCommand(new Command("Salir", Command.EXIT, 1));

        append(nameField);
        append(statusItem);
        
        setTicker(ticker);
                    
    }
        
    
}
