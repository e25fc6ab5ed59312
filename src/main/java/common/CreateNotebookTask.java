package common;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.thrift.TException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Creates one notebook and then numberGroups notes in it on a background thread. Progress counts
 * created notes from 0 up to numberGroups and is not a percentage.
 */
public class CreateNotebookTask extends SwingWorker<Void, Void> {

	boolean advanced = false;
	private String notebookName;

	private String noteBasicName;
	private String content;
	public List<String> groups = new ArrayList<String>();
	private int numberGroups;
	/**
	 * Every constructor replaces this with the Logic passed in, which must already hold an access
	 * token.
	 */
	private Logic logic = new Logic();

	/**
	 * CreateNotebookTask : Constructor de la clase para creacion normal de las libretas.
	 * 
	 */	
	
	// 1 : Introducimos el nombre de las libretas y la creamos.
	public CreateNotebookTask(String notebookNameC, String noteBasicNameC, int numberGroupsC, Logic logicC) {
		this.notebookName = notebookNameC;
		this.noteBasicName = noteBasicNameC;
		this.numberGroups = numberGroupsC;
		this.content = "";
		this.logic = logicC;
		this.advanced = false;

	}
	// 2 : Se incluye la inserccion de contenido en las notas
		public CreateNotebookTask(String notebookNameC, String noteBasicNameC,  int numberGroupsC, String contentC,
				Logic logicC) {

			this.notebookName = notebookNameC;
			this.noteBasicName = noteBasicNameC;
			this.numberGroups = numberGroupsC;
			this.content = contentC;
			this.logic = logicC;
			this.advanced = false;

		}
	
	/**
	 * CreateNotebookTask : Constructor de la clase para creacion avanzada de las libretas.
	 * 
	 */	
		
    // 3 : Se usa una lista de los nombres de los grupos, el contenido es opcional y se va iterando en ella: 
	// para cada String de esa lista se crea una nota titulada con dicho string
	
		public CreateNotebookTask(String notebookNameC, String contentC, List<String> groupsC, int numberGroupsC, 
				Logic logicC ) {
			
			this.notebookName = notebookNameC;
			this.content = contentC;
			this.groups = groupsC;
			this.numberGroups = numberGroupsC;
			this.logic = logicC;
			// In this mode groups must hold at least numberGroups names, because note i takes
			// groups.get(i-1).
			this.advanced = true;
			
		}

	/**
	 * CreateNotebookTask : El metodo doInBackground es para hacer en segundo plano la creacion de la libreta
	 * y sus notas, informando del estado del proceso mediante setProgress.
	 * 
	 */	
	
	@Override
	public Void doInBackground() {
		int progress = 0;
		String notebookGuid = "";
		setProgress(0);
		try {
			// Creamos la libreta y recuperamos su guid
			notebookGuid = logic.createNotebook(notebookName);
			String finalTitle = ""; // Titulo final de la nota
			
			// Creamos todas las notas de la libreta
			for (int i = numberGroups; i >= 1; i--) {
				
				// Notes are created from numberGroups down to 1, so with groups ["a","b","c"] the
				// note "c" is made first.
				if (!advanced) {
					finalTitle = logic.setFinalTitle(noteBasicName, numberGroups, i);	
				} 
				else {
					finalTitle = logic.setFinalTitleAdvanced(groups.get(i-1));
				}
			
				// Si no hay contenido se crea la nota vacia; si lo hay, se repite en todas las notas:
				if ("".equals(content)) {
					// Reached only when content is exactly the empty string. Null content from the
					// third constructor takes the else branch.
					logic.createNote(finalTitle, notebookGuid);
				}
				else {
					logic.createNote(finalTitle, notebookGuid, content);
				}
				progress++;
				// After the last note, progress equals numberGroups, for example 5 for five
				// groups. It is fired as is, since setProgress takes only 0 to 100.
				firePropertyChange("progress", progress - 1, progress);
				
			}

		
		} // Controlamos los posibles errores y los mostramos por pantalla usando JOptionPane:
		catch (EDAMUserException e) {
			// These are the most common error types that you'll need to
			// handle
			// EDAMUserException is thrown when an API call fails because
			// of invalid parameters
			if (e.getErrorCode() == EDAMErrorCode.AUTH_EXPIRED) {
				System.err.println("Your authentication token is expired!");
				JOptionPane.showMessageDialog(null, "Su cuenta ha expirado", "Error",
						JOptionPane.ERROR_MESSAGE);
			} else if (e.getErrorCode() == EDAMErrorCode.INVALID_AUTH) {
				System.err.println("Your authentication token is invalid!");
				JOptionPane.showMessageDialog(null, "Su autentificaci\u00f3n es incorrecta",
						"Error", JOptionPane.ERROR_MESSAGE);
			} else if (e.getErrorCode() == EDAMErrorCode.QUOTA_REACHED) {
				System.err.println("Your quota have been reached");
				JOptionPane.showMessageDialog(null, "Ya ha alcanzado su cuota",
						"Error", JOptionPane.ERROR_MESSAGE);
			} else {
				System.err.println("Error: " + e.getErrorCode().toString()
						+ " parameter: " + e.getParameter());
				// Among the remaining user errors, only a duplicate notebook name gets a dialog.
				// The others are only printed.
				if (e.getErrorCode() == EDAMErrorCode.DATA_CONFLICT
						&& e.getParameter().equals("Notebook.name")) {

					JOptionPane.showMessageDialog(null, "Ya existe una libreta con el nombre introducido",
							"Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (EDAMSystemException e) {
			// System, transport and not-found errors are only printed, and the task still returns
			// normally.
			System.err.println("System error: " + e.getErrorCode().toString());

		} catch (TException t) {
			System.err.println("Error: " + t.getMessage());
		}

		catch (EDAMNotFoundException t) {
			System.err.println("Error: " + t.getMessage());
		}

		// Callers learn of errors only through the console and the dialogs above.
		return null;

	}

}
