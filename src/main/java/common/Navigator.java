package common;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;

/**
 * Navegador incorporado: ventana con un JFXPanel que contiene un WebView
 * para la autentificacion en Evernote.
 */
public class Navigator extends JFrame {

	public WebEngine engine;			// Motor del navegador, creado en el hilo de JavaFX
	private JFXPanel jfxPanel;

	public Navigator() {
		setTitle("Assessment Notebook Creator");
		setBounds(100, 100, 800, 600);
		// Crear el JFXPanel arranca JavaFX; el WebView se crea en su hilo antes
		// que cualquier otra tarea que se ponga despues en cola
		jfxPanel = new JFXPanel();
		getContentPane().add(jfxPanel);
		Platform.runLater(new Runnable() {
			public void run() {
				WebView view = new WebView();
				engine = view.getEngine();
				jfxPanel.setScene(new Scene(view));
			}
		});
	}

	// loadURL : Carga la URL indicada en el navegador
	public void loadURL(final String url) {
		Platform.runLater(new Runnable() {
			public void run() {
				engine.load(url);
			}
		});
	}
}
