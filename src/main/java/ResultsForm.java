/*
 * Shows the matches from the last search as one text block, read from NameDictionaryForm's static
 * results and count. A Back command returns to the search form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ResultsForm extends Form
    implements CommandListener {
    
    private StringBuffer resultBuffer;
    private StringItem resultItem = null;
    
    public ResultsForm() {
        super("Resultados " + NameDictionaryForm.searchName);
        resultBuffer = new StringBuffer();
        try {
            showResults();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
    public void commandAction(Command command, Displayable disp) {
        if ((command.getCommandType() == Command.BACK)) {
            // Requests garbage collection before leaving, since each search builds a new results
            // form.
            System.gc();
            Display.getDisplay(DictionaryMidlet.instance).
	      setCurrent(NameDictionaryForm.searchForm);
        }
    }

    private void showResults () throws Exception {
        setCommandListener(this);        
        resultItem = new StringItem("", " Buscando...");
        append(resultItem);
        addCommand(new Command("Atrás", Command.BACK, 1));
        // Only the first resultCount entries are shown, because slots past it may still hold names
        // from an earlier search. Each entry is followed by a dash line, so two names A and B give
        // "A\n-\nB\n-\n".
        for (int i=0; i<=NameDictionaryForm.resultCount-1; i++) {
            resultBuffer.append(NameDictionaryForm.results[i] +"\n-\n");
        }
        
        resultItem.setText(resultBuffer.toString());
        resultBuffer.delete(0,resultBuffer.length());
        setTicker(NameDictionaryForm.ticker);

    }

}
