/*
 * Drives the dictionary MIDlet end to end inside one MicroEmulator host that is started once for
 * the whole class. Each test reaches the search form by pressing a key on the splash, then fires
 * commands straight into the form's commandAction. It reads back which screen is current and the
 * text of its items. Because the host, the static instance and NameDictionaryForm.maxResults
 * outlive each test, any test that changes shared state restores it itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the real MIDlet in MicroEmulator's windowless host and works it as a user would. Salir ends
 * the MIDlet, so its test is named to run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DictionaryMidletTest {

    static Command buscar, salir, atras;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The last argument is the MIDlet class to launch; the call returns before the MIDlet has
        // necessarily shown its first screen.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "DictionaryMidlet"});
        // Polls up to 100 times at 50 ms, so about 5 s; instance is checked first so current()
        // never runs before it exists, and running out of time fails nothing here.
        for (int i = 0; i < 100 && (DictionaryMidlet.instance == null || current() == null); i++) {
            Thread.sleep(50);
        }
        buscar = new Command("Buscar", Command.OK, 1);
        salir = new Command("Salir", Command.EXIT, 1);
        atras = new Command("Atrás", Command.BACK, 1);
    }

    static Displayable current() {
        return Display.getDisplay(DictionaryMidlet.instance).getCurrent();
    }

    /** The screen after the one shown, once the host has switched to it. */
    static Displayable next(Displayable shown) throws InterruptedException {
        // Waits up to about 2 s for an identity change; if none comes, it returns the same screen,
        // and the caller's cast then fails.
        for (int i = 0; i < 100 && current() == shown; i++) {
            Thread.sleep(20);
        }
        return current();
    }

    /** Opens the search form from the splash and types name into it. */
    static NameDictionaryForm searchForm(String name) throws InterruptedException {
        Displayable shown = current();
        // Key 5 on the splash stands in for a user's key press.
        DictionaryMidlet.instance.splash.keyPressed(Canvas.KEY_NUM5);
        NameDictionaryForm form = (NameDictionaryForm) next(shown);
        ((TextField) form.get(0)).setString(name);
        return form;
    }

    static String text(Form form, int item) {
        // Fails with a ClassCastException if that item is not a StringItem.
        return ((StringItem) form.get(item)).getText();
    }

    @Test
    public void a_startsOnSplashThatPaints() {
        assertSame(DictionaryMidlet.instance.splash, current());
        // An offscreen 240×320 image; the test only checks that paint runs without throwing.
        Image screen = Image.createImage(240, 320);
        DictionaryMidlet.instance.splash.paint(screen.getGraphics());
    }

    @Test
    public void b_keyOnSplashOpensSearchForm() throws Exception {
        NameDictionaryForm form = searchForm("");
        assertEquals("Diccionario de Nombres", form.getTitle());
        assertEquals("Nombre:", form.get(0).getLabel());
    }

    @Test
    public void c_searchListsEveryMatchInAnyCase() throws Exception {
        // "an" and "AN" must give the same three entries, while the title echoes the typed text
        // unchanged.
        for (String typed : new String[] {"an", "AN"}) {
            NameDictionaryForm form = searchForm(typed);
            form.commandAction(buscar, form);
            Form results = (Form) next(form);
            assertEquals("Resultados " + typed, results.getTitle());
            assertEquals("Ana: hebreo, gracia\n-\nAndrea: griego, valiente\n-\n"
                + "Andrés: griego, varonil\n-\n", text(results, 0));
        }
    }

    @Test
    public void d_unaccentedOrEmptyNameKeepsTheForm() throws Exception {
        NameDictionaryForm form = searchForm("Ramon");
        TextField name = (TextField) form.get(0);
        String reminder = "No se encontró 'Ramon'. Recuerde colocar acentos y otros signos "
            + "diacríticos.";
        form.commandAction(buscar, form);
        // No match keeps the form current and writes the reminder into item 1.
        assertSame(form, current());
        assertEquals(reminder, text(form, 1));

        // After the empty search the message still names 'Ramon', so an empty name leaves the
        // earlier text in item 1 as it was.
        name.setString("");
        form.commandAction(buscar, form);
        assertSame(form, current());
        assertEquals(reminder, text(form, 1));

        name.setString("Ramón");
        form.commandAction(buscar, form);
        assertEquals("Ramón: germánico, protector prudente\n-\n", text((Form) next(form), 0));
    }

    @Test
    public void e_resultsStopAtMaxResults() throws Exception {
        // "an" matches three names; with a limit of 2 the list ends after Andrea.
        NameDictionaryForm.maxResults = 2;
        try {
            NameDictionaryForm form = searchForm("an");
            form.commandAction(buscar, form);
            assertEquals("Ana: hebreo, gracia\n-\nAndrea: griego, valiente\n-\n",
                text((Form) next(form), 0));
        } finally {
            // Restores the limit before any later test runs, since the field is static and shared
            // across tests.
            NameDictionaryForm.maxResults = 20;
        }
    }

    @Test
    public void f_atrasReturnsToTheSameFormWithItsText() throws Exception {
        NameDictionaryForm form = searchForm("Inés");
        form.commandAction(buscar, form);
        ResultsForm results = (ResultsForm) next(form);
        results.commandAction(atras, results);
        // Going back must show the very same form object, with the typed text still in it.
        assertSame(form, next(results));
        assertEquals("Inés", ((TextField) form.get(0)).getString());
    }

    @Test
    public void z_salirEndsTheMidlet() throws Exception {
        NameDictionaryForm form = searchForm("");
        form.commandAction(salir, form);
        // Checked with no wait, so this expects the exit handler to clear the static instance
        // before commandAction returns.
        assertNull(DictionaryMidlet.instance);
    }
}
