package common;

import static org.junit.Assert.fail;

import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;

import java.awt.Window;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stubs.EvernoteStandIn;

/**
 * Ayudas de las pruebas: arranca el sustituto de Evernote en esta JVM (los ajustes -D vienen de
 * surefire), autoriza como el boton de su pagina y contesta los dialogos modales.
 */
class TestSupport {

	private static boolean started = false;

	static synchronized void startStandIn() throws Exception {
		if (!started)
			EvernoteStandIn.main(new String[0]);
		started = true;
	}

	// Pulsa "Autorizar" en la pagina de url y devuelve el verificador de la redireccion
	static String authorize(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setInstanceFollowRedirects(false);
		return Logic.getQueryMap(connection.getHeaderField("Location")).get("oauth_verifier");
	}

	static Logic login() throws Exception {
		startStandIn();
		Logic logic = new Logic();
		logic.getAccessToken(authorize(logic.getAuthUrl()));
		return logic;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			try {
				if (condition.call())
					return;
			} catch (Exception e) {
				// aun no
			}
			Thread.sleep(100);
		}
		fail("Tiempo agotado");
	}

	// Ejecuta en el hilo de JavaFX, donde se usa el WebEngine
	static <T> T onFx(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Platform.runLater(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	// Pulsa "Autorizar" en la pagina que muestra engine
	static void clickAuthorize(javafx.scene.web.WebEngine engine) throws Exception {
		waitFor(() -> onFx(() -> (Boolean) engine.executeScript("document.getElementById('authorize') != null")));
		onFx(() -> engine.executeScript("document.getElementById('authorize').click()"));
	}

	// Espera un dialogo de mensaje, lo cierra y devuelve su texto
	static String answerDialog() throws Exception {
		final String[] message = new String[1];
		waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing()) {
					JOptionPane pane = find(window, JOptionPane.class);
					if (pane != null && pane.getMessage() instanceof String) {
						message[0] = (String) pane.getMessage();
						SwingUtilities.invokeAndWait(() -> window.dispose());
						return true;
					}
				}
			return false;
		});
		// Deja terminar lo que el programa hace tras cerrarse el dialogo
		SwingUtilities.invokeAndWait(() -> { });
		return message[0];
	}

	static <T> T find(java.awt.Container container, Class<T> type) {
		for (java.awt.Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static List<Note> notesOf(String notebookName) {
		List<Note> notes = new ArrayList<Note>();
		for (Notebook notebook : EvernoteStandIn.notebooks)
			if (notebook.getName().equals(notebookName))
				for (Note note : EvernoteStandIn.notes)
					if (note.getNotebookGuid().equals(notebook.getGuid()))
						notes.add(0, note);
		return notes;
	}
}
