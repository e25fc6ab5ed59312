/*
 * Runs the whole program in this JVM: start() writes a template file and a groups file to a
 * temporary folder, starts the EvernoteStandIn server, calls MainClass.main and finds the MainGui
 * and Navigator windows. The jobs then act as a user would, on the Swing thread or through the
 * modal dialogs and the file chooser, and check what the server stored. The static frame, browser
 * and files carry over from job to job. Each card job ends on Cancel so that the next one starts
 * from the main menu.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evernote.edam.type.Note;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Worker;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import stubs.EvernoteStandIn;
import views.MainGui;

/**
 * El programa entero arrancado por MainClass.main contra el sustituto de Evernote; las pruebas
 * siguen el orden de los trabajos (la del inicio de sesion va antes que las de las libretas).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainClassTest {

	/**
	 * The prefix expected on every note built from a template: the XML declaration and the ENML
	 * DOCTYPE, placed before the template body and the closing en-note.
	 */
	static final String ENML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>";
	/**
	 * As a class rule, the folder exists before start() runs and is deleted after the last job.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	static MainGui frame;
	static Navigator browser;
	static File template;
	static File groups;

	@BeforeClass
	public static void start() throws Exception {
		// Two lines; the jobs expect notes holding <b>Tema</b>Notas, with the markup kept and the
		// line break dropped.
		template = folder.newFile("plantilla.txt");
		Files.write(template.toPath(), "<b>Tema</b>\nNotas".getBytes("UTF-8"));
		groups = folder.newFile("grupos.txt");
		// Three lines and a trailing newline; the jobs expect exactly three titles, Grupo A to
		// Grupo C.
		Files.write(groups.toPath(), "Grupo A\nGrupo B\nGrupo C\n".getBytes("UTF-8"));
		TestSupport.startStandIn();
		MainClass.main(new String[0]);
		TestSupport.waitFor(() -> {
			for (Frame window : Frame.getFrames()) {
				if (window instanceof MainGui)
					frame = (MainGui) window;
				if (window instanceof Navigator)
					browser = (Navigator) window;
			}
			// Both windows must exist before any job runs; otherwise waitFor fails after about 30
			// seconds (300 tries of 100 ms).
			return frame != null && browser != null;
		});
	}

	// Pulsa el boton como el usuario y devuelve el mensaje del dialogo que abre
	static String click(JButton button) throws Exception {
		// Uses invokeLater because the click opens a modal dialog; invokeAndWait would block until
		// the dialog closed, and only answerDialog closes it.
		SwingUtilities.invokeLater(button::doClick);
		return TestSupport.answerDialog();
	}

	// Pulsa el boton de carga y elige file en el selector, o lo cancela si file es null
	static void choose(JButton button, File file) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		// The chooser is modal too, so it is only driven once it is showing.
		TestSupport.waitFor(() -> frame.loadTxt.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				frame.loadTxt.cancelSelection();
				return;
			}
			frame.loadTxt.setSelectedFile(file);
			frame.loadTxt.approveSelection();
		});
		// An empty task flushes the events queued after the chooser closes, so the chosen file is
		// in place before the caller continues.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * notesOf lists the newest note first, so an expected Nota01, Nota02, Nota03 means Nota03 was
	 * stored first.
	 */
	static List<String> titles(String notebookName) {
		List<String> titles = new ArrayList<String>();
		for (Note note : TestSupport.notesOf(notebookName))
			titles.add(note.getTitle());
		return titles;
	}

	@Test
	public void job1StartShowsTheAuthorizePage() throws Exception {
		assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
		// The WebEngine is only read on the JavaFX thread, through onFx; the page must have
		// finished loading the authorize URL with a request token.
		TestSupport.waitFor(() -> browser.isVisible() && TestSupport.onFx(() ->
				browser.engine.getLoadWorker().getState() == Worker.State.SUCCEEDED
				&& browser.engine.getLocation().startsWith("https://www.evernote.com/OAuth.action?oauth_token=")));
		// The main window stays hidden until the login completes.
		assertFalse(frame.isVisible());
	}

	@Test
	public void job2LoginShowsTheMenu() throws Exception {
		// Counted first because other test classes in this JVM may already have issued tokens or
		// cleared them; exactly one new token is expected.
		int tokens = EvernoteStandIn.accessTokens.size();
		TestSupport.clickAuthorize(browser.engine);
		TestSupport.waitFor(() -> frame.isVisible() && frame.panelMain.isVisible());
		assertFalse(browser.isVisible());
		assertEquals(tokens + 1, EvernoteStandIn.accessTokens.size());
	}

	@Test
	public void job3MenuOpensEachCardAndCancelClearsIt() throws Exception {
		// Runs in one task on the Swing thread, where the components are read and changed; each
		// Cancel must return to the menu and empty that card's fields.
		SwingUtilities.invokeAndWait(() -> {
			frame.btnCreateBasic.doClick();
			assertTrue(frame.panelBasic.isVisible());
			frame.txtNotebookNameB.setText("a");
			frame.txtNoteNameB.setText("b");
			frame.spnNumberGroupsB.setValue(4);
			frame.btnCancelB.doClick();
			assertTrue(frame.panelMain.isVisible());
			assertEquals("", frame.txtNotebookNameB.getText() + frame.txtNoteNameB.getText());
			assertEquals(0, frame.spnNumberGroupsB.getValue());

			frame.btnCreateElegant.doClick();
			assertTrue(frame.panelElegant.isVisible());
			frame.txtNotebookNameE.setText("a");
			frame.txtNoteNameE.setText("b");
			frame.spnNumberGroupsE.setValue(4);
			frame.lblTxtE.setText("c.txt");
			frame.btnCancelE.doClick();
			assertTrue(frame.panelMain.isVisible());
			assertEquals("", frame.txtNotebookNameE.getText() + frame.txtNoteNameE.getText() + frame.lblTxtE.getText());
			assertEquals(0, frame.spnNumberGroupsE.getValue());

			frame.btnCreateAdvanced.doClick();
			assertTrue(frame.panelAdvanced.isVisible());
			frame.txtNotebookNameA.setText("a");
			frame.lblGroupsFile.setText("b.txt");
			frame.cbStyleA.setSelectedIndex(1);
			frame.lblTxtA.setText("c.txt");
			frame.btnCancelA.doClick();
			assertTrue(frame.panelMain.isVisible());
			assertEquals("", frame.txtNotebookNameA.getText() + frame.lblGroupsFile.getText() + frame.lblTxtA.getText());
			assertEquals("Básico", frame.cbStyleA.getSelectedItem());
		});
	}

	@Test
	public void job4BasicNotebook() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.btnCreateBasic.doClick());
		// Validation order: an empty notebook name is reported before a note count of zero.
		assertEquals("Debe rellenar el campo de nombre de la libreta", click(frame.btnCreateNotebookB));
		SwingUtilities.invokeAndWait(() -> {
			frame.txtNotebookNameB.setText("Basica");
			frame.txtNoteNameB.setText("Nota");
		});
		assertEquals("Debe crear un número mayor que 0 de notas", click(frame.btnCreateNotebookB));
		SwingUtilities.invokeAndWait(() -> frame.spnNumberGroupsB.setValue(3));
		assertEquals("Libreta creada con éxito", click(frame.btnCreateNotebookB));
		assertEquals(List.of("Nota01", "Nota02", "Nota03"), titles("Basica"));
		// Basic notes carry no content.
		assertNull(TestSupport.notesOf("Basica").get(0).getContent());
		// After a success the card's fields are reset.
		assertEquals("", frame.txtNotebookNameB.getText());
		assertEquals(0, frame.spnNumberGroupsB.getValue());
		SwingUtilities.invokeAndWait(() -> frame.btnCancelB.doClick());
	}

	@Test
	public void job5ElegantNotebook() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.btnCreateElegant.doClick();
			frame.txtNotebookNameE.setText("Elegante");
			frame.txtNoteNameE.setText("Tema");
			frame.spnNumberGroupsE.setValue(2);
		});
		// Creating without a template fails with the file message.
		assertTrue(click(frame.btnCreateNotebookE).startsWith("Debe seleccionar un fichero"));
		choose(frame.btnLoadTemplateE, template);
		// Cancelar el selector deja la plantilla ya cargada
		choose(frame.btnLoadTemplateE, null);
		assertEquals("Libreta creada con éxito", click(frame.btnCreateNotebookE));
		assertEquals(List.of("Tema01", "Tema02"), titles("Elegante"));
		for (Note note : TestSupport.notesOf("Elegante"))
			assertEquals(ENML + "<b>Tema</b>Notas</en-note>", note.getContent());
		assertEquals("", frame.lblTxtE.getText());
		SwingUtilities.invokeAndWait(() -> frame.btnCancelE.doClick());
	}

	@Test
	public void job6AdvancedNotebook() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.btnCreateAdvanced.doClick();
			frame.txtNotebookNameA.setText("Avanzada");
		});
		choose(frame.btnLoadGroupsA, groups);
		assertEquals("Libreta creada con éxito", click(frame.btnCreateNotebookA));
		assertEquals(List.of("Grupo A", "Grupo B", "Grupo C"), titles("Avanzada"));
		// Basico no lleva la plantilla que se cargo antes en las notas elegantes
		assertNull(TestSupport.notesOf("Avanzada").get(0).getContent());

		SwingUtilities.invokeAndWait(() -> {
			frame.txtNotebookNameA.setText("Avanzada elegante");
			frame.cbStyleA.setSelectedIndex(1);
			// Choosing index 1 enables the template button.
			assertTrue(frame.btnLoadTemplateA.isEnabled());
		});
		choose(frame.btnLoadGroupsA, groups);
		// Index 1 without a template gives the message for elegant notebooks.
		assertTrue(click(frame.btnCreateNotebookA).startsWith("Para crear una libreta de tipo elegante"));
		choose(frame.btnLoadTemplateA, template);
		assertEquals("Libreta creada con éxito", click(frame.btnCreateNotebookA));
		assertEquals(List.of("Grupo A", "Grupo B", "Grupo C"), titles("Avanzada elegante"));
		// get(2) is Grupo C, the first note stored.
		assertEquals(ENML + "<b>Tema</b>Notas</en-note>", TestSupport.notesOf("Avanzada elegante").get(2).getContent());
		// A successful create resets the style to Básico and disables the template button again.
		assertEquals("Básico", frame.cbStyleA.getSelectedItem());
		assertFalse(frame.btnLoadTemplateA.isEnabled());
		SwingUtilities.invokeAndWait(() -> frame.btnCancelA.doClick());
	}

	@Test
	public void job7LoadShowsTheNameAndAMissingFileItsError() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.btnCreateAdvanced.doClick());
		choose(frame.btnLoadGroupsA, groups);
		// The label shows only the file's name, not its path.
		assertEquals("grupos.txt", frame.lblGroupsFile.getText());
		// A file that does not exist still closes the chooser, and the program then reports it in
		// a dialog.
		choose(frame.btnLoadGroupsA, new File(folder.getRoot(), "no-existe.txt"));
		assertEquals("El fichero indicado no existe", TestSupport.answerDialog());
		SwingUtilities.invokeAndWait(() -> frame.cbStyleA.setSelectedIndex(1));
		choose(frame.btnLoadTemplateA, new File(folder.getRoot(), "no-existe.txt"));
		assertEquals("El fichero indicado no existe", TestSupport.answerDialog());
		SwingUtilities.invokeAndWait(() -> frame.btnCancelA.doClick());
	}
}
