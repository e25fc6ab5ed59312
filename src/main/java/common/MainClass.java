package common;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import views.MainGui;

/**
 * Aplicacion principal. Contiene los metodos de los eventos y de
 * carga de los ficheros de plantillas y acoplamiento de la interfaz
 * y la logica.
 *
 */
public class MainClass {
	/**
	 * Interface built when the instance is created. It is shown only when the authorization
	 * callback arrives.
	 */
	MainGui frame = new MainGui();		// Interfaz grafica
	Logic logic = new Logic();			// Logica
	Navigator browser = new Navigator();// Navegador incorporado
	/**
	 * Shared by the elegant and advanced panels. The last template loaded on either panel is used
	 * by both.
	 */
	String text = "";					// Contenido de la nota elegante
	/**
	 * Refilled from scratch each time a groups file is loaded.
	 */
	List<String> groupsNote = new 		// Lista de grupos a crear
			ArrayList<String>();	
	/**
	 * Equals the size of groupsNote after a complete read of the groups file.
	 */
	int numberLines = 0;				// Numero de lineas a procesar
	
	/**
	 * Ejecuta la aplicacion
	 * @param args Argumentos de la aplicación
	 */
	public static void main(String[] args) {
		// Poner el estilo visual del sistema
		try {
			// If the system look and feel cannot be set, the error is printed and the default look
			// stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		// Crear la interfaz de usuario
	    EventQueue.invokeLater( new Runnable( ) {
            public void run( ) {
                try {
                	new MainClass();
                } catch ( Exception e ) {
                    e.printStackTrace( );
                }
            }
        });
	}
	
	/**
	 * Clase de la aplicación. Crea y muestra la interfaz gráfica
	 */
	public MainClass() {
		// Creamos los eventos de la interfaz
		createEvents();
				
		// Conectar a la plataforma
		try {
			// If getting the URL throws, the error is printed and the browser is not shown.
			final String url = logic.getAuthUrl(); 
			// Crear proceso de obtencion de token
			// Mostrar navegador incorporado con url
			// de solicitud de token
            SwingUtilities. invokeLater( new Runnable() {
                @Override
                public void run() {
                	browser.setVisible(true);
                	browser.loadURL(url);
                }
            });			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
		
	/**
	 * Método que contiene todos los eventos de la interfaz grafica.
	 * Crea las peticiones de notas a la logica y comunica la interfaz
	 * con el proceso de creacion en background
	 */
	public void createEvents(){
		// The mask character is restored when the password is hidden again. An echo char of 0
		// shows the text as typed.
		final char c = '\u25CF'; 
		
		// Mostrar u ocultar la contraseña
		frame.chkShowPass.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				if (frame.chkShowPass.isSelected())
					frame.passTxt.setEchoChar((char) 0);
				else
					frame.passTxt.setEchoChar(c);
			}
		});
		
		frame.btnAccept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			}
		});
		
		// Ir a panel de cración de notas basicas
		frame.btnCreateBasic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				frame.panelMain.setVisible(false);
				frame.panelBasic.setVisible(true);
			}
		});
		
		// Volver al panel de creación de notas desde el de notas basicas
		frame.btnCancelB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				frame.panelBasic.setVisible(false);
				frame.panelMain.setVisible(true);
				
				// Going back re-enables creation and clears the fields, so the next visit starts
				// empty.
				frame.btnCreateNotebookB.setEnabled(true);
				frame.txtNotebookNameB.setText("");
				frame.txtNoteNameB.setText("");
				frame.spnNumberGroupsB.setValue(0);
			}
		});
		
		
		// Ir a panel de cración de notas elegantes
		frame.btnCreateElegant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.panelMain.setVisible(false);
				frame.panelElegant.setVisible(true);
			}
		});
		
		// Volver al panel de creación de notas desde el de notas elegantes
		frame.btnCancelE.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.panelElegant.setVisible(false);
				frame.panelMain.setVisible(true);
				
				frame.btnCreateNotebookE.setEnabled(true);
				frame.txtNotebookNameE.setText("");
				frame.txtNoteNameE.setText("");
				frame.spnNumberGroupsE.setValue(0);
				frame.lblTxtE.setText("");
			}
		});
		
		// Ir a panel de cración de notas avanzadas
		frame.btnCreateAdvanced.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.panelMain.setVisible(false);
				frame.panelAdvanced.setVisible(true);
			}
		});
		
		// Volver al panel de creación de notas desde el de notas avanzadas
		frame.btnCancelA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				frame.panelAdvanced.setVisible(false);
				frame.panelMain.setVisible(true);
				
				// Index 0 of the style combo is the style selected after a reset.
				frame.btnCreateNotebookA.setEnabled(true);
				frame.txtNotebookNameA.setText("");
				frame.lblGroupsFile.setText("");
				frame.cbStyleA.setSelectedIndex(0);
				frame.lblTxtA.setText("");
			}
		});	
		
		// Habilitar la carga de plantilla solo para el estilo elegante
		frame.cbStyleA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Template controls are enabled only for the elegant style, the only style that
				// uses a template.
				if (frame.cbStyleA.getSelectedItem() == "Elegante"){
					frame.lblTemplateA.setEnabled(true);
					frame.btnLoadTemplateA.setEnabled(true);
					frame.lblTxtA.setEnabled(true);
				} else {
					frame.lblTemplateA.setEnabled(false);
					frame.btnLoadTemplateA.setEnabled(false);
					frame.lblTxtA.setEnabled(false);
				}
			}
		});
		
		// Crear libreta de notas básicas
		frame.btnCreateNotebookB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String notebookName = frame.txtNotebookNameB.getText().trim();
				String noteBasicName = frame.txtNoteNameB.getText().trim();
				// The spinner value is read as an Integer. The check below rejects zero or
				// negative counts.
				final int numberGroups = (Integer) frame.spnNumberGroupsB.getValue();
				
				if (notebookName.isEmpty() || noteBasicName.isEmpty() || numberGroups <= 0 ){
					if (notebookName.isEmpty())
						JOptionPane.showMessageDialog(frame.panelBasic, 
								"Debe rellenar el campo de nombre de la libreta","",JOptionPane.INFORMATION_MESSAGE);
					else if (noteBasicName.isEmpty())
						JOptionPane.showMessageDialog(frame.panelBasic, 
								"Debe rellenar el campo de nombre básico de las notas","",JOptionPane.INFORMATION_MESSAGE);
					else
						JOptionPane.showMessageDialog(frame.panelBasic, 
								"Debe crear un número mayor que 0 de notas","",JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Crear tarea en background con progreso
					final CreateNotebookTask task = new CreateNotebookTask(notebookName, noteBasicName, numberGroups, logic);
			        task.addPropertyChangeListener(new PropertyChangeListener() {
			            public void propertyChange(PropertyChangeEvent evt) {
			                if ("progress".equals(evt.getPropertyName())) {
			                	int progress = (Integer) evt.getNewValue();	    
			    				// The raw count is kept before conversion for the "Nota x/y" text.
			    				int numNota = progress;
			    				// Progress arrives as the count of notes done and becomes a
			    				// percentage by integer division. Note 3 of 12 gives 25, and note
			    				// 1 of 3 gives 33. The check above guarantees numberGroups is
			    				// greater than 0.
			    				progress = Math.round(progress * 100 /numberGroups);					//Convertimos el progreso en porcentaje;
			    				frame.progressMonitor.setProgress(progress);	
			    				String message =
			    						"Completado " + progress + "%" + "\t Nota " + numNota + "/" + numberGroups;
			    				frame.progressMonitor.setNote(message);
			    				// Cancellation and completion are checked only when a progress
			    				// event arrives, completion only on the event of the last note (an
			    				// earlier one can arrive after the task ends, and its dialog would
			    				// let the last one show a second). The form is reset on both paths.
			    				if (frame.progressMonitor.isCanceled() || task.isDone() && numNota == numberGroups) {
			    					Toolkit.getDefaultToolkit().beep();
			    					if (frame.progressMonitor.isCanceled()) 
			    						task.cancel(true);
			    					else 
			    						JOptionPane.showMessageDialog(frame.panelBasic, "Libreta creada con éxito");
			    					// Actualizar interfaz
			    					frame.btnCreateNotebookB.setEnabled(true);
			    					frame.txtNotebookNameB.setText("");
			    					frame.txtNoteNameB.setText("");
			    					frame.spnNumberGroupsB.setValue(0);		    					
			    				}
			    			}
			            }
			        });
			        task.execute();
				}				
			}
		});
		
		// Crear libreta de notas elegantes
		frame.btnCreateNotebookE.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String notebookName = frame.txtNotebookNameE.getText().trim();
				String noteBasicName = frame.txtNoteNameE.getText().trim();
				final int numberGroups = (Integer) frame.spnNumberGroupsE.getValue();
				String loadedFile = frame.lblTxtE.getText().trim();
				
				// Only the first missing field is reported, in the order of these checks.
				if (notebookName.isEmpty() || noteBasicName.isEmpty() || loadedFile.isEmpty() || numberGroups <= 0 ){
					if (notebookName.isEmpty())
						JOptionPane.showMessageDialog(frame.panelElegant, 
								"Debe rellenar el campo de nombre de la libreta","",JOptionPane.INFORMATION_MESSAGE);
					else if (noteBasicName.isEmpty())
						JOptionPane.showMessageDialog(frame.panelElegant, 
								"Debe rellenar el campo de nombre básico de las notas","",JOptionPane.INFORMATION_MESSAGE);
					else if (loadedFile.isEmpty())
						JOptionPane.showMessageDialog(frame.panelElegant, 
								"Debe seleccionar un fichero para crear este tipo de notas.\n" +
								"Si desea crear una nota sin contenido, hágalo desde notas básicas","",JOptionPane.INFORMATION_MESSAGE);
					else
						JOptionPane.showMessageDialog(frame.panelElegant, 
								"Debe crear un número mayor que 0 de notas","",JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Crear tarea en background con progreso
					final CreateNotebookTask task = new CreateNotebookTask(notebookName, noteBasicName, numberGroups, text, logic);
			        task.addPropertyChangeListener(new PropertyChangeListener() {
			            public void propertyChange(PropertyChangeEvent evt) {
			                if ("progress".equals(evt.getPropertyName())) {
			                	int progress = (Integer) evt.getNewValue();	    
			    				int numNota = progress;
			    				progress = Math.round(progress * 100 /numberGroups);					//Convertimos el progreso en porcentaje;
			    				frame.progressMonitor.setProgress(progress);	    								    				
			    				String message =
			    						"Completado " + progress + "%" + "\t Nota " + numNota + "/" + numberGroups;
			    				frame.progressMonitor.setNote(message);
			    				if (frame.progressMonitor.isCanceled() || task.isDone() && numNota == numberGroups) {
			    					Toolkit.getDefaultToolkit().beep();
			    					if (frame.progressMonitor.isCanceled()) 
			    						task.cancel(true);
			    					else 			    						
			    						JOptionPane.showMessageDialog(frame.panelElegant, "Libreta creada con éxito");
			    					// Actualizar interfaz
			    					frame.btnCreateNotebookE.setEnabled(true);
			    					frame.txtNotebookNameE.setText("");
			    					frame.txtNoteNameE.setText("");
			    					frame.spnNumberGroupsE.setValue(0);
			    					frame.lblTxtE.setText("");
			    				}
			    			}
			            }
			        });
			        task.execute();
				}	
			}
		});
		
		// Crear libreta de notas avanzadas
		frame.btnCreateNotebookA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Boolean elegant = false;
				String loadedFile = "";
				
				String notebookName = frame.txtNotebookNameA.getText().trim();
				String groupsFile = frame.lblGroupsFile.getText().trim();
				
				// For any other style, loadedFile stays empty and elegant stays false.
				if (frame.cbStyleA.getSelectedItem() == "Elegante"){
					loadedFile = frame.lblTxtA.getText().trim();
					elegant = true;
				}				
				
				// A template is required only when the elegant style is selected. The basic style
				// accepts an empty template label.
				if (notebookName.isEmpty() || groupsFile.isEmpty() || (elegant && loadedFile.isEmpty()) ){
					if (notebookName.isEmpty())
						JOptionPane.showMessageDialog(frame.panelAdvanced, 
								"Debe rellenar el campo de nombre de la libreta","",JOptionPane.INFORMATION_MESSAGE);
					else if (groupsFile.isEmpty())
						JOptionPane.showMessageDialog(frame.panelAdvanced, 
								"Debe seleccionar una plantilla con los grupos a crear","",JOptionPane.INFORMATION_MESSAGE);
					else if (elegant && loadedFile.isEmpty())
						JOptionPane.showMessageDialog(frame.panelAdvanced, 
								"Para crear una libreta de tipo elegante debe seleccionar un fichero de plantilla para crear este tipo de notas.\n" +
								"Si desea crear una nota sin contenido, seleccione estilo básico","",JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Crear tarea en background con progreso
					final CreateNotebookTask task = new CreateNotebookTask(notebookName, elegant ? text : "",groupsNote, numberLines, logic);
			        task.addPropertyChangeListener(new PropertyChangeListener() {
			            public void propertyChange(PropertyChangeEvent evt) {
			                if ("progress".equals(evt.getPropertyName())) {
			                	int progress = (Integer) evt.getNewValue();	    
			    				int numNota = progress;
			    				// The divisor is the line count of the last groups file read, not
			    				// a spinner value.
			    				progress = Math.round(progress * 100 /numberLines);					//Convertimos el progreso en porcentaje;
			    				frame.progressMonitor.setProgress(progress);	
			    				String message =
			    						"Completado " + progress + "%" + "\t Nota " + numNota + "/" + numberLines;
			    				frame.progressMonitor.setNote(message);
			    				if (frame.progressMonitor.isCanceled() || task.isDone() && numNota == numberLines) {
			    					Toolkit.getDefaultToolkit().beep();
			    					if (frame.progressMonitor.isCanceled()) 
			    						task.cancel(true);
			    					else 
			    						JOptionPane.showMessageDialog(frame.panelAdvanced, "Libreta creada con éxito");
			    					// Actualizar interfaz
			    					frame.btnCreateNotebookA.setEnabled(true);
			    					frame.txtNotebookNameA.setText("");
			    					frame.lblTxtA.setText("");
			    					frame.lblGroupsFile.setText("");
			    					frame.cbStyleA.setSelectedIndex(0);
			    				}
			    			}
			            }
			        });
			        task.execute();
				}
			}
		});
		
		// Cargar la plantilla de cada grupo
		frame.btnLoadTemplateE.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadTemplate(frame.panelElegant, frame.lblTxtE);
			}
		});
		
		// Cargar la plantilla de cada grupo
		frame.btnLoadTemplateA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadTemplate(frame.panelAdvanced, frame.lblTxtA);
			}
		});
		
		// Cargar el fichero de grupos a crear
		frame.btnLoadGroupsA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File fileTxt;
				String name;
				int returnVal;
				
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Ficheros .txt", "txt");
				frame.loadTxt.setFileFilter(filter);
				returnVal = frame.loadTxt.showOpenDialog(frame.panelAdvanced);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		        	// Limpiar la lista e insertar de nuevo los elementos
		        	if (groupsNote.size() != 0)
		        		groupsNote.clear();
		        	
		        	fileTxt = frame.loadTxt.getSelectedFile();
		        	name = frame.loadTxt.getSelectedFile().getName();
		        	
		        	// The file name is shown before reading, so it appears even if reading then
		        	// fails.
		        	frame.lblGroupsFile.setText(name);
		        	try {		        		
						FileReader reader;
						String line;
						reader = new FileReader(fileTxt);
						BufferedReader bufferedReader = new BufferedReader(reader);
						// numberLines stays 0 if reading fails partway, even if some lines were
						// already added.
						numberLines = 0;
						while((line = bufferedReader.readLine()) != null) {
							// Each line, blank ones included, becomes one group name.
							groupsNote.add(line);
						}
						// numberLines is set only after the whole file has been read, and then
						// equals the list size.
						numberLines = groupsNote.size();
						bufferedReader.close();		
					} catch (FileNotFoundException ex) {
						ex.printStackTrace();
						JOptionPane.showMessageDialog(frame.panelAdvanced, 
								"El fichero indicado no existe", "Error", JOptionPane.ERROR_MESSAGE);
					} catch (IOException ex) {
						ex.printStackTrace();
						JOptionPane.showMessageDialog(frame.panelAdvanced, 
								"Se ha producido un error en la lectura del fichero", "Error", JOptionPane.ERROR_MESSAGE);
					} 
		        } else {
		        	System.out.println("Cancelado");
		        }
			}
		});
		
		
		// Engadin ao navegador a escoitas de eventos
		Platform.runLater(new Runnable() {
            public void run() {
                browser.engine.getLoadWorker().stateProperty().addListener(
                		new ChangeListener<Worker.State>() {
        		            public void changed(ObservableValue ov, Worker.State oldState, Worker.State newState) {
        		                if (newState == Worker.State.FAILED) {
        		                	String location = browser.engine.getLocation();
        		                	// The authorization callback is detected only as a failed load
        		                	// whose location begins with this prefix. Successful loads and
        		                	// failures elsewhere are ignored.
        		                	if (location.startsWith(Logic.CALLBACK)) {
        		                		Map<String, String> parameters = Logic.getQueryMap(location);
        		                		
        		                		// If the query has no oauth_verifier parameter, null is
        		                		// passed to getAccessToken.
        		                		String verifier = parameters.get("oauth_verifier");
        		                		try {
        		                			logic.getAccessToken( verifier );
        		                		} catch (Exception e) {
							            	e.printStackTrace();
							            }
        		                		// The browser is hidden and the main panel shown whether
        		                		// or not the token exchange threw.
        		                		browser.setVisible(false);
        		                		frame.setVisible(true);
        		                		// Enseñar panel de menu principal
        		                		frame.panelAuth.setVisible(false);
        		                		frame.panelMain.setVisible(true);
        		                	}
        		                }
        		            }
                });
                
            }
        });
	}
	
	/**
	 * Loads a .txt template into the shared text and shows its file name in the given label.
	 * Errors are reported in the given panel.
	 */
	public void loadTemplate(JPanel panel, JLabel label){
		File fileTxt;
		String name;
		int returnVal;
		
		// Abrir el selector de archivos
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Ficheros .txt", "txt");
		frame.loadTxt.setFileFilter(filter);
		returnVal = frame.loadTxt.showOpenDialog(panel);
		
		// Proceso de carga y comprobacion de fichero de entrada
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Establecer nombre y contenido por defecto de la nota
			text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					"<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">" +
					"<en-note>";
        	fileTxt = frame.loadTxt.getSelectedFile();
        	name = frame.loadTxt.getSelectedFile().getName();
        	label.setText(name);
        	try {
				FileReader reader;
				String line;
				reader = new FileReader(fileTxt);
				BufferedReader bufferedReader = new BufferedReader(reader);
				while((line = bufferedReader.readLine()) != null) {
					// Lines are joined with no separator, so "a" and "b" become "ab". The file
					// content goes raw between the en-note tags, so any markup in it becomes note
					// markup.
					text += line;
				}
				text += "</en-note>";	
				bufferedReader.close();
			} catch (FileNotFoundException ex) {
				// Produce while file cannot loaded.
				ex.printStackTrace();
				JOptionPane.showMessageDialog(panel, 
						"El fichero indicado no existe", "Error", JOptionPane.ERROR_MESSAGE);
			} catch (IOException ex) {
				// Produce while file cannot be read.
				ex.printStackTrace();
				JOptionPane.showMessageDialog(panel, 
						"Se ha producido un error en la lectura del fichero", "Error", JOptionPane.ERROR_MESSAGE);
			}
        } else {
        	System.out.println("Cancelado");
        }
	}
	
}
