/*
 * Tests Logic's title numbering and callback parsing offline, then its notebook and note calls
 * against a session logged in to the EvernoteStandIn server.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;

import java.util.List;

import org.junit.Test;

public class LogicTest {

	Logic logic = new Logic();

	@Test
	public void titlesOfOneNotebookShareOneWidth() {
		// The expected padding follows the total: totals 8 and 10 give two digits (Nota03,
		// Nota10), while 50 and 100 give three (Nota007, Nota100).
		assertEquals("Nota03", logic.setFinalTitle("Nota", 8, 3));
		for (int i = 1; i <= 10; i++)
			assertEquals(6, logic.setFinalTitle("Nota", 10, i).length());
		assertEquals("Nota10", logic.setFinalTitle("Nota", 10, 10));
		assertEquals("Nota007", logic.setFinalTitle("Nota", 50, 7));
		assertEquals("Nota042", logic.setFinalTitle("Nota", 50, 42));
		assertEquals("Nota100", logic.setFinalTitle("Nota", 100, 100));
		assertEquals("Grupo A", logic.setFinalTitleAdvanced("Grupo A"));
	}

	@Test
	public void queryMapReadsTheVerifierOfTheCallback() {
		// Both Logic and Auth must pull oauth_verifier out of the same callback URL.
		String location = Logic.CALLBACK + "?oauth_token=abc&oauth_verifier=123";
		assertEquals("123", Logic.getQueryMap(location).get("oauth_verifier"));
		assertEquals("123", Auth.getQueryMap(location).get("oauth_verifier"));
	}

	@Test
	public void publicCallsCreateTheNotebookAndItsNotes() throws Exception {
		Logic logic = TestSupport.login();
		String guid = logic.createNotebook("Logica");
		logic.createNote("Vacia", guid);
		logic.createNote("Llena", guid, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><en-note>Hola</en-note>");
		List<Note> notes = TestSupport.notesOf("Logica");
		// notesOf inserts each note at the front, so Llena, the later note, comes first.
		assertEquals("Llena", notes.get(0).getTitle());
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><en-note>Hola</en-note>", notes.get(0).getContent());
		assertEquals("Vacia", notes.get(1).getTitle());
		// A note created without content keeps null content.
		assertNull(notes.get(1).getContent());
		try {
			// The server rejects a second notebook with the same name, compared ignoring case,
			// with DATA_CONFLICT.
			logic.createNotebook("Logica");
			fail();
		} catch (EDAMUserException e) {
			assertEquals(EDAMErrorCode.DATA_CONFLICT, e.getErrorCode());
		}
	}
}
