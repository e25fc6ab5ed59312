/*
 * Builds the Swing main window of a notebook-creation tool: an options menu with configuration and
 * help items over a content pane whose CardLayout stacks five cards (login, a three-button menu,
 * and forms for basic, elegant and advanced group notes). The constructor runs initComponents
 * once, which creates every component, lays each card out with its own GroupLayout and keeps the
 * interactive controls in public fields. No listeners or decisions live here; behaviour attaches
 * to those fields from outside. Each card is added under a name string, and CardLayout.show needs
 * that exact string to switch to the card.
 */
package views;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ProgressMonitor;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * A JFrame whose state is its public component fields; constructing it builds the whole window but
 * does not display it, since neither setVisible nor pack is called in this class.
 */
public class MainGui extends JFrame {

	/**
	 * Content pane holding every card; with CardLayout only one child is shown at a time, chosen
	 * by the name it was added under.
	 */
	public JPanel ctpMain;
	public JMenuBar menuBar;
	public JMenu mnOptions;
	public JMenuItem mntmConfiguration;
	public JMenuItem mntmHelp;
	/**
	 * Login card: user field, password field, show-password check box, accept button and a hidden
	 * busy indicator.
	 */
	public JPanel panelAuth;
	
	public JPanel panelMain;
	
	//AUTH SECTION
	
	public JTextField txtUser;
	/**
	 * Password field whose characters are masked; the show-password check box has no behaviour
	 * wired in this class.
	 */
	public JPasswordField passTxt;
	public JButton btnAccept;
	public JCheckBox chkShowPass;
	
	
	/**
	 * Builds the window from top to bottom: frame settings, menu bar, content pane, then the cards
	 * in the order login, main menu, basic, elegant, advanced. Every card follows the same pattern
	 * of creating its components, building a GroupLayout for that panel, defining horizontal and
	 * vertical groups, then installing the layout. GroupLayout requires each component to appear
	 * in both the horizontal and the vertical group; one left out of either makes layout fail with
	 * an IllegalStateException. Labels created here are locals because nothing outside needs to
	 * reach them.
	 */
	private void initComponents() {
		setTitle("Assessment Notebook Creator");
		// The icon and the menu icons load from the classpath under /resources, so those images
		// must be packaged with the application.
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainGui.class.getResource("/resources/app_icon.png")));
		// Closing this window ends the whole JVM, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Places the frame at screen position 100,100 with an outer size of 480 by 302 pixels,
		// which includes the title bar and the menu bar, so the cards get less than that.
		setBounds(100, 100, 480, 302);
		
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		mnOptions = new JMenu("Opciones");
		menuBar.add(mnOptions);
		
		mntmConfiguration = new JMenuItem("Configuración");
		// If getResource finds no file it returns null, and the ImageIcon constructor then throws,
		// so a missing icon stops the window from being built.
		mntmConfiguration.setIcon(new ImageIcon(MainGui.class.getResource("/resources/configure_16.png")));
		mnOptions.add(mntmConfiguration);
		
		mntmHelp = new JMenuItem("Ayuda");
		mntmHelp.setIcon(new ImageIcon(MainGui.class.getResource("/resources/help_16.png")));
		mnOptions.add(mntmHelp);
		
		ctpMain = new JPanel();
		// Five-pixel padding on every side, so the cards sit inside a 5 px margin.
		ctpMain.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(ctpMain);
		// Zero horizontal and vertical gaps; every card fills the content pane area.
		ctpMain.setLayout(new CardLayout(0, 0));
		
		panelAuth = new JPanel();
		// This string is the card's key in the CardLayout; keep it unchanged or switching to the
		// login card by name breaks.
		ctpMain.add(panelAuth, "name_15066939081028");
		
		JLabel lblUser = new JLabel("Usuario");
		
		JLabel lblPass = new JLabel("Contraseña");
		
		txtUser = new JTextField();
		txtUser.setColumns(10);
		
		JLabel lblInitSession = new JLabel("Inicio de sesión:");
		lblInitSession.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		btnAccept = new JButton("Aceptar");
		
		passTxt = new JPasswordField();
		
		chkShowPass = new JCheckBox("Mostrar contraseña");
		
		// Indeterminate mode animates without a value, so it signals busy without a percentage; it
		// starts hidden until something shows it.
		pbAuth = new JProgressBar();
		pbAuth.setIndeterminate(true);
		pbAuth.setVisible(false);
		GroupLayout gl_panelAuth = new GroupLayout(panelAuth);
		// Horizontal plan: a trailing-aligned column of labels so their right edges line up, an 18
		// px gap, then a column with the text fields (preferred 330 px, growing without limit),
		// the check box with the 46 px progress bar after a 72 px gap, and the accept button.
		gl_panelAuth.setHorizontalGroup(
			gl_panelAuth.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelAuth.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panelAuth.createParallelGroup(Alignment.LEADING)
						.addComponent(lblInitSession)
						.addGroup(gl_panelAuth.createSequentialGroup()
							.addGroup(gl_panelAuth.createParallelGroup(Alignment.TRAILING)
								.addComponent(lblPass)
								.addComponent(lblUser))
							.addGap(18)
							.addGroup(gl_panelAuth.createParallelGroup(Alignment.LEADING)
								.addComponent(passTxt, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
								.addComponent(txtUser, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
								.addGroup(gl_panelAuth.createSequentialGroup()
									.addComponent(chkShowPass)
									.addGap(72)
									.addComponent(pbAuth, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
								.addComponent(btnAccept))))
					.addContainerGap())
		);
		// Vertical plan: 30 px from the top to the heading, 27 px to the user row, then rows
		// aligned on text baselines so each label sits level with its field. The bottom container
		// gap prefers 37 px but can stretch to absorb extra height.
		gl_panelAuth.setVerticalGroup(
			gl_panelAuth.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelAuth.createSequentialGroup()
					.addGap(30)
					.addComponent(lblInitSession)
					.addGap(27)
					.addGroup(gl_panelAuth.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblUser)
						.addComponent(txtUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelAuth.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPass)
						.addComponent(passTxt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelAuth.createParallelGroup(Alignment.TRAILING)
						.addComponent(chkShowPass)
						.addComponent(pbAuth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addComponent(btnAccept)
					.addContainerGap(37, Short.MAX_VALUE))
		);
		// The GroupLayout was created for panelAuth and only lays out that container, so it must
		// be installed on the same panel.
		panelAuth.setLayout(gl_panelAuth);
		// Hides the login card right after its layout is set, even though it was the first card
		// added to the CardLayout.
		panelAuth.setVisible(false);
		
		
		//MAIN PANEL
		
		panelMain = new JPanel();
		panelMain.setVisible(true);
		// Card key for the main menu panel, used by CardLayout.show to bring it forward.
		ctpMain.add(panelMain, "name_15102191470001");
		
		//MENU PANEL
		
		panelMenu = new JPanel();
		// One-pixel border in the system active caption colour; the true argument rounds its
		// corners.
		panelMenu.setBorder(new LineBorder(SystemColor.activeCaption, 1, true));
		GroupLayout gl_panelMain = new GroupLayout(panelMain);
		// Horizontal: 28 px left gap, the menu panel fixed at 282 px, then a gap preferring 114 px
		// that stretches, so 28 + 282 + 114 = 424 px of preferred width and the menu stays
		// left-anchored when the window widens.
		gl_panelMain.setHorizontalGroup(
			gl_panelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelMain.createSequentialGroup()
					.addGap(28)
					.addComponent(panelMenu, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(114, Short.MAX_VALUE))
		);
		// Vertical: 38 px top gap, menu panel fixed at 109 px, then a stretchable gap preferring
		// 83 px, 230 px in total.
		gl_panelMain.setVerticalGroup(
			gl_panelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelMain.createSequentialGroup()
					.addGap(38)
					.addComponent(panelMenu, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(83, Short.MAX_VALUE))
		);
		
		btnCreateBasic = new JButton("Crear notas de grupos básicas");
		btnCreateBasic.setFont(new Font("Tahoma", Font.PLAIN, 14));
		
		btnCreateElegant = new JButton("Crear notas de grupos elegantes");
		btnCreateElegant.setFont(new Font("Tahoma", Font.PLAIN, 14));
		
		btnCreateAdvanced = new JButton("Crear notas de grupos avanzadas");
		btnCreateAdvanced.setFont(new Font("Tahoma", Font.PLAIN, 14));
		
		GroupLayout gl_panelMenu = new GroupLayout(panelMenu);
		// The inner parallel group is created non-resizable, so it stays at its preferred width,
		// that of its widest button. The basic and elegant buttons have unlimited maximum size, so
		// they stretch to that width; the advanced button keeps its own preferred width.
		gl_panelMenu.setHorizontalGroup(
			gl_panelMenu.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelMenu.createSequentialGroup()
					.addGap(21)
					.addGroup(gl_panelMenu.createParallelGroup(Alignment.LEADING, false)
						.addComponent(btnCreateBasic, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnCreateElegant, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnCreateAdvanced))
					.addContainerGap(22, Short.MAX_VALUE))
		);
		// The flexible container gap above the buttons takes any spare height, pushing the three
		// buttons, 5 px apart, to the bottom of the bordered panel.
		gl_panelMenu.setVerticalGroup(
			gl_panelMenu.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panelMenu.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnCreateBasic)
					.addGap(5)
					.addComponent(btnCreateElegant)
					.addGap(5)
					.addComponent(btnCreateAdvanced)
					.addContainerGap())
		);
		// The inner menu layout is installed before the outer one; both must be set before the
		// frame is laid out.
		panelMenu.setLayout(gl_panelMenu);
		panelMain.setLayout(gl_panelMain);
		
		
		//BASIC NOTEBOOK PANEL
		
		panelBasic = new JPanel();
		// Card key for the basic notes form.
		ctpMain.add(panelBasic, "name_12362967439576");
		
		JLabel lblNotebookNameB = new JLabel("Nombre de la libreta:");
		
		JLabel lblNoteNameB = new JLabel("Nombre básico de las notas:");
		
		JLabel lblNumberGroupB = new JLabel("Número de grupos:");
		
		JLabel lblCreateNotesB = new JLabel("Creación de notas básicas");
		lblCreateNotesB.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		txtNotebookNameB = new JTextField();
		txtNotebookNameB.setColumns(10);
		
		txtNoteNameB = new JTextField();
		txtNoteNameB.setColumns(10);
		
		spnNumberGroupsB = new JSpinner();
		// Group count starts at 0 and accepts whole numbers from 0 to 100 in steps of 1, so zero
		// groups is the default value.
		spnNumberGroupsB.setModel(new SpinnerNumberModel(0, 0, 100, 1));
		
		btnCreateNotebookB = new JButton("Crear");
		
		btnCancelB = new JButton("Cancelar");
		GroupLayout gl_panelBasic = new GroupLayout(panelBasic);
		// Horizontal: heading offset 74 px; below it, after 38 px, a leading column of labels and
		// the cancel button, 18 px, then a non-resizable column holding both text fields and the
		// spinner, fixed at 54 px and trailing-aligned. The create button sits in a
		// trailing-aligned group, so its right edge lines up with the right edge of the field
		// column.
		gl_panelBasic.setHorizontalGroup(
			gl_panelBasic.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelBasic.createSequentialGroup()
					.addGroup(gl_panelBasic.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panelBasic.createSequentialGroup()
							.addGap(74)
							.addComponent(lblCreateNotesB))
						.addGroup(gl_panelBasic.createSequentialGroup()
							.addGap(38)
							.addGroup(gl_panelBasic.createParallelGroup(Alignment.TRAILING)
								.addComponent(btnCreateNotebookB)
								.addGroup(gl_panelBasic.createSequentialGroup()
									.addGroup(gl_panelBasic.createParallelGroup(Alignment.LEADING)
										.addComponent(lblNotebookNameB)
										.addComponent(lblNoteNameB)
										.addComponent(lblNumberGroupB)
										.addComponent(btnCancelB))
									.addGap(18)
									.addGroup(gl_panelBasic.createParallelGroup(Alignment.LEADING, false)
										.addComponent(txtNotebookNameB)
										.addComponent(txtNoteNameB)
										.addComponent(spnNumberGroupsB, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))))))
					.addContainerGap(147, Short.MAX_VALUE))
		);
		// Vertical: heading, then three baseline rows separated by the unrelated spacing, then
		// create and cancel stacked 12 px apart, with a stretchable bottom gap preferring 27 px.
		gl_panelBasic.setVerticalGroup(
			gl_panelBasic.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelBasic.createSequentialGroup()
					.addGap(10)
					.addComponent(lblCreateNotesB)
					.addGap(18)
					.addGroup(gl_panelBasic.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNotebookNameB)
						.addComponent(txtNotebookNameB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelBasic.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNoteNameB)
						.addComponent(txtNoteNameB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelBasic.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNumberGroupB)
						.addComponent(spnNumberGroupsB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addComponent(btnCreateNotebookB)
					.addGap(12)
					.addComponent(btnCancelB)
					.addContainerGap(27, Short.MAX_VALUE))
		);
		panelBasic.setLayout(gl_panelBasic);
		
		
		//ELEGANT NOTEBOOK PANEL
		
		panelElegant = new JPanel();
		// Card key for the elegant notes form.
		ctpMain.add(panelElegant, "name_12410183048462");
		
		btnLoadTemplateE = new JButton("Cargar fichero");
		
		JLabel lblCreateNotesE = new JLabel("Creación de notas elegantes");
		lblCreateNotesE.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		JLabel lblNotebookNameE = new JLabel("Nombre de la libreta:");
		
		JLabel lblNoteNameE = new JLabel("Nombre básico de las notas:");
		
		JLabel lblNumberGroupE = new JLabel("Número de grupos:");
		
		JLabel lblTemplateE = new JLabel("Seleccionar plantilla de contenido:");
		
		// Starts with no text; it sits right of the template row and is 80 px wide, so longer text
		// placed in it later is cut short with an ellipsis.
		lblTxtE = new JLabel("");
		
		txtNoteNameE = new JTextField();
		txtNoteNameE.setColumns(10);
		
		// Uses the default JSpinner model, an integer starting at 0 with no minimum or maximum,
		// unlike the 0 to 100 range of the basic form's spinner.
		spnNumberGroupsE = new JSpinner();
		
		txtNotebookNameE = new JTextField();
		txtNotebookNameE.setColumns(10);
		
		btnCreateNotebookE = new JButton("Crear");
		
		btnCancelE = new JButton("Cancelar");
		
		GroupLayout gl_panelElegant = new GroupLayout(panelElegant);
		// Horizontal: a non-resizable, trailing-aligned block 38 px from the left with three rows,
		// cancel and create at opposite ends, the template label and load button at opposite ends,
		// and labels with fixed widths (100, 135, 92 px) a 76 px gap from the fields. The 80 px
		// result label follows 18 px after the block; the heading is offset 87 px.
		gl_panelElegant.setHorizontalGroup(
			gl_panelElegant.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelElegant.createSequentialGroup()
					.addGroup(gl_panelElegant.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panelElegant.createSequentialGroup()
							.addGap(38)
							.addGroup(gl_panelElegant.createParallelGroup(Alignment.TRAILING, false)
								.addGroup(gl_panelElegant.createSequentialGroup()
									.addComponent(btnCancelE)
									.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(btnCreateNotebookE, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_panelElegant.createSequentialGroup()
									.addComponent(lblTemplateE)
									.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(btnLoadTemplateE))
								.addGroup(gl_panelElegant.createSequentialGroup()
									.addGroup(gl_panelElegant.createParallelGroup(Alignment.LEADING)
										.addComponent(lblNotebookNameE, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblNoteNameE, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblNumberGroupE, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
									.addGap(76)
									.addGroup(gl_panelElegant.createParallelGroup(Alignment.TRAILING)
										.addComponent(txtNoteNameE, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
										.addComponent(spnNumberGroupsE, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
										.addComponent(txtNotebookNameE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
							.addGap(18)
							.addComponent(lblTxtE, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelElegant.createSequentialGroup()
							.addGap(87)
							.addComponent(lblCreateNotesE, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(21, Short.MAX_VALUE))
		);
		// Vertical: heading fixed at 17 px tall, then notebook, note-name and group-count rows 14
		// px apart, the template row with its result label on one baseline, then create and cancel
		// side by side.
		gl_panelElegant.setVerticalGroup(
			gl_panelElegant.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelElegant.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblCreateNotesE, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(gl_panelElegant.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNotebookNameE)
						.addComponent(txtNotebookNameE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(14)
					.addGroup(gl_panelElegant.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNoteNameE)
						.addComponent(txtNoteNameE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(14)
					.addGroup(gl_panelElegant.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNumberGroupE)
						.addComponent(spnNumberGroupsE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelElegant.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnLoadTemplateE)
						.addComponent(lblTemplateE)
						.addComponent(lblTxtE))
					.addGap(18)
					.addGroup(gl_panelElegant.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnCreateNotebookE)
						.addComponent(btnCancelE))
					.addContainerGap(23, Short.MAX_VALUE))
		);
		panelElegant.setLayout(gl_panelElegant);
		
		
		//ADVANCED NOTEBOOK PANEL
		
		panelAdvanced = new JPanel();
		// Card key for the advanced notes form.
		ctpMain.add(panelAdvanced, "name_12430146782051");
		
		JLabel lblCreateNotesA = new JLabel("Creación de notas avanzadas");
		lblCreateNotesA.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		JLabel lblNotebookNameA = new JLabel("Nombre de la libreta:");
		
		JLabel lblGroupFileA = new JLabel("Fichero de grupos:");
		
		JLabel lblStyleA = new JLabel("Estilo:");
		
		lblTemplateA = new JLabel("Seleccionar plantilla de contenido:");
		// The template label, the result label beside it and the load-template button all start
		// disabled; nothing in this class enables them.
		lblTemplateA.setEnabled(false);
		
		lblTxtA = new JLabel("");
		lblTxtA.setEnabled(false);
		
		// Starts with no text; in the horizontal layout it can grow without limit, so it takes
		// whatever width is left beside the group-file row.
		lblGroupsFile = new JLabel("");
		
		txtNotebookNameA = new JTextField();
		txtNotebookNameA.setColumns(10);
		
		btnLoadTemplateA = new JButton("Cargar fichero");
		btnLoadTemplateA.setEnabled(false);
		
		btnLoadGroupsA = new JButton("Cargar grupos");
		
		cbStyleA = new JComboBox<>();
		// Two fixed choices, index 0 for the basic style and index 1 for the elegant one; the
		// first is selected initially.
		cbStyleA.setModel(new DefaultComboBoxModel<>(new String[] {"Básico", "Elegante"}));
		
		btnCreateNotebookA = new JButton("Crear");
		
		btnCancelA = new JButton("Cancelar");
		GroupLayout gl_panelAdvanced = new GroupLayout(panelAdvanced);
		// Horizontal: a leading container gap of at least 38 px that can grow, then a
		// non-resizable block with the heading indented 49 px, three label-to-control rows (style,
		// group file, notebook name with a 111 px gap) followed 18 px later by the group-file
		// label, and the cancel/create and template rows followed by the 91 px result label.
		gl_panelAdvanced.setHorizontalGroup(
			gl_panelAdvanced.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelAdvanced.createSequentialGroup()
					.addContainerGap(38, Short.MAX_VALUE)
					.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.LEADING, false)
						.addGroup(gl_panelAdvanced.createSequentialGroup()
							.addGap(49)
							.addComponent(lblCreateNotesA, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelAdvanced.createSequentialGroup()
							.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.LEADING, false)
								.addGroup(gl_panelAdvanced.createSequentialGroup()
									.addComponent(lblStyleA)
									.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(cbStyleA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_panelAdvanced.createSequentialGroup()
									.addComponent(lblGroupFileA, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(btnLoadGroupsA))
								.addGroup(gl_panelAdvanced.createSequentialGroup()
									.addComponent(lblNotebookNameA, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
									.addGap(111)
									.addComponent(txtNotebookNameA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
							.addGap(18)
							.addComponent(lblGroupsFile, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(gl_panelAdvanced.createSequentialGroup()
							.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.LEADING, false)
								.addGroup(gl_panelAdvanced.createSequentialGroup()
									.addComponent(btnCancelA, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(btnCreateNotebookA, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_panelAdvanced.createSequentialGroup()
									.addComponent(lblTemplateA, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
									.addGap(34)
									.addComponent(btnLoadTemplateA, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)))
							.addGap(18)
							.addComponent(lblTxtA, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		// Vertical: the notebook-name label is shifted down 3 px and aligned to the top instead of
		// to the field's baseline; the group-file row and template row share baselines, and a
		// stretchable bottom gap prefers 23 px.
		gl_panelAdvanced.setVerticalGroup(
			gl_panelAdvanced.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelAdvanced.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblCreateNotesA, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panelAdvanced.createSequentialGroup()
							.addGap(3)
							.addComponent(lblNotebookNameA))
						.addComponent(txtNotebookNameA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnLoadGroupsA)
						.addComponent(lblGroupFileA)
						.addComponent(lblGroupsFile))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.LEADING)
						.addComponent(lblStyleA)
						.addComponent(cbStyleA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(14)
					.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnLoadTemplateA)
						.addComponent(lblTemplateA)
						.addComponent(lblTxtA))
					.addGap(18)
					.addGroup(gl_panelAdvanced.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnCancelA)
						.addComponent(btnCreateNotebookA))
					.addContainerGap(23, Short.MAX_VALUE))
		);
		// All five cards are laid out once this is installed; the remaining lines only create
		// helper objects.
		panelAdvanced.setLayout(gl_panelAdvanced);
		
		// Progress runs from 0 to 100, so a value of 50 means half done. Creating a
		// ProgressMonitor displays nothing; its dialog, parented to the basic card, appears only
		// after setProgress calls once the operation looks slow enough.
		progressMonitor = new ProgressMonitor(panelBasic, "Creando notas...", "", 0, 100);
		
		// One chooser instance for the whole window, so it remembers the last folder opened
		// between dialogs.
		loadTxt = new JFileChooser();

	}

	/**
	 * These fields are declared after initComponents but assigned only inside it, so all of them
	 * are null until the constructor has run.
	 */
	public JPanel panelMenu;
	public JProgressBar pbAuth;
	public JPanel panelBasic;
	public JPanel panelElegant;
	public JPanel panelAdvanced;
	public JTextField txtNotebookNameB;
	public JTextField txtNoteNameB;
	public JButton btnCreateNotebookB;
	public JSpinner spnNumberGroupsB;
	public ProgressMonitor progressMonitor;
	public JButton btnLoadTemplateE;
	public JFileChooser loadTxt;
	public JTextField txtNoteNameE;
	public JTextField txtNotebookNameE;
	public JSpinner spnNumberGroupsE;
	public JButton btnCreateNotebookE;
	public JButton btnCancelB;
	public JButton btnCancelE;
	public JLabel lblTxtE;
	public JTextField txtNotebookNameA;
	public JButton btnLoadGroupsA;
	public JComboBox<String> cbStyleA;
	public JButton btnLoadTemplateA;
	public JButton btnCreateNotebookA;
	public JButton btnCancelA;
	public JLabel lblTemplateA;
	public JLabel lblTxtA;
	public JLabel lblGroupsFile;
	public JButton btnCreateBasic;
	public JButton btnCreateElegant;
	public JButton btnCreateAdvanced;
	
	public JFrame frame;
    
    /* This components are needed to make possible that JavaFX
    can be integrated with the main GUI form*/
    public JFXPanel jfxPanel;
    public Stage stage;
    public WebView browser;
    private WebEngine webEngine;
    
	/**
	 * Create the frame.
	 */
	public MainGui() {
		// Builds every component at once; Swing components should be created on the event dispatch
		// thread, and this constructor does not switch threads itself.
		initComponents();
		
	}

}
