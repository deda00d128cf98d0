package cyteDor;

import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.CommandTuple;
import cyteDor.tuples.ServerConnectionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// This is a Java Swing UI component that displays all the information needed for a single crossword puzzle.
// this UI component is designed to work with DMPuzzle data model component and also with
// CTRGameSet control component.

public class UIGameWindow extends JFrame implements ActionListener, UISelectionRectHolder {

	static final long serialVersionUID = 1L;

	/**
	 * This is a color object for the text input field.
	 */
	public static final Color INPUT_AREA_COLOR = new Color(170, 170, 255);

	/**
	 * this cursor is set during the tuple space interaction stage
	 * and on the disabled input area.
	 */
	public static final Cursor HOURGLASS_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
	public static final Cursor NORMAL_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * This is a window title string.
	 */
	public static final String WINDOW_TITLE = "Crossword Puzzle Game";
	
	/**
	 * this is a hash map for mapping total cellnumbers into the ordered cell number.
	 */
	private Map<Integer, Integer> entryIDMap = new HashMap<Integer, Integer>();
	
	
	/**
	 * This is false while loadPuzzle rebuilds the label map and true once the puzzle has been
	 * joined.
	 */
	private boolean entryIDMapReady = false;

	/**
	 * This is an array list for storing the instances of JButton that represents across hints as list items.
	 */
	private Vector<JButton> acrossButtonList = new Vector<JButton>();

	/**
	 * This is an array list for storing the instances of JButton that represents down hints as list items.
	 */
	private Vector<JButton> downButtonList = new Vector<JButton>();

	/**
	 * This is a static reference to the instance of this object.
	 */
	private static UIGameWindow me = null;

	/**
	 * A server address, set through setServerAddress before the window starts.
	 */
	private static String serverAddress = null;

	/**
	 * A user name, set through setUserName before the window starts.
	 */
	private static String userName = null;


	/**
	 * Constructor function
	 */
	private UIGameWindow() {
		super();

		// The GUI must exist first, because disabling the input area and setting the menus both
		// use its components.
		buildGUI();
		disableUserInputArea();
		this.manipulateGameMenus();

		// me is assigned last, so getMe() returns a fully built window. start() depends on it.
		me = this;
	}

	/**
	 * This method is a central fanout method for the main GUI building.
	 */
	private void buildGUI() {

		Image logoImage = null;
		URL url = null;

		// getResource finds the image when running from a jar. Otherwise a path relative to the
		// working directory is tried.
		url = this.getClass().getResource("/cyteDorRes/puzzle.jpg");
		if (url != null) {
			logoImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			logoImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/puzzle.jpg");
		}

		if (logoImage != null){
			this.setIconImage(logoImage);
		}

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle(WINDOW_TITLE);
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				// Swing runs window listeners before EXIT_ON_CLOSE ends the JVM, so the disconnect
				// and tear-down finish first.
				closeProgram();
			}
		});

		Container pane = getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		// The panels must exist before the input area is built, because buildMsgLabel and
		// buildWordInputBox read rightPanel.
		buildMenuBar();
		buildLeftAndRightPanel();
		buildPuzzleArea();
		buildHintArea();
		buildInputArea();

		// Components are added only after every build step has created them.
		addUIComponentsToMasterPane(pane);

		pack();
	}


	/**
	 * This method adds all of the user interface components to the master pane.
	 * @param pane This is a parameter. This has the master pane.
	 */
	private void addUIComponentsToMasterPane(Container pane) {
		// Within the PAGE_AXIS panel, this add order sets the top-to-bottom order of puzzle, input
		// and message.
		leftPanel.add(puzzleScrollPane);
		leftPanel.add(wordInputArea);
		leftPanel.add(msgArea);

		rightPanel.add(hintArea);

		pane.add(leftPanel);
		pane.add(rightPanel);
	}


	/**
	 * \brief create a complete input area.
	 * 
	 * \details this method creates a scroll pane object
	 * and puts a word input text box and a word input button
	 * to the scroll pane.
	 */
	private void buildInputArea() {
		buildWordInputBox();
		buildMsgLabel();
	}

	/**
	 * This method creates the message label below the word input area.
	 */
	private void buildMsgLabel() {
		msgArea = new JLabel();
		// rightPanel has not been laid out yet, so getWidth() returns 0 here. Only the height of
		// 30 affects the preferred size.
		msgArea.setPreferredSize(new Dimension(rightPanel.getWidth(), 30));
		msgArea.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
		msgArea.setAlignmentX(Component.CENTER_ALIGNMENT);
		msgArea.setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	/**
	 * \brief creates word input box.
	 * 
	 * \details this method creates a word input box.
	 */
	private void buildWordInputBox() {

		final Dimension component_size = new Dimension(500, 100);
		final Dimension buttonSize = new Dimension(80, 100);

		wordInputTextField = new JTextField();
		wordInputTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		wordInputTextField.setBackground(INPUT_AREA_COLOR);

		wordInput = new JScrollPane();
		wordInput.setViewportView(wordInputTextField);
		wordInput.setBorder(
				BorderFactory.createTitledBorder("Enter a word"));
		wordInput.setPreferredSize(component_size);
		wordInput.setMaximumSize(component_size);

		submitBtn = new JButton();
		submitBtn.setPreferredSize(buttonSize);
		submitBtn.setMaximumSize(buttonSize);
		submitBtn.setText("Submit");
		submitBtn.addActionListener(new ActionListener() {

			// gets triggered when user clicks on the submit button.
			// the grid itself is updated later by callbackEntryEnteredEvent.
			public void actionPerformed(ActionEvent evt) {

				// The guess cannot be sent without the tuple space, so the program exits with
				// status 1.
				CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();
				if (gameSpace == null){
					System.err.println("Critical Error - System will shutdown");
					System.exit(1);
				}


				String guess = wordInputTextField.getText();

				// check the length of the guess.
				// if it is invalid then no tuple creation will happen.
				if ( checkInputValidity(guess) ){

					// sends the guess to the tuple space.
					CTRGameSet.fireUserGuessCallback(gameSpace, guess);

					// unselect the word once user completes a word entry.
					wordBlockNotSelected();
					// wordBlockNotSelected also clears the selection. Calling this again keeps the
					// puzzle unselected before the grid repaints.
					DMPuzzle.getPuzzle().setCurrentlySelectedWord(null);
					gridArea.updateUI();
				}else{
					// A rejected guess is cleared and focus returns to the input box so the user
					// can type again.
					setFocusToWordInputBox();
				}
			}
		});


		wordInputArea = new JPanel();
		wordInputArea.setPreferredSize(new Dimension(rightPanel.getWidth(), 100));
		wordInputArea.setLayout(new BoxLayout(wordInputArea, BoxLayout.LINE_AXIS));
		wordInputArea.add(wordInput);
		wordInputArea.add(submitBtn);
	}




	/**
	 * Creates a hint area and puts the across and down hint scroll panels in it.
	 */
	private void buildHintArea() {

		hintArea = new JPanel();
		hintArea.setLayout(new BoxLayout(hintArea,BoxLayout.PAGE_AXIS));

		// The two hint scroll panes are each 315 high, which adds up to this 630.
		hintArea.setPreferredSize(new Dimension(500, 630));

		scrollHintDown = new JScrollPane();
		scrollHintAcross = new JScrollPane();

		hintAcross = new JPanel();
		hintAcross.setLayout(new BoxLayout(hintAcross, BoxLayout.PAGE_AXIS));
		scrollHintAcross = new JScrollPane(hintAcross);
		scrollHintAcross.setBorder(BorderFactory.createTitledBorder("Across"));
		scrollHintAcross.setPreferredSize(new Dimension(500, 315));

		hintDown = new JPanel();
		hintDown.setLayout(new BoxLayout(hintDown, BoxLayout.PAGE_AXIS));
		scrollHintDown = new JScrollPane(hintDown);
		scrollHintDown.setBorder(BorderFactory.createTitledBorder("Down"));
		scrollHintDown.setPreferredSize(new Dimension(500, 315));

		hintArea.add(scrollHintAcross);
		hintArea.add(scrollHintDown);

	}


	/**
	 * Creates a puzzle area and puzzle area's scroll panel.
	 * Inside puzzle area, this creates a grid area object.
	 */
	private void buildPuzzleArea() {

		puzzleArea = new JPanel();
		puzzleArea.setBorder(BorderFactory.createTitledBorder("Puzzle:"));
		puzzleArea.setPreferredSize(new Dimension(500, 500));

		gridArea = new UINonEditableSelectionRect(this);
		gridArea.setPreferredSize(new Dimension(450, 450));
		gridArea.setUseKeyControl(false);

		puzzleArea.add(gridArea, BorderLayout.CENTER);

		puzzleScrollPane = new JScrollPane(puzzleArea);

	}


	/**
	 * This creates left panel and right panel and left panel contains
	 * puzzle scroll panel and right panel has a text boxes and a vertical scroll bar
	 * which is the hint panel scroll area.
	 */
	private void buildLeftAndRightPanel() {

		leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

		rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.PAGE_AXIS));

	}



	/**
	 * This method creates a hint button for the given word and adds it
	 * to the across or down hint list.
	 * 
	 * @param createdWord the word whose hint is shown on the button
	 */
	private void buildHintButtonsAtRuntime(DMWord createdWord) {
		if(createdWord!=null) {
			//depending upon the orientation of the created word (across or down)
			if (createdWord.getWordOrientation() == DMWord.ACROSS_ENTRY){
				JButton a_hint = new JButton();
				// This text is also the button's action command, which actionPerformed and
				// wordBlockSelected compare against. Keep the "[n] hint" format the same in all
				// three places.
				a_hint.setText("["+ getMappedCellNumber(createdWord.getStartingCellNo())+"] " + createdWord.getHints());
				a_hint.addActionListener(this);
				hintAcross.add(a_hint);
				acrossButtonList.add(a_hint);

			}else if (createdWord.getWordOrientation() == DMWord.DOWN_ENTRY){
				JButton a_hint = new JButton();
				a_hint.setText("["+getMappedCellNumber(createdWord.getStartingCellNo())+"] " + createdWord.getHints());
				a_hint.addActionListener(this);
				hintDown.add(a_hint);
				downButtonList.add(a_hint);
			}

		}
	}


	///////////////////////////////////////////////////////////////////////////
	// menu creations

	/**
	 * This creates a top level menu bar.
	 */

	private void buildMenuBar() {
		jPuzzleMenuBar = new JMenuBar();
		jMenuPuzzle = new JMenu();
		jMenuGame = new JMenu();
		jMenuTuple = new JMenu();
		jMenuHelp = new JMenu();
		jMenuItemLoadNewPuzzle = new JMenuItem();
		jMenuItemSavePuzzle = new JMenuItem();
		jMenuItemClosePuzzle = new JMenuItem();
		jMenuItemCreateNewGameSpace = new JMenuItem();
		jMenuItemJoinGameSpace = new JMenuItem();
		jMenuItemLeaveGameSpace = new JMenuItem();
		jMenuItemExit = new JMenuItem();
		jMenuItemConnect = new JMenuItem();
		jMenuItemDisconnect = new JMenuItem();
		jMenuItemCheckAnswer = new JMenuItem();
		jMenuItemSetUserID = new JMenuItem();
		jMenuItemAbout = new JMenuItem();

		jMenuItemCreateNewGameSpace = new JMenuItem();
		jMenuItemJoinGameSpace = new JMenuItem();
		jMenuItemLeaveGameSpace = new JMenuItem();
		jMenuItemExit = new JMenuItem();
		jMenuItemConnect = new JMenuItem();
		jMenuItemDisconnect = new JMenuItem();
		jMenuItemCheckAnswer = new JMenuItem();
		jMenuItemSetUserID = new JMenuItem();
		jMenuItemToggleKeyControl = new JMenuItem();
		jMenuItemAbout = new JMenuItem();


		jMenuPuzzle.setText(TXT_L1_PUZZLE);
		jMenuGame.setText(TXT_L1_GAMESPACE);
		jMenuTuple.setText(TXT_L1_TSERVER);
		jMenuHelp.setText(TXT_L1_HELP);

		jMenuItemLoadNewPuzzle.setText(TXT_L2_LOAD_PUZZLE);
		jMenuItemSavePuzzle.setText(TXT_L2_SAVE_PUZZLE);
		jMenuItemClosePuzzle.setText(TXT_L2_QUIT_PUZZLE);
		jMenuItemCreateNewGameSpace.setText(TXT_L2_CREATE_GAMESPACE);
		jMenuItemJoinGameSpace.setText(TXT_L2_JOIN_GAMESPACE);
		jMenuItemLeaveGameSpace.setText(TXT_L2_LEAVE_GAMESPACE);
		jMenuItemExit.setText(TXT_L2_EXIT);
		jMenuItemConnect.setText(TXT_L2_CONNECT_SERVER);
		jMenuItemDisconnect.setText(TXT_L2_DISCONNECT_SERVER);
		jMenuItemCheckAnswer.setText(TXT_L2_CHECK_ANSWER);
		jMenuItemSetUserID.setText(TXT_L2_SET_USERID);
		jMenuItemAbout.setText(TXT_L2_ABOUT);
		jMenuItemToggleKeyControl.setText(TXT_L2_KEYCTR_OFF);

		// this gets complicated when building jar file. if URL returns null, then try to look at the file system
		Image menuIconImage = null;
		URL url = null;		

		// Every icon uses the same lookup: first the classpath, then a "resources/" path relative
		// to the working directory.
		url = this.getClass().getResource("/cyteDorRes/iconenabled/keygroups_obj.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/keygroups_obj.gif");
		}
		if (menuIconImage != null){
			jMenuItemLoadNewPuzzle.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/save_edit.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/save_edit.gif");
		}
		if (menuIconImage != null){
			jMenuItemSavePuzzle.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/new_wiz.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/new_wiz.gif");
		}
		if (menuIconImage != null){
			jMenuItemCreateNewGameSpace.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/import_wiz.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/import_wiz.gif");
		}
		if (menuIconImage != null){
			jMenuItemJoinGameSpace.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/export_wiz.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/export_wiz.gif");
		}
		if (menuIconImage != null){
			jMenuItemLeaveGameSpace.setIcon(new ImageIcon(menuIconImage));
		}


		url = this.getClass().getResource("/cyteDorRes/iconenabled/link_obj.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/link_obj.gif");
		}

		if (menuIconImage != null){
			jMenuItemConnect.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/disconnect_co.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{	
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/disconnect_co.gif");
		}

		if (menuIconImage != null){
			jMenuItemDisconnect.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/help_view.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/help_view.gif");
		}

		if (menuIconImage != null){
			jMenuItemSetUserID.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/selected_mode.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/selected_mode.gif");
		}

		if (menuIconImage != null){
			jMenuItemCheckAnswer.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/linkto_help.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/linkto_help.gif");
		}
		if (menuIconImage != null){
			jMenuItemAbout.setIcon(new ImageIcon(menuIconImage));
		}

		url = this.getClass().getResource("/cyteDorRes/iconenabled/off.gif");
		if (url != null){
			menuIconImage = Toolkit.getDefaultToolkit().getImage(url);
		}else{
			menuIconImage = Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/iconenabled/off.gif");
		}
		if (menuIconImage != null){
			jMenuItemToggleKeyControl.setIcon(new ImageIcon(menuIconImage));
		}


		jMenuItemLoadNewPuzzle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performLoadNewPuzzle(evt);
			}
		});

		jMenuItemSavePuzzle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performSavePuzzle(evt);
			}
		});

		jMenuItemClosePuzzle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performClosePuzzle(evt);
			}
		});

		jMenuItemCreateNewGameSpace.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performCreateNewGameSpace(evt);
			}
		});

		jMenuItemJoinGameSpace.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performJoinGameSpace(evt);
			}
		});

		jMenuItemLeaveGameSpace.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performLeaveGameSpace(evt);
			}
		});

		jMenuItemExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performExit(evt);
			}
		});

		jMenuItemConnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performConnect(evt);
			}
		});

		jMenuItemDisconnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performDisconnect(evt);
			}
		});

		jMenuItemCheckAnswer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performCheckAnswer(evt);
			}
		});

		jMenuItemSetUserID.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performSetUserID(evt);
			}
		});

		jMenuItemAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performAbout(evt);
			}
		});

		jMenuItemToggleKeyControl.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performToggleKeyControl(evt);
			}
		});


		// build a menu.
		jMenuPuzzle.add(jMenuItemLoadNewPuzzle);
		jMenuPuzzle.add(jMenuItemClosePuzzle);
		jMenuPuzzle.add(new JSeparator());
		jMenuPuzzle.add(jMenuItemSavePuzzle);
		jMenuPuzzle.add(new JSeparator());
		jMenuPuzzle.add(jMenuItemExit);

		jMenuGame.add(jMenuItemCreateNewGameSpace);
		jMenuGame.add(jMenuItemJoinGameSpace);
		jMenuGame.add(jMenuItemLeaveGameSpace);

		jMenuTuple.add(jMenuItemConnect);
		jMenuTuple.add(jMenuItemDisconnect);

		jMenuHelp.add(jMenuItemSetUserID);
		jMenuHelp.add(new JSeparator());
		jMenuHelp.add(jMenuItemCheckAnswer);
		jMenuHelp.add(new JSeparator());
		jMenuHelp.add(jMenuItemToggleKeyControl);
		jMenuHelp.add(new JSeparator());
		jMenuHelp.add(jMenuItemAbout);

		// build a menu bar
		jPuzzleMenuBar.add(jMenuPuzzle);
		jPuzzleMenuBar.add(jMenuGame);
		jPuzzleMenuBar.add(jMenuTuple);
		jPuzzleMenuBar.add(jMenuHelp);

		this.setJMenuBar(jPuzzleMenuBar);

	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Internal utility methods
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * clears the words from the word input text box and brings focus into the text input
	 * field so that user does not have to move the mouse to put focus into the text input
	 * field.
	 */
	private void setFocusToWordInputBox() {
		this.wordInputTextField.setText("");

		//if key control is turned off, we put the focus on the input field.
		if (!gridArea.isUseKeyControl()){
			this.wordInputTextField.requestFocusInWindow();
		}		
	}

	/**
	 * This method allows us to put a custom message to the left side lower panel.
	 */
	private void updateLabelMessage(String txt){
		this.msgArea.setText(txt);
	}


	/** This method sets all of the user input areas as disabled.
	 */
	private void  disableUserInputArea(){
		// The text is cleared whenever input is disabled, so an old guess is not shown for the
		// next selected word.
		this.wordInputTextField.setText("");
		this.wordInputTextField.setOpaque(false);
		this.wordInputTextField.setEnabled(false);

		this.submitBtn.setEnabled(false);
		wordInputArea.setCursor(HOURGLASS_CURSOR);
	}

	/**
	 * sets the user input area as enabled to receive the user input. */
	private void  enableUserInputArea(){
		this.wordInputTextField.setEnabled(true);
		this.wordInputTextField.setOpaque(true);
		this.submitBtn.setEnabled(true);
		wordInputArea.setCursor(NORMAL_CURSOR);

		// user's focus must be jumped to the text input area.
		setFocusToWordInputBox();
	}	


	/** helper method to update the puzzle. */

	private void updatePuzzleUI(){
		manipulateGameTitle();
		manipulateGameMenus();
		hintAcross.updateUI();
		hintDown.updateUI();
		puzzleArea.updateUI();		
	}


	/** This method manipulates the game title and adds more information to it as
	 * needed. 
	 */
	private void manipulateGameTitle(){
		// The initial "Crossword Puzzle Game" part is constant.
		// then it adds server address info to that.
		// then it adds the current gamespace id info
		// then it adds the currently open crossword puzzle file name info

		String title = WINDOW_TITLE;
		if (CTRGameSet.getState(CTRGameSet.STATE_SERVER_MASK) != 0){
			title += " (" + CTRGameSet.getCurrentServerAddress() + ") ";
			if (CTRGameSet.getState(CTRGameSet.STATE_GAMESPACE_MASK) != 0){
				title += " - " + CTRGameSet.getGameID();
				if (CTRGameSet.getState(CTRGameSet.STATE_PUZZLE_MASK) != 0){
					title += " : " + DMPuzzle.getPuzzle().getPuzzle_filename();
				}
			}
		}
		this.setTitle(title);
	}
	
		
	/**
	 * This method manipulates the game menus depending upon CTRGameSet's state values.
	 */
	private void manipulateGameMenus(){

		// game server is not connected
		if (CTRGameSet.getState(CTRGameSet.STATE_SERVER_MASK) == 0){
			this.jMenuItemDisconnect.setEnabled(false);
			this.jMenuItemConnect.setEnabled(true);
		}
		// game server is connected
		else{
			this.jMenuItemDisconnect.setEnabled(true);
			this.jMenuItemConnect.setEnabled(false);
		}

		// neither server connection nor game space.
		if (CTRGameSet.getState(CTRGameSet.STATE_SERVER_MASK | CTRGameSet.STATE_GAMESPACE_MASK) == 0){
			this.jMenuItemCreateNewGameSpace.setEnabled(false);
			this.jMenuItemJoinGameSpace.setEnabled(false);
			this.jMenuItemLeaveGameSpace.setEnabled(false);
		}

		// connected, but game space is not created or joined yet
		else if (CTRGameSet.getState(CTRGameSet.STATE_GAMESPACE_MASK) == 0){
			this.jMenuItemCreateNewGameSpace.setEnabled(true);
			this.jMenuItemJoinGameSpace.setEnabled(true);
			this.jMenuItemLeaveGameSpace.setEnabled(false);			
		}

		// game space is created or joined
		else {
			this.jMenuItemCreateNewGameSpace.setEnabled(false);
			this.jMenuItemJoinGameSpace.setEnabled(false);
			this.jMenuItemLeaveGameSpace.setEnabled(true);							
		}

		// neither server connection nor puzzle.
		if (CTRGameSet.getState(CTRGameSet.STATE_SERVER_MASK | CTRGameSet.STATE_PUZZLE_MASK) == 0) {
			this.jMenuItemLoadNewPuzzle.setEnabled(false);
			this.jMenuItemClosePuzzle.setEnabled(false);
			this.jMenuItemSavePuzzle.setEnabled(false);
			this.jMenuItemCheckAnswer.setEnabled(false);
			jMenuItemToggleKeyControl.setEnabled(false);
		}

		// puzzle is not loaded yet.
		else if (CTRGameSet.getState(CTRGameSet.STATE_PUZZLE_MASK) == 0){
			this.jMenuItemLoadNewPuzzle.setEnabled(true);
			this.jMenuItemClosePuzzle.setEnabled(false);
			this.jMenuItemSavePuzzle.setEnabled(false);
			this.jMenuItemCheckAnswer.setEnabled(false);
			jMenuItemToggleKeyControl.setEnabled(false);
		}

		// puzzle is loaded.
		else {
			this.jMenuItemLoadNewPuzzle.setEnabled(true);
			this.jMenuItemClosePuzzle.setEnabled(true);
			this.jMenuItemSavePuzzle.setEnabled(true);
			this.jMenuItemCheckAnswer.setEnabled(true);
			jMenuItemToggleKeyControl.setEnabled(true);
		}		
	}


	/**
	 * This is a cleanup method that does clean up the list display of words and
	 * hints in the puzzle area.
	 */
	private void clearPuzzleUI(){
		// The button lists are emptied with the panels so the highlight loops never walk buttons
		// from a closed puzzle.
		downButtonList.clear();
		acrossButtonList.clear();

		hintAcross.removeAll();
		hintAcross.updateUI();
		hintDown.removeAll();
		hintDown.updateUI();

		DMPuzzle.clearPuzzle();

		// The grid stays disabled until loadPuzzle or performJoinGameSpace enables it again.
		gridArea.setGridEnabled(false);
		puzzleArea.updateUI();

	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// java.awt event listener implementations (control actions)
	//////////////////////////////////////////////////////////////////////////////////////////////////////


	/**
	 * \brief whenever one of the hint buttons is pressed, the matching word becomes
	 * the currently selected word and its cells are marked as selected.
	 * 
	 * @param evt This is a parameter that has the information about which hint button got pressed.
	 */
	public void actionPerformed(ActionEvent evt) {

		// A JButton's action command is its text, so the "[n] hint" string is rebuilt here for
		// each word to find the button's word. The format must match buildHintButtonsAtRuntime and
		// wordBlockSelected exactly. If two words produce the same text, the first in wordlist
		// wins.
		String command = evt.getActionCommand();
		String hint = null;
		for (DMWord word : DMPuzzle.getPuzzle().wordlist) {

			hint = "[" +  getMappedCellNumber(word.getStartingCellNo())+"] " + word.getHints();
			if(hint.equals(command)) {
				//Once a hintbox is clicked, the word associated with that hint must be
				//set as the currently selected word on the puzzle object.
				DMPuzzle.getPuzzle().setCurrentlySelectedWord(word);

				//the word associated with the particular hint is used to get the list of all the cells
				//that needs to be highlighted for answering.
				for(DMCell cell : word.celllist) {
					cell.setSelected(true);
				}
				break;
			}
		}

		// Highlighting and enabling the input area run after the loop, once the clicked word is
		// the current selection.
		wordBlockSelected();
		this.repaint();
	}



	/**
	 * When a word is selected
	 * 1. the hint button of the word is highlighted and scrolled into view
	 * 2. the user input area is enabled.
	 */
	public void wordBlockSelected() {
		// This requires a currently selected word. The hint text is rebuilt to find its button in
		// the list for the word's orientation. The other list is reset to its default background
		// so only one hint is highlighted.
		DMWord word = DMPuzzle.getPuzzle().getCurrentlySelectedWord();

		String hintText="[" + getMappedCellNumber(word.getStartingCellNo())+"] "
		+ word.getHints();

		if (word.getWordOrientation() == DMWord.DOWN_ENTRY) {
			for (JButton btn : downButtonList) {
				if (btn.getText().equals(hintText)){
					btn.setBackground(Color.YELLOW);
					hintDown.scrollRectToVisible(
							new Rectangle(btn.getX(), btn.getY(),btn.getWidth(),btn.getHeight()));
				}else{
					btn.setBackground(null);
				}
			}
			for (JButton btn : acrossButtonList) {
				btn.setBackground(null);
			}

		}
		else if (word.getWordOrientation() == DMWord.ACROSS_ENTRY) {

			for (JButton btn : acrossButtonList) {
				if (btn.getText().equals(hintText)){
					btn.setBackground(Color.YELLOW);
					hintAcross.scrollRectToVisible(
							new Rectangle(btn.getX(), btn.getY(),btn.getWidth(),btn.getHeight()));
				}else{
					btn.setBackground(null);
				}
			}

			for (JButton btn : downButtonList) {
				btn.setBackground(null);
			}

		}else{
			System.err.println("Program Logic Error - should not get here.");
		}

		enableUserInputArea();
	}

	/**
	 * When a word block is deselected, the color of the hints must change back to the regular.
	 */	
	public void wordBlockNotSelected(){

		for (JButton btn : downButtonList) {
			btn.setBackground(null);
			btn.updateUI();
		}
		for (JButton btn : acrossButtonList) {
			btn.setBackground(null);
			btn.updateUI();
		}

		disableUserInputArea();

		DMPuzzle.getPuzzle().setCurrentlySelectedWord(null);
		DMPuzzle.getPuzzle().clearSelectedCells();	

		gridArea.updateUI();
	}


	// some callback handling routines.
	// this UI must always register 2 types of callbacks.
	// 	entry entered callback
	//	command callback

	public void callbackCommandFiredEvent(String command){
		CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();

		// user 1 issued command "LOAD"
		if (command.equals(CommandTuple.CMD_LOAD)){
			// load puzzle and enable the puzzle for each user.
			// update ui
			loadPuzzle(gameSpace);
		}
		// user 1 issued command "CLOSE"
		if (command.equals(CommandTuple.CMD_CLOSE)){
			// close puzzle and disable the puzzle for each user.
			// update ui
			closePuzzle();
		}
	}

	public void callbackEntryEnteredEvent(String guess, String word, String hint, int starting_point) {
		//after a user guess word callback has been fired to the tuple space,
		//an entry with the user's guess answer has arrived.

		DMPuzzle puzzle = DMPuzzle.getPuzzle();

		//search for a matching DMWord object in wordlist.
		DMWord match = null;
		// A word matches only if its text, hint and starting cell are all equal to the entry's
		// fields.
		for (DMWord targetWord : puzzle.wordlist) {
			if (targetWord.getWord().equals(word) &&
					targetWord.getHints().equals(hint) &&
					targetWord.getStartingCellNo() == starting_point){
				match = targetWord;
				break;
			}
		}


		//once the matching DMWord object has been found, then based on its orientation value (across or down)
		//the guess field of the appropriate DMCell objects are set.
		//match.celllist is a list of DMCell objects.

		//if the word is across, then set across_guess for each cell as each character of the user guess.
		if (match.getWordOrientation() == DMWord.ACROSS_ENTRY) {
			int index = 0;
			for (DMCell cell : match.celllist) {
				cell.setAcross_guess(""+guess.charAt(index++));
			}
		}

		//if the word is down, then set down_guess for each cell with the guess corresponding character.
		else if (match.getWordOrientation() == DMWord.DOWN_ENTRY) {
			int index = 0;
			for (DMCell cell : match.celllist) {
				cell.setDown_guess(""+guess.charAt(index++));
			}
		}
		gridArea.updateUI();
	}




	/**
	 * close puzzle callback.
	 */

	private void closePuzzle(){
		// only if a puzzle is loaded,
		// we need to clean up the ui.

		if (DMPuzzle.getPuzzle() != null){
			performClosePuzzle(null);
		}
	}

	/**
	 * load puzzle callback
	 */
	private void loadPuzzle(CastingTupleSpace gameSpace){

		// The map is marked not ready while it is rebuilt and set ready only after the puzzle is
		// joined.
		setEntryIDMapReady(false);
		
		// The puzzle is read from the tuple space before numbering, because the numbering walks
		// DMPuzzle's wordlist.
		CTRGameSet.loadPuzzleFromTupleSpace(gameSpace);


		// grab all of the words and number their starting cells.

		int index = 0;

		Vector<Integer> startingCellNoList = new Vector<Integer>();
		Map<Integer, DMWord> a_map = new TreeMap<Integer, DMWord>();

		// Each word gets a sort key of starting cell plus 1000 for across or plus 2000 for down.
		// Cell 5 across becomes 1005, cell 12 across becomes 1012 and cell 5 down becomes 2005.
		// The TreeMap therefore lists all across hints by starting cell, then all down hints. Two
		// words with the same orientation and starting cell share a key, so the later one replaces
		// the earlier.
		for (DMWord word: DMPuzzle.getPuzzle().wordlist){
			int key = word.getStartingCellNo();

			// across words sort before down words
			if (word.getWordOrientation() == DMWord.ACROSS_ENTRY)
				key += 1000;
			else
				key += 2000;

			// A starting cell used by both an across and a down word is added once. Both hints
			// then show the same "[n]" label.
			if (!startingCellNoList.contains(word.getStartingCellNo())){
				startingCellNoList.add(word.getStartingCellNo());
			}
			a_map.put(key, word);
		}

		//sorts the starting cell numbers in ascending order.
		Collections.sort(startingCellNoList);

		//the starting cell numbers are used as Integer objects to keep track
		//of the line number associated with the word hint.
		for (Integer startingCellNo : startingCellNoList) {
			int stnum = startingCellNo.intValue();
			System.out.println("st num => " + stnum);
			entryIDMap.put(stnum,++index);
			System.out.println("index => " + index);
		}

		for (DMWord word: a_map.values()){
			buildHintButtonsAtRuntime(word);
		}

		// The puzzle state bit is set before joining the puzzle, so the menus and title refreshed
		// below see a loaded puzzle.
		CTRGameSet.setState(CTRGameSet.STATE_PUZZLE);

		CTRGameSet.joinPuzzle(gameSpace);
		setEntryIDMapReady(true);

		gridArea.setGridEnabled(true);
		updatePuzzleUI();
	}

	public void firePuzzleLoadingCallback(){
		CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();
		CTRGameSet.fireCommandCallback(gameSpace, CommandTuple.CMD_LOAD);
	}

	public void firePuzzleClosingCallback(){
		CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();
		CTRGameSet.fireCommandCallback(gameSpace, CommandTuple.CMD_CLOSE);
	}


	public void fireUserGuessEnteredCallback(){
		//get me a tuple space
		CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();
		CTRGameSet.fireCommandCallback(gameSpace, CommandTuple.CMD_LOAD);
	}

	// registers the command callback and the entry entered callback with the tuple space.
	private void registerCallbacks(){
		CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();

		// The numbers returned here are what deregisterCallbacks passes back. They stay -1 until
		// this has run.
		commandCallBackNum = CTRGameSet.registerCommandCallBack(
				gameSpace);
				
		entryEnteredCallBackNum = CTRGameSet.registerEntryEnteredCallBack(
						gameSpace);

	}

	// set by registerCallbacks
	private int commandCallBackNum = -1;
	private int entryEnteredCallBackNum = -1;


	private void deregisterCallbacks(){
		CastingTupleSpace gameSpace = ServerConnectionHandler.getCyteDorBag();
		CTRGameSet.deregisterCallBack(gameSpace, commandCallBackNum);
		CTRGameSet.deregisterCallBack(gameSpace, entryEnteredCallBackNum);
	}


	private void performConnect(ActionEvent evt) {

		// This local serverAddress hides the static field of the same name. Only the address typed
		// here is used in this method.
		String serverAddress = JOptionPane.showInputDialog(this,
				"Please enter a server address", "127.0.0.1");

		// A cancelled dialog returns null and takes the else branch. The server bit is unset just
		// as when a connection fails.
		if (serverAddress != null) {
			this.setCursor(HOURGLASS_CURSOR);
			boolean result = ServerConnectionHandler.connectServer(serverAddress);
			this.setCursor(NORMAL_CURSOR);
			if (result == false) {
				updateLabelMessage("Server is not running on " + serverAddress
						+ ", please check your server address");
				JOptionPane.showMessageDialog(this,
						"Server is not running, please check your server address",
						"I cannot connect to the server.", JOptionPane.ERROR_MESSAGE, null);
				CTRGameSet.setCurrentServerAddress(null);
				CTRGameSet.unsetState(CTRGameSet.STATE_SERVER);
				updatePuzzleUI();
				return;
			} else {
				updateLabelMessage("connected to the server running on " + serverAddress);
				CTRGameSet.setCurrentServerAddress(serverAddress);
				CTRGameSet.setState(CTRGameSet.STATE_SERVER);
				updatePuzzleUI();
			}
		} else {
			updateLabelMessage("Server address is not defined...");
			JOptionPane.showMessageDialog(this,
					"Server address is not defined...",
					"I cannot connect to the server.", JOptionPane.ERROR_MESSAGE, null);
			CTRGameSet.setCurrentServerAddress(null);
			CTRGameSet.unsetState(CTRGameSet.STATE_SERVER);
			updatePuzzleUI();
		}
	}

	/**
	 * This method does the disconnect server command implementation.
	 * @param evt This is an event.
	 */
	private void performDisconnect(ActionEvent evt) {


		// Tear-down runs in reverse order: puzzle, then game space, then server. Both earlier
		// steps still use the connection. Comparing with the full mask checks that the whole
		// puzzle bit group is set.
		if (CTRGameSet.getState(CTRGameSet.STATE_PUZZLE_MASK) == CTRGameSet.STATE_PUZZLE){
			performClosePuzzle(evt);
		}
		if (CTRGameSet.getState(CTRGameSet.STATE_GAMESPACE_MASK) == CTRGameSet.STATE_GAMESPACE){
			performLeaveGameSpace(evt);
		}

		updateLabelMessage("server is not connected...");
		// The server address is cleared and the server bit unset only after the tuple space is
		// released.
		ServerConnectionHandler.disconnectServer();
		CTRGameSet.setCurrentServerAddress(null);

		CTRGameSet.unsetState(CTRGameSet.STATE_SERVER);				

		updatePuzzleUI();

	}


	private void performCreateNewGameSpace(ActionEvent evt) {

		String newBagName = null;
		// gets game space name from the user
		while ((newBagName == null) || (newBagName.length() == 0)) {
			newBagName = JOptionPane.showInputDialog(this,
					"Please enter a new gamespace name");
			// Cancel creates no game space.
			if (newBagName == null){
				return;
			}
		}
		createNewGameSpace(newBagName);
	}

	private void performCreateNewGameSpace() {
		// This is used when a puzzle is loaded outside any game space, so the space takes the
		// puzzle's file name.
		String newBagName = DMPuzzle.getPuzzle().getPuzzle_filename();
		createNewGameSpace(newBagName);
	}

	private void performToggleKeyControl(ActionEvent evt){

		// The menu text always names the current mode and the action that switches it.
		if (gridArea.isUseKeyControl()){
			gridArea.setUseKeyControl(false);
			jMenuItemToggleKeyControl.setIcon(new ImageIcon(this.getClass().getResource("/cyteDorRes/iconenabled/off.gif")));
			jMenuItemToggleKeyControl.setText(TXT_L2_KEYCTR_OFF);
		}
		else{
			gridArea.setUseKeyControl(true);
			jMenuItemToggleKeyControl.setIcon(new ImageIcon(this.getClass().getResource("/cyteDorRes/iconenabled/on.gif")));
			jMenuItemToggleKeyControl.setText(TXT_L2_KEYCTR_ON);
		}
	}




	// creates a game space; a number is appended to the name if it is already taken.

	private void createNewGameSpace(String game_space_name){

		CastingTupleSpace gameSpace =  ServerConnectionHandler.getCyteDorBag();

		if (CTRGameSet.isTheGameNameUnique(gameSpace, game_space_name) == false) {

			// Numbers are appended from 0 until the name is unique. If "abc" and "abc0" are taken,
			// the space is named "abc1" and the user is told.
			int appendixNum = 0;

			String originalGameSpaceName = game_space_name;

			game_space_name = originalGameSpaceName + appendixNum++;
			while (CTRGameSet.isTheGameNameUnique(gameSpace, game_space_name) == false) {
				game_space_name = originalGameSpaceName + appendixNum++;
			}

			JOptionPane.showMessageDialog(this, "A game space (" + originalGameSpaceName
					+ ") already exists. Instead a new game space, "
					+ game_space_name + " has been created");
		}

		CTRGameSet.createNewGameSpace(gameSpace, game_space_name);

		CTRGameSet.login(gameSpace);
		CTRGameSet.setState(CTRGameSet.STATE_GAMESPACE);

		// game space is created.
		// menu items must change
		updatePuzzleUI();
		// Callbacks are registered only after the space exists and the user has logged in.
		// performLeaveGameSpace deregisters them.
		registerCallbacks();
	}

	private void performSavePuzzle(ActionEvent evt) {

		DMPuzzle puzzle = DMPuzzle.getPuzzle();

		if (puzzle != null) {

			String filename = getFilenameFromUser();

			if (filename != null) {
				puzzle.writeToFile(filename);
				updateLabelMessage("File " + filename + " saved.");
			}
		}
	}

	private String getFilenameFromUser() {
		FileDialog fd = new FileDialog(this, "Save Puzzle File", FileDialog.SAVE);
		fd.setFile("*.puz");
		fd.setVisible(true);
		fd.setModal(true);
		// the dialog was cancelled
		if (fd.getFile() == null) {
			return null;
		}
		return fd.getDirectory() + fd.getFile();
	}

	private void performJoinGameSpace(ActionEvent evt) {
		// join game space
		CastingTupleSpace gameSpace =  ServerConnectionHandler.getCyteDorBag();


		List<String> gameSpaceNameList = CTRGameSet.getGameIDStringList(gameSpace);

		// in case where there is no existing gamespaces.
		if (gameSpaceNameList.size() == 0){
			JOptionPane.showMessageDialog(this, "There is no open game space to join, please create one.");
			return;
		}

		// The names are copied into an array because JOptionPane's selection dialog takes an array
		// of options. The first name is preselected.
		Object []optionList = new String[gameSpaceNameList.size()];
		int i = 0;
		for (String name:gameSpaceNameList){
			optionList[i++] = name;
		}


		String selectedSpaceName = (String) JOptionPane.showInputDialog(this,
				"Select an gamespace to join", "Join GameSpace",
				JOptionPane.PLAIN_MESSAGE, null, optionList,
				optionList[0]);

		// A cancelled selection returns null, and nothing is joined.
		if ( (selectedSpaceName == null) || (selectedSpaceName.length() == 0) ){
			return;
		}

		// The game space is joined and logged into before the state bit is set and the callbacks
		// are registered. Callbacks are only registered once a game space exists.
		CTRGameSet.joinGameSpace(gameSpace, selectedSpaceName);
		CTRGameSet.login(gameSpace);
		CTRGameSet.setState(CTRGameSet.STATE_GAMESPACE);

		// menu items must change
		updatePuzzleUI();
		registerCallbacks();
		// Callbacks are registered before this check, so a later LOAD or CLOSE still reaches a
		// user who joined a space with no puzzle.
		if (CTRGameSet.isThereOpenPuzzleInGameSpace(gameSpace) == false){
			return;
		}

		CTRGameSet.loadPuzzleFromTupleSpace(gameSpace);

		// grab all of the words and number their starting cells.

		int index = 0;

		Vector<Integer> startingCellNoList = new Vector<Integer>();
		Map<Integer, DMWord> a_map = new TreeMap<Integer, DMWord>();

		// This numbering must stay identical to loadPuzzle, so players who join and players who
		// load see the same labels and hint order.
		for (DMWord word: DMPuzzle.getPuzzle().wordlist){
			int key = word.getStartingCellNo();

			// across words sort before down words
			if (word.getWordOrientation() == DMWord.ACROSS_ENTRY)
				key += 1000;
			else
				key += 2000;

			if (!startingCellNoList.contains(word.getStartingCellNo())){
				startingCellNoList.add(word.getStartingCellNo());
			}
			a_map.put(key, word);
		}

		Collections.sort(startingCellNoList);
		for (Integer startingCellNo : startingCellNoList) {
			int stnum = startingCellNo.intValue();
			entryIDMap.put(stnum,++index);
		}

		for (DMWord word: a_map.values()){
			buildHintButtonsAtRuntime(word);
		}

		setEntryIDMapReady(true);

		puzzleArea.updateUI();
		hintAcross.updateUI();
		hintDown.updateUI();

		CTRGameSet.setState(CTRGameSet.STATE_PUZZLE);

		CTRGameSet.joinPuzzle(gameSpace);

		gridArea.setGridEnabled(true);
		updatePuzzleUI();

	}


	private void performLeaveGameSpace(ActionEvent evt) {

		// The puzzle is closed while this user is still in the space, so the last-user check for
		// the puzzle runs against the right space.
		if (CTRGameSet.getState(CTRGameSet.STATE_PUZZLE_MASK) == CTRGameSet.STATE_PUZZLE){
			performClosePuzzle(evt);
		}

		CastingTupleSpace gameSpace =  ServerConnectionHandler.getCyteDorBag();
		CTRGameSet.leaveGameSpace(gameSpace);
		// the last user to leave deletes the space
		int numOfUsers = CTRGameSet.countUsers(gameSpace);
		if (numOfUsers == 0){
			CTRGameSet.deleteSpace(gameSpace);
		}

		CTRGameSet.setGameID(null);
		CTRGameSet.unsetState(CTRGameSet.STATE_GAMESPACE);
		updateLabelMessage("");

		updatePuzzleUI();
		// Callback numbers registered on joining or creating are released last, after the state
		// and menus are reset.
		deregisterCallbacks();		
	}


	private void performLoadNewPuzzle(ActionEvent evt) {

		CastingTupleSpace gameSpace =  ServerConnectionHandler.getCyteDorBag();

		// Outside a game space nobody is counted. A window with no puzzle of its own (after Quit
		// Puzzle) is not among the users counted, so any user there is another player.
		int numOfUsers = (CTRGameSet.getState(CTRGameSet.STATE_GAMESPACE_MASK) == CTRGameSet.STATE_GAMESPACE) ? CTRGameSet.countPuzzleUsers(gameSpace) : 0;
		boolean ownPuzzle = (CTRGameSet.getState(CTRGameSet.STATE_PUZZLE_MASK) == CTRGameSet.STATE_PUZZLE);

		System.err.println("USER COUNT - " + numOfUsers);

		// A count of 1 closes the puzzle locally without telling anyone. With other users the
		// group is asked first, and a yes also broadcasts CLOSE. Dismissing the dialog gives
		// neither YES nor NO and continues to the file dialog.
		if (ownPuzzle && numOfUsers == 1){
			//1. close the puzzle
			performClosePuzzle(evt);
		}else if (numOfUsers > (ownPuzzle ? 1 : 0)){
			int user_response = JOptionPane.showConfirmDialog(this,
					"There are other people in your group still playing the puzzle.\n" +
					"Does your group really want to play a new puzzle?",
					"Warning...",
					JOptionPane.YES_NO_OPTION);

			if ( user_response == JOptionPane.YES_OPTION ) {

				// 1. close the puzzle
				// 2. fire puzzle closing callback.
				if (ownPuzzle){
					performClosePuzzle(evt);
				}
				firePuzzleClosingCallback();

			}else if ( user_response ==  JOptionPane.NO_OPTION ) {
				return;
			}
		}



		FileDialog fd = new FileDialog(this, "Open Puzzle File", FileDialog.LOAD);
		fd.setFile("*.puz");
		fd.setVisible(true);
		fd.setModal(true);

		// getFile is null when the dialog is cancelled.
		String filename = fd.getFile();

		DMPuzzle puzzle = null;

		if (filename != null) {
			if (DMPuzzle.readFromFile(fd.getDirectory() + filename ) == true){
				puzzle = DMPuzzle.getPuzzle();
			}else{
				updateLabelMessage("Puzzle file not opened");
				return;
			}

			puzzle.setPuzzle_filename(filename);

			// Without a game space there is nowhere to write the puzzle. One is created and named
			// after the puzzle file.
			if (CTRGameSet.getState(CTRGameSet.STATE_GAMESPACE_MASK) != CTRGameSet.STATE_GAMESPACE ){
				performCreateNewGameSpace();
			}

			updateLabelMessage("Puzzle file " + filename + " opened.");
			// The puzzle is written to the tuple space before LOAD is fired, so every receiver of
			// the command can read it in loadPuzzle.
			CTRGameSet.writePuzzleToTupleSpace(gameSpace);			

			// fire puzzle_loading callback
			firePuzzleLoadingCallback();
			CTRGameSet.setState(CTRGameSet.STATE_PUZZLE);
			updatePuzzleUI();
		}else{
			updateLabelMessage("Puzzle file not opened");
		}
	}


	private void performClosePuzzle(ActionEvent evt) {
		CastingTupleSpace gameSpace =  ServerConnectionHandler.getCyteDorBag();
		// With no tuple space nothing happens, and the puzzle state bit stays set. Several callers
		// pass a null event.
		if (gameSpace != null){
			// leave puzzle
			CTRGameSet.quitPuzzle(gameSpace);
			// Users are counted after quitting, so 0 means this was the last player and the puzzle
			// is removed from the tuple space.
			int numOfUsers = CTRGameSet.countPuzzleUsers(gameSpace);
			if (numOfUsers == 0){
				// clean puzzle from tuple space.
				CTRGameSet.deletePuzzleFromTupleSpace(gameSpace);

			}
			CTRGameSet.unsetState(CTRGameSet.STATE_PUZZLE);
			DMPuzzle.getPuzzle().setPuzzle_filename(null);

			// clearPuzzleUI clears DMPuzzle, so the file name is reset before it runs.
			clearPuzzleUI();
			disableUserInputArea();
			updatePuzzleUI();
		}
	}




	private void performExit(ActionEvent evt) {
		// A WINDOW_CLOSING event is sent so that menu Exit follows the same path as closing the
		// window.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}


	private void performCheckAnswer(ActionEvent evt) {
		// As in CyteDor.checkAnswer, a filled cell is wrong with no guess, with across and down
		// guesses that differ, or with a guess that is not its letter.
		int errorCount = 0;
		for (DMCell[] row : DMPuzzle.getPuzzle().cells) {
			for (DMCell cell : row) {
				String guess = (cell.getAcross_guess() != null) ? cell.getAcross_guess() : cell.getDown_guess();
				if (cell.isFilled() && (guess == null || !guess.equalsIgnoreCase(cell.getLetter())
						|| (cell.getDown_guess() != null && !cell.getDown_guess().equalsIgnoreCase(guess)))) {
					errorCount++;
				}
			}
		}
		updateLabelMessage("Errors found: " + errorCount);
	}

	private void performSetUserID(ActionEvent evt) {
		// setUserID
		String userID = JOptionPane.showInputDialog(this,
				"Please enter a userID", CTRGameSet.getUserID());

		// A cancelled or empty entry keeps the current user ID.
		if (userID != null && userID.length() != 0) {
			CTRGameSet.setUserID(userID);
		}
	}

	private void performAbout(ActionEvent evt) {
		// shows what the program is; the tuple bag is left as it is
		JOptionPane.showMessageDialog(this, WINDOW_TITLE, TXT_L2_ABOUT, JOptionPane.INFORMATION_MESSAGE);
	}


	/**
	 * \brief creates and shows the game window on the event dispatch thread.
	 * */

	public static void run() {
		// The window is built and started on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UIGameWindow gameWindow = new UIGameWindow();
				gameWindow.setVisible(true);
				// start runs after setVisible, so its dialogs have a visible owner.
				gameWindow.start();
			}
		});
	}


	private void start() {


		if (getUserName() != null && getUserName().length() != 0) {
			CTRGameSet.setUserID(getUserName());
		}

		if (getServerAddress() != null && getServerAddress().length() != 0) {

			// A preset user name is applied before connecting.
			boolean result = ServerConnectionHandler.connectServer(getServerAddress());

			if (result == false) {
				updateLabelMessage("Server is not running on " + serverAddress
						+ ", please check your server address");
				JOptionPane.showMessageDialog(this,
						"Server is not running, please check your server address",
						"I cannot connect to the server.", JOptionPane.ERROR_MESSAGE, null);
				CTRGameSet.setCurrentServerAddress(null);
				CTRGameSet.unsetState(CTRGameSet.STATE_SERVER);
				updatePuzzleUI();
			} else {
				updateLabelMessage("connected to the server running on " + serverAddress);
				CTRGameSet.setCurrentServerAddress(serverAddress);
				CTRGameSet.setState(CTRGameSet.STATE_SERVER);
				updatePuzzleUI();
			}

		} else {
			getMe().setVisible(false);
			performConnect(null);
			getMe().setVisible(true);
		}

	}


	/**
	 * This method checks that the guess has the length of the selected word.
	 * 
	 * @param guess the word entered by the user
	 * @return true if input is correct
	 *         false otherwise
	 */
	private boolean checkInputValidity(String guess) { 

		//no need to check for empty string since it is a possible input
		int length_of_correct_answer_word = 
			DMPuzzle.getPuzzle().getCurrentlySelectedWord().getWord().length(); 

		//		 is exactly the range of # cells we have.
		if (guess.length() != length_of_correct_answer_word) {
			JOptionPane.showMessageDialog(this, "Please, enter " + length_of_correct_answer_word
					+ " characters long word", "Warning...", JOptionPane.ERROR_MESSAGE ,null);
			return false;
		} else {
			return true;
		}
	}


	/**
	 * This method is called before a GUI calls System.exit. 
	 */
	private void closeProgram() {
		// This runs the full tear-down: close the puzzle, leave the game space, then disconnect.
		performDisconnect(null);
	}




	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Accessors (Mutators and static methods)
	//
	///////////////////////////////////////////////////////////////////////////////////////////


	/**
	 * Based on key value, return the mapped cell number from 
	 * the hash map.
	 * 
	 * @param key This is an integer parameter. 
	 * @return value This is an integer data to be returned.
	 */
	public int getMappedCellNumber(int key) {
		
		int value = -1;
		if(entryIDMap != null) {
			// The key must be a starting cell number entered by loadPuzzle or
			// performJoinGameSpace. The result is the 1-based label shown in a hint's "[n]"
			// prefix.
			value = entryIDMap.get(key);
		}
		return value;
	}
	public void setEntryIDMapReady(boolean entryIDMapReady) {
		this.entryIDMapReady = entryIDMapReady;
	}
	public boolean isEntryIDMapReady() {
		return entryIDMapReady;
	}



	/**
	 * \description This method returns an instance of this object.
	 */
	public static UIGameWindow getMe() {
		return me;
	}


	public static void setServerAddress(String serverAddress) {
		UIGameWindow.serverAddress = serverAddress;
	}


	public static String getServerAddress() {
		return serverAddress;
	}


	public static void setUserName(String userName) {
		UIGameWindow.userName = userName;
	}


	public static String getUserName() {
		return userName;
	}



	////////////////////////////////////////////////////////////////////
	// Java Swing UI component variables (menus)
	////////////////////////////////////////////////////////////////////

	private JMenuBar jPuzzleMenuBar = null;

	private JMenu jMenuPuzzle = null;
	private JMenuItem jMenuItemLoadNewPuzzle = null;
	private JMenuItem jMenuItemClosePuzzle = null;
	private JMenuItem jMenuItemSavePuzzle = null;

	private JMenu jMenuGame = null;
	private JMenuItem jMenuItemCreateNewGameSpace = null;
	private JMenuItem jMenuItemJoinGameSpace = null;
	private JMenuItem jMenuItemLeaveGameSpace = null;
	private JMenuItem jMenuItemExit = null;

	private JMenu jMenuTuple = null;
	private JMenuItem jMenuItemConnect = null;
	private JMenuItem jMenuItemDisconnect = null;

	private JMenu jMenuHelp = null;
	private JMenuItem jMenuItemCheckAnswer = null;
	private JMenuItem jMenuItemSetUserID = null;
	private JMenuItem jMenuItemAbout = null;
	private JMenuItem jMenuItemToggleKeyControl = null;

	// tier 1 menu strings

	private String TXT_L1_PUZZLE = "Puzzle";
	private String TXT_L1_GAMESPACE = "GameSpace";
	private String TXT_L1_TSERVER = "Server(TS)";
	private String TXT_L1_HELP = "Help";

	// tier 2 menu strings

	private String TXT_L2_LOAD_PUZZLE = "Load New Puzzle...";
	private String TXT_L2_SAVE_PUZZLE = "Save Puzzle...";
	private String TXT_L2_QUIT_PUZZLE = "Quit Puzzle";
	private String TXT_L2_CREATE_GAMESPACE = "Create New GameSpace...";
	private String TXT_L2_JOIN_GAMESPACE = "Join GameSpace...";
	private String TXT_L2_LEAVE_GAMESPACE = "Leave GameSpace";
	private String TXT_L2_EXIT = "Exit";
	private String TXT_L2_CONNECT_SERVER = "Connect to Server...";
	private String TXT_L2_DISCONNECT_SERVER = "Disconnect from Server";
	private String TXT_L2_CHECK_ANSWER = "Check Answers";
	private String TXT_L2_SET_USERID = "Set User ID...";
	private String TXT_L2_KEYCTR_OFF = "Key Control is Off (Turn It On)";
	private String TXT_L2_KEYCTR_ON = "Key Control is On (Turn It Off)";
	private String TXT_L2_ABOUT = "About Crossword Puzzle...";


	private JPanel leftPanel = null;
	private JPanel rightPanel = null;

	////////////////////////////////////////////////////////////////////
	// Java Swing UI component variables (horizontal structure components only)
	////////////////////////////////////////////////////////////////////
	//
	// left panel
	//	puzzleScrollPane
	//  wordInputArea
	//  msgArea
	//
	// right panel
	//	hintArea
	//
	////////////////////////////////////////////////////////////////////

	private JPanel puzzleArea = null;
	private UINonEditableSelectionRect gridArea = null;

	private JPanel hintArea = null;


	//leftPane components
	private JScrollPane puzzleScrollPane = null;

	//rightPane components.
	private JScrollPane scrollHintAcross = null;
	private JScrollPane scrollHintDown = null;
	private JPanel hintAcross = null;
	private JPanel hintDown = null;

	private JPanel wordInputArea = null;
	private JLabel msgArea = null;
	private JTextField wordInputTextField = null;
	private JScrollPane wordInput = null;
	private JButton submitBtn = null;


	/**
	 * \brief main method; starts the game window.
	 */

	public static void main(String[] args) {

		JFrame.setDefaultLookAndFeelDecorated(true);
		
		run();
	}


}
