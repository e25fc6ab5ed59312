/*
 * Drives Auth's web login to the end: it opens the login on the Swing thread, finds the visible
 * JFrame that holds an Auth, waits for its JFXPanel scene, presses Autorizar in the WebView, then
 * polls until that Auth's logic can create a notebook.
 */
package common;

import java.awt.Frame;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AuthTest {

	@Test
	public void webLogsInWithItsOwnLogic() throws Exception {
		TestSupport.startStandIn();
		SwingUtilities.invokeAndWait(() -> new Auth().web());
		Auth auth = null;
		for (Frame frame : Frame.getFrames())
			if (frame instanceof JFrame && frame.isVisible())
				auth = TestSupport.find(((JFrame) frame).getContentPane(), Auth.class);
		JFXPanel panel = TestSupport.find(auth, JFXPanel.class);
		TestSupport.waitFor(() -> panel.getScene() != null);
		// Expects a Group root whose first child is the WebView.
		WebView view = (WebView) ((Group) panel.getScene().getRoot()).getChildren().get(0);
		TestSupport.clickAuthorize(view.getEngine());
		final Auth window = auth;
		// Con el token de acceso su Logic ya puede crear libretas
		TestSupport.waitFor(() -> window.logic.createNotebook("Auth") != null);
	}
}
