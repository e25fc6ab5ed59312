package common;

import com.evernote.auth.EvernoteAuth;
import com.evernote.auth.EvernoteService;
import com.evernote.clients.ClientFactory;
import com.evernote.clients.NoteStoreClient;
import com.evernote.clients.UserStoreClient;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.thrift.TException;

import java.util.HashMap;
import java.util.Map;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.EvernoteApi;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

/**
 * Holds the OAuth state and the note store client. getAuthUrl must run before getAccessToken, and
 * getAccessToken before any create method, since the fields they use start null.
 */
public class Logic {

	

	private static final String AUTH_TOKEN = "YOUR_DEVELOPER_TOKEN";
	
	private UserStoreClient userStore;
	private NoteStoreClient noteStore;
	private boolean logged = false;
	private boolean byToken = false;
	
	
	
	// Keys para autentificacion mediante scribejava
	static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY"; 
	static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	/**
	 * Must match the prefix Auth checks in its load listener to pick up the verifier.
	 */
	static final String CALLBACK = "http://www.oauth-return.example";
	
	private Token scribeRequestToken = null; 
	private OAuthService service = null;
	private Token scribeAccessToken = null; 

	// Configuracion para usar el sandbox o produccion
	static final EvernoteService EVERNOTE_SERVICE = EvernoteService.PRODUCTION; 
	
	
	// getAuthURL : Devuelve la URL de autentificacion mediante Evernote
		public String getAuthUrl() throws Exception{
			
			// The provider must agree with EVERNOTE_SERVICE, which is also passed to
			// parseOAuthResponse in getAccessToken.
			Class <? extends EvernoteApi> providerClass = EvernoteApi.Sandbox.class;
			
			// Comprobamos si se produccion o sandbox y creamos un evernoteApi
			if (EVERNOTE_SERVICE == EvernoteService.PRODUCTION)
				providerClass = EvernoteApi.class;
			
			// Creamos un servicio oauth con nuestras claves
			service = new ServiceBuilder()
			.provider(providerClass)
			.apiKey(CONSUMER_KEY)
			.apiSecret(CONSUMER_SECRET)
			.callback(CALLBACK)
			.build();
			
			// Kept in a field because getAccessToken exchanges this same request token together
			// with the verifier.
			scribeRequestToken = service.getRequestToken(); 
			
			// Obtenemos la URL de autentificacion
			
			return service.getAuthorizationUrl(scribeRequestToken);
		}
		
		// getAccessToken : Obtiene el token de acceso mediante el verificador
		
		public void getAccessToken(String verifier) throws Exception{

			Verifier scribeVerifier = new Verifier(verifier);
			
			// Obtenemos el token 
			
			scribeAccessToken = service.getAccessToken(scribeRequestToken, scribeVerifier);
						
			// Parseamos la respuesta (el token) desde scribe 
			EvernoteAuth evernoteAuth = EvernoteAuth.parseOAuthResponse(EVERNOTE_SERVICE, scribeAccessToken.getRawResponse());
			// Creamos el cliente para cada user store
			ClientFactory factory = new ClientFactory(evernoteAuth);
			userStore = factory.createUserStoreClient();
			
			// The note store client built here is used by every create method.
			noteStore = factory.createNoteStoreClient();
	

		}		
		
		// createNotebook : Crea una libreta con el nombre notebookName y devuelve su guid:
		public String createNotebook(String notebookName) throws EDAMUserException, EDAMSystemException, 
		TException, EDAMNotFoundException {
			
			
			Notebook notebook = new Notebook();
			notebook.setName(notebookName);
			// Notes are attached to the guid the server returns, not to the notebook name.
			return noteStore.createNotebook(notebook).getGuid();
		}
		
		// createNote : Crea una nota llamada finalTitle en notebookGuid (guid de la libreta creada):
		public void createNote(String finalTitle, String notebookGuid)  throws EDAMUserException, EDAMSystemException, 
		TException, EDAMNotFoundException {
						
			Note note = new Note();
			note.setTitle(finalTitle);
			note.setNotebookGuid(notebookGuid);

			
			noteStore.createNote(note);

			
		}
		
		// Esta funcion crea una nota con contenido en la libreta:
		public void createNote(String finalTitle, String notebookGuid, String content)  throws EDAMUserException, EDAMSystemException, 
		TException, EDAMNotFoundException {
			
			
			Note note = new Note();
			note.setTitle(finalTitle);
			note.setNotebookGuid(notebookGuid);
			note.setContent(content);
			noteStore.createNote(note);


			
		}
		
		
		// setFinalTitle : genera el titulo final de la nota, con advanced false, unificamos aquellos casos en los que varie el 0 al incrementarse:
		public String setFinalTitle(String noteBasicName, int numberGroups, int i) {
		
			String title = "";
			// With basic name "Nota", numberGroups 8 and i 3 gives "Nota03", and numberGroups 50
			// gives "Nota007" for i 7 and "Nota042" for i 42. Numbers from 100 up keep no padding.
			if(numberGroups <=10){
				title = i < 10 ? noteBasicName+"0" : noteBasicName;
			}else{
				if(i < 10){
					title = noteBasicName+"00";
				}else if(i < 100){
					title = noteBasicName+"0";
				}else{
					title = noteBasicName;
				}
			}
			return title + i;
		}

		// setFinalTitleAdvanced : devuelve el titulo final de una nota hecha con el metodo de creacion avanzado
		public String setFinalTitleAdvanced(String groupName) {
			// Advanced titles are the group name unchanged.
			return groupName;
		}
		
	// getQueryMap : Para obtener el verificador desde la URL de callback
	
	public static Map<String, String> getQueryMap(String query)  
    {  
        // Same parsing as Auth.getQueryMap. Every '&' piece needs an '=', and a repeated name
        // keeps its last value.
        String[] params = query.split("&");  
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params)  
        {
        	String name = param.split("=")[0];
        	String value = param.split("=")[1];
        	map.put(name, value);
        }  
        return map;  
    }


}
