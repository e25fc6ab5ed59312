/*
 * Checks CreateNotebookTask against the EvernoteStandIn server and against a Logic that throws,
 * reading each outcome from the stored notes or from the message dialog that answerDialog closes.
 */
package common;

import static org.junit.Assert.assertEquals;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;

import org.junit.Test;

import stubs.EvernoteStandIn;

public class CreateNotebookTaskTest {

	@Test
	public void notebookNameAlreadyUsedShowsItsDialog() throws Exception {
		Logic logic = TestSupport.login();
		CreateNotebookTask first = new CreateNotebookTask("Repetida", "Nota", 2, logic);
		first.execute();
		// get() blocks until the background work ends, so the count below sees every note; the
		// second task is not awaited and is observed only through its dialog.
		first.get();
		assertEquals(2, TestSupport.notesOf("Repetida").size());
		new CreateNotebookTask("Repetida", "Nota", 2, logic).execute();
		assertEquals("Ya existe una libreta con el nombre introducido", TestSupport.answerDialog());
		assertEquals(2, TestSupport.notesOf("Repetida").size());
	}

	@Test
	public void moreThanAHundredNotesAreAllCreated() throws Exception {
		// Asks for 101 notes, one past a hundred, and expects every one of them stored.
		CreateNotebookTask task = new CreateNotebookTask("Grande", "Nota", 101, TestSupport.login());
		task.execute();
		task.get();
		assertEquals(101, TestSupport.notesOf("Grande").size());
	}

	@Test
	public void authenticationAndQuotaErrorsShowTheirDialogs() throws Exception {
		Logic logic = TestSupport.login();
		// El servicio deja de reconocer el token de acceso
		EvernoteStandIn.accessTokens.clear();
		new CreateNotebookTask("Invalida", "Nota", 1, logic).execute();
		assertEquals("Su autentificaci\u00f3n es incorrecta", TestSupport.answerDialog());
		assertEquals("Su cuenta ha expirado", dialogFor(EDAMErrorCode.AUTH_EXPIRED));
		assertEquals("Ya ha alcanzado su cuota", dialogFor(EDAMErrorCode.QUOTA_REACHED));
	}

	private String dialogFor(final EDAMErrorCode code) throws Exception {
		// An anonymous Logic throws the given code, which reaches the messages for AUTH_EXPIRED
		// and QUOTA_REACHED; the server's own checks never raise those codes.
		new CreateNotebookTask("Libreta", "Nota", 1, new Logic() {
			public String createNotebook(String notebookName) throws EDAMUserException {
				throw new EDAMUserException(code);
			}
		}).execute();
		return TestSupport.answerDialog();
	}
}
