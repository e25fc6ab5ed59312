/*
 * Shows a web login inside Swing by embedding a JavaFX WebView in this panel. The view opens the
 * authorization URL from a Logic instance and watches each page load. When a load fails at an
 * address starting with Logic.CALLBACK, it pulls the oauth_verifier query value from that address.
 * It passes that value to the same Logic to obtain the access token. The scene is built on the
 * JavaFX thread started by PlatformImpl.startup, and web() opens a frame holding a fresh Auth.
 */
package common;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Auth extends JPanel {

	private Stage stage;
    private WebView browser;
    private JFXPanel jfxPanel;
    private JButton swingButton;
    private WebEngine webEngine;
    /**
     * The same instance must serve both getAuthUrl and getAccessToken, because the request token
     * and OAuth service stored by the first call are used by the second.
     */
    Logic logic = new Logic();
    
    public Auth() {
        initComponents();
    }

    private void initComponents() {

    	// Inicializamos un panel y una interfaz web
    	
        jfxPanel = new JFXPanel();
        createScene();

        setLayout(new BorderLayout());
        add(jfxPanel, BorderLayout.CENTER);
        
    }

    
    private void createScene() {
    	
        PlatformImpl.startup(new Runnable() {
            @Override
            public void run() {

               
                // If getAuthUrl throws, url stays empty and that empty string is what the engine
                // loads.
                String url = ""; 
                // Lanzamos el navegador con la URL de autentificación de Evernote
                stage = new Stage();

                stage.setTitle("Hello Java FX");
                stage.setResizable(true);

                Group root = new Group();
                Scene scene = new Scene(root, 80, 20);
                stage.setScene(scene);

                
                // Obtenemos la URL  de logic y cargamos WebEngine
                
                browser = new WebView();
                webEngine = browser.getEngine();
                try {
                	url = logic.getAuthUrl();
                	System.out.println(url);
                }
                catch (Exception e) {
                	System.out.println("Error en la autentificaci\u00f3n");
                }

                webEngine.load(url);
                
                // Con esta opcion, cuando la URL sea nuestra callback, obtendremos el verificador 
                webEngine.getLoadWorker().stateProperty().addListener( (ov,oldValue,newValue) -> { if (newValue == Worker.State.FAILED){
                    
                        // Only loads ending in FAILED are inspected, and the current location is
                        // then tested against the callback prefix.
                        String location = webEngine.getLocation();
                        if (location.startsWith(Logic.CALLBACK)){
                            Map<String,String> parameters = getQueryMap(location);
                            String verifier = parameters.get("oauth_verifier");
                            try{
                            	logic.getAccessToken(verifier);
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
  
                        }
                    }
                });
                
              	root.getChildren().add(browser);

            	jfxPanel.setScene(scene);

            }
        });
    }
    
    public static Map<String, String> getQueryMap(String query)  
    {  
        String[] params = query.split("&");  
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {  
        	// A later duplicate name overwrites an earlier one, and a piece without '=' makes
        	// index 1 throw ArrayIndexOutOfBoundsException.
        	String name = param.split("=")[0];
        	String value = param.split("=")[1];
        	map.put(name, value);
        }  
        return map;  
    }

    
	// Abre una ventana con el panel de autentificacion
    
	public void web(){
		 JFrame frame = new JFrame();
	     // Each call builds a new Auth with its own Logic, and closing the frame exits the JVM.
	     frame.getContentPane().add(new Auth());
	     frame.setMinimumSize( new Dimension( 640, 480 ) );
	     frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	     frame.setVisible( true );
	}
	
	
}
