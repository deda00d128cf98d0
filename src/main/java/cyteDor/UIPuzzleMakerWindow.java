/*
 * Builds and runs the main Swing window of a crossword puzzle editor, with a menu bar, a grid
 * panel, Across and Down hint lists, a word and hint entry area, and a message label. Control
 * passes back and forth between the grid and the entry area. When UIEditableSelectionRect reports
 * a selected block through wordBlockSelected, the grid is disabled and the entry area enabled.
 * Submit or Cancel enables the grid and disables the entry area again. Puzzle data is reached
 * through DMPuzzle's static methods, which the menu actions use to create, open, save and clear a
 * puzzle, while this window rebuilds hint labels and repaints.
 */
package cyteDor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Implements UISelectionRectHolder so that the grid component, which receives this window in its
 * constructor, can call back when a block of cells is or is not selected.
 */
public class UIPuzzleMakerWindow extends JFrame implements UISelectionRectHolder {
	static final long serialVersionUID = 1L;
	// global variables - related to GUI changes
	private Color inputAreaColor = new Color(170, 170, 255);
	/**
	 * Cursor shown over the bottom panel while word entry is disabled; normalCursor replaces it
	 * once a block is selected.
	 */
	private Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Private, so run is the way to create the window. buildGUI must come first, because
	 * disableBottomArea dereferences the text fields and buttons it creates.
	 */
	private UIPuzzleMakerWindow() {
		super();
		buildGUI(); // attach all Swing components so that the UI can be displayed
		disableBottomArea();
	}

	/*
	 * Attach Swing Components to the Main application window: menu bar, puzzle grid, hint lists
	 * and the word/hint input area.
	 */
	private void buildGUI() {
		// set icon image
		// set up the main window with the title "Crossword Puzzle Maker"
		setIconImage(Toolkit.getDefaultToolkit().getImage("resources/cyteDorRes/puzzle.jpg"));
		// With EXIT_ON_CLOSE, JFrame dispatches WINDOW_CLOSING to the listener below first, so
		// closeProgram runs before the process exits.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		setTitle("Crossword Puzzle Maker");

		// handle closing of the Main App Window
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeProgram();
			}
		});

		// start building the components
		Container pane = getContentPane();
		// A vertical BoxLayout stacks the top panel (grid and hints) above the bottom panel (entry
		// area and message).
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		buildMenuBar();
		// The panels must exist before buildUserInputArea, because the input builders read
		// bottomPanel's width.
		buildTopAndBottomPanel();
		buildPuzzleArea();
		buildHintArea();
		buildUserInputArea();
		// Runs after every builder, since it adds the components those builders store in fields.
		addUIComponentsToMasterPane(pane);
		pack();
	}

	/**
	 * Places the grid beside the hint lists in the horizontal top panel, and stacks the word row,
	 * hint row and message label in the vertical bottom panel.
	 */
	private void addUIComponentsToMasterPane(Container pane) {
		// add the components to top and bottom panels
		topPanel.add(puzzleArea);
		topPanel.add(hintArea);
		bottomPanel.add(wordInputArea);
		bottomPanel.add(hintInputArea);
		bottomPanel.add(msgArea);
		// add the top and bottom panels to the pane
		pane.add(topPanel);
		pane.add(bottomPanel);
	}

	private void buildTopAndBottomPanel() {
		topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
		bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
	}

	private void buildUserInputArea() {
		buildWordInputBox();
		buildHintInputBox();
		buildMsgLabel();
	}

	private void buildPuzzleArea() {
		puzzleArea = new JPanel();
		puzzleArea.setBorder(BorderFactory.createTitledBorder("Puzzle:"));
		puzzleArea.setPreferredSize(new Dimension(500, 500));
		// The grid receives this window as its UISelectionRectHolder, which is how selection
		// events reach wordBlockSelected and wordBlockNotSelected.
		gridArea = new UIEditableSelectionRect(this);
		gridArea.setPreferredSize(new Dimension(450, 450));
		puzzleArea.add(gridArea, BorderLayout.CENTER);
	}

	private void buildHintArea() {
		hintArea = new JPanel();
		hintArea.setLayout(new BoxLayout(hintArea, BoxLayout.Y_AXIS));
		hintArea.setPreferredSize(new Dimension(500, 500));

		scrollHintDown = new JScrollPane();
		scrollHintAcross = new JScrollPane();

		// Across and Down labels are appended to these vertically laid out panels, each wrapped in
		// a titled scroll pane half the height of the hint area.
		hintAcross = new JPanel();
		hintAcross.setLayout(new BoxLayout(hintAcross, BoxLayout.Y_AXIS));

		scrollHintAcross = new JScrollPane(hintAcross);
		scrollHintAcross.setBorder(BorderFactory.createTitledBorder("Across"));
		scrollHintAcross.setPreferredSize(new Dimension(500, 250));

		hintDown = new JPanel();
		hintDown.setLayout(new BoxLayout(hintDown, BoxLayout.Y_AXIS));

		scrollHintDown = new JScrollPane(hintDown);
		scrollHintDown.setBorder(BorderFactory.createTitledBorder("Down"));
		scrollHintDown.setPreferredSize(new Dimension(500, 250));

		hintArea.add(scrollHintAcross);
		hintArea.add(scrollHintDown);

	}

	/**
	 * Centred message line that the updateLabel overloads write status text into.
	 */
	private void buildMsgLabel() {
		msgArea = new JLabel();
		msgArea.setPreferredSize(new Dimension(bottomPanel.getWidth(), 30));
		msgArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		msgArea.setAlignmentX(Component.CENTER_ALIGNMENT);
		msgArea.setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	/**
	 * Builds the multi-line hint editor. The equal preferred and maximum size of 1000x100 stops
	 * BoxLayout from stretching the scroll pane, and the trailing glue takes any leftover width.
	 */
	private void buildHintInputBox() {
		// Hint Input Box
		Dimension component_size = new Dimension(1000, 100);
		// hint input text area
		hintInputTextField = new JTextArea();
		hintInputTextField.setBackground(inputAreaColor);

		// get the border and set size
		hintInput = new JScrollPane();
		hintInput.setViewportView(hintInputTextField);
		hintInput.setBorder(BorderFactory.createTitledBorder("Enter hints for the word"));
		hintInput.setPreferredSize(component_size);
		hintInput.setMaximumSize(component_size);

		// add components to hint input area panel
		hintInputArea = new JPanel();
		hintInputArea.setPreferredSize(new Dimension(bottomPanel.getWidth(), 100));
		hintInputArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		hintInputArea.setLayout(new BoxLayout(hintInputArea, BoxLayout.X_AXIS));
		hintInputArea.add(hintInput);
		hintInputArea.add(Box.createHorizontalGlue());
	}

	/**
	 * Builds the word row: the single-line field in a titled scroll pane, then Submit and Cancel
	 * separated by 20-pixel rigid gaps. Every child has its maximum size set, so the final glue
	 * absorbs the extra width.
	 */
	private void buildWordInputBox() {
		Dimension component_size = new Dimension(500, 100);
		Dimension buttonSize = new Dimension(100, 100);

		// word input text field
		wordInputTextField = new JTextField();
		wordInputTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		wordInputTextField.setBackground(inputAreaColor);

		// get the border and set size
		wordInput = new JScrollPane();
		wordInput.setViewportView(wordInputTextField);
		wordInput.setBorder(BorderFactory.createTitledBorder("Enter a word"));
		wordInput.setPreferredSize(component_size);
		wordInput.setMaximumSize(component_size);

		submitBtn = new JButton();
		submitBtn.setPreferredSize(buttonSize);
		submitBtn.setMaximumSize(buttonSize);
		submitBtn.setText("Submit");
		submitBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performSubmit(evt);
			}
		});

		cancelBtn = new JButton();
		cancelBtn.setPreferredSize(buttonSize);
		cancelBtn.setMaximumSize(buttonSize);
		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performCancel(evt);
			}
		});

		// add components to word input area panel
		wordInputArea = new JPanel();
		wordInputArea.setPreferredSize(new Dimension(bottomPanel.getWidth(), 100));
		wordInputArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		wordInputArea.setLayout(new BoxLayout(wordInputArea, BoxLayout.X_AXIS));
		wordInputArea.add(wordInput);
		wordInputArea.add(Box.createRigidArea(new Dimension(20, 0)));
		wordInputArea.add(submitBtn);
		wordInputArea.add(Box.createRigidArea(new Dimension(20, 0)));
		wordInputArea.add(cancelBtn);
		wordInputArea.add(Box.createHorizontalGlue());
	}

	/**
	 * Builds the single "Game" menu. Each item forwards to a perform method; Exit goes through
	 * performWindowClosing, so it takes the same path as the window's close box.
	 */
	private void buildMenuBar() {
		jPuzzleMenuBar = new JMenuBar();
		jMenuFile = new JMenu();
		jMenuItemNew = new JMenuItem();
		jMenuItemOpenFile = new JMenuItem();
		jMenuItemClose = new JMenuItem();
		jMenuItemSave = new JMenuItem();
		jMenuItemSaveAs = new JMenuItem();
		jMenuItemExit = new JMenuItem();

		jMenuFile.setText("Game");

		jMenuItemNew.setText("New...");
		jMenuItemOpenFile.setText("Open File...");
		jMenuItemClose.setText("Close");
		jMenuItemSave.setText("Save");
		jMenuItemSaveAs.setText("Save As...");
		jMenuItemExit.setText("Exit");

		jMenuItemNew.setIcon(new ImageIcon("iconenabled/new_wiz.gif"));
		jMenuItemOpenFile.setIcon(new ImageIcon("iconenabled/fldr_obj.gif"));
		jMenuItemClose.setIcon(new ImageIcon("iconenabled/clear_co.gif"));
		jMenuItemSave.setIcon(new ImageIcon("iconenabled/save_edit.gif"));
		jMenuItemSaveAs.setIcon(new ImageIcon("iconenabled/saveas_edit.gif"));

		jMenuItemExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performWindowClosing(evt);
			}
		});
		jMenuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performFileSaveAs(evt);
			}
		});

		jMenuItemSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performFileSave(evt);
			}
		});

		jMenuItemClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performFileClose(evt);
			}
		});

		jMenuItemOpenFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performFileOpen(evt);
			}
		});

		jMenuItemNew.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				performFileNew(evt);
			}
		});
		jMenuFile.add(jMenuItemNew);
		jMenuFile.add(jMenuItemOpenFile);
		jMenuFile.add(new JSeparator());
		jMenuFile.add(jMenuItemClose);
		jMenuFile.add(new JSeparator());
		jMenuFile.add(jMenuItemSave);
		jMenuFile.add(jMenuItemSaveAs);
		jMenuFile.add(new JSeparator());
		jMenuFile.add(jMenuItemExit);
		jPuzzleMenuBar.add(jMenuFile);

		setJMenuBar(jPuzzleMenuBar);
	}

	/**
	 * A null word is ignored, and an orientation other than across or down adds no label. A word
	 * starting at cell 3 with hint "cat" shows as "[3] cat".
	 */
	private void buildHintLabelsAtRuntime(DMWord createdWord) {
		if (createdWord != null) {
			if (createdWord.getWordOrientation() == DMWord.ACROSS_ENTRY) {
				JLabel a_hint = new JLabel();
				a_hint.setText("[" + createdWord.getStartingCellNo() + "] " + createdWord.getHints());
				// Labels are appended, so they appear in the order this method is called, not
				// sorted by cell number.
				hintAcross.add(a_hint);
			} else if (createdWord.getWordOrientation() == DMWord.DOWN_ENTRY) {
				JLabel a_hint = new JLabel();
				a_hint.setText("[" + createdWord.getStartingCellNo() + "] " + createdWord.getHints());
				hintDown.add(a_hint);
			}
		}
	}

	/**
	 * Empties both hint lists. The repaint calls make the panels redraw without the removed
	 * labels.
	 */
	private void clearHintLabels() {
		hintAcross.removeAll();
		hintDown.removeAll();
		hintAcross.repaint();
		hintDown.repaint();
	}

	/**
	 * Clears both inputs so the next entry starts empty. Turning off opacity hides the input
	 * colour, and the hourglass cursor marks the area as inactive until a block is selected.
	 */
	private void disableBottomArea() {
		wordInputTextField.setText("");
		wordInputTextField.setOpaque(false);
		wordInputTextField.setEnabled(false);
		hintInputTextField.setText("");
		hintInputTextField.setOpaque(false);
		hintInputTextField.setEnabled(false);
		submitBtn.setEnabled(false);
		cancelBtn.setEnabled(false);
		bottomPanel.setCursor(hourglassCursor);
	}

	/**
	 * Unlike disableBottomArea this leaves any text in place. It moves focus to the word field so
	 * typing can start at once.
	 */
	private void enableBottomArea() {
		wordInputTextField.setEnabled(true);
		wordInputTextField.setOpaque(true);
		hintInputTextField.setEnabled(true);
		hintInputTextField.setOpaque(true);
		submitBtn.setEnabled(true);
		cancelBtn.setEnabled(true);
		bottomPanel.setCursor(normalCursor);
		setFocusToWordInputBox();
	}

	private void setFocusToWordInputBox() {
		wordInputTextField.requestFocusInWindow();
	}

	/** ##UISelectionRectHolder interface implementations## */
	@Override
	public void wordBlockSelected() {
		// The grid is disabled first, so the selection cannot change while a word for it is being
		// entered.
		gridArea.disableGridArea();
		enableBottomArea();
	}

	@Override
	public void wordBlockNotSelected() {
		// Only re-enables the grid; the entry area keeps whatever state it has.
		gridArea.enableGridArea();
	}

	/** ##END OF UISelectionRectHolder interface implementations## */

	private String getFilenameFromUser() {
		// FileDialog is modal by default, so setVisible blocks until the user closes it. The
		// result joins directory and file name, for example "dir/" and "a.puz" give "dir/a.puz",
		// and is null when the dialog is cancelled.
		FileDialog fd = new FileDialog(this, "Save Puzzle File", FileDialog.SAVE);
		fd.setFile("*.puz");
		fd.setVisible(true);
		fd.setModal(true);
		// dialog was cancelled
		if (fd.getFile() == null) {
			return null;
		}
		return fd.getDirectory() + fd.getFile();
	}

	public void updateLabel(String txt) {
		msgArea.setText(txt);
	}

	/**
	 * Reports inclusive end coordinates, with a zero width or height counted as 1. For x=2, y=3,
	 * width 4 and height 0 it shows "(2, 3) to (5, 3)".
	 */
	public void updateLabel(Rectangle rect) {
		// Make sure the rectangle's width and height
		// are at least 1.
		int width = rect.width;
		int height = rect.height;
		if (width == 0)
			width = 1;
		if (height == 0)
			height = 1;

		msgArea.setText("Rectangle goes from (" + rect.x + ", " + rect.y + ") to ("
				+ (rect.x + width - 1) + ", " + (rect.y + height - 1) + ").");
	}

	/**
	 * Sends a synthetic WINDOW_CLOSING event through the frame's own handling, so the window
	 * listener and EXIT_ON_CLOSE behave as if the close box were used.
	 */
	private void performWindowClosing(ActionEvent evt) {
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Always asks for a name. The name is stored after writing, so a later Save reuses it without
	 * a dialog.
	 */
	private void performFileSaveAs(ActionEvent evt) {
		DMPuzzle puzzle = DMPuzzle.getPuzzle();
		if (puzzle == null) {
			updateLabel("There is no puzzle opened for saving...");
		} else {
			String filename = getFilenameFromUser();
			if (filename == null) {
				updateLabel("File Saving Failed...");
			} else {
				puzzle.writeToFile(filename);
				puzzle.setPuzzle_filename(filename);
				updateLabel("File " + filename + " saved.");
			}
		}
	}

	/**
	 * Reuses the puzzle's stored file name and asks only when none is set; a cancelled dialog
	 * leaves the puzzle unsaved.
	 */
	private void performFileSave(ActionEvent evt) {
		DMPuzzle puzzle = DMPuzzle.getPuzzle();
		if (puzzle == null) {
			updateLabel("There is no puzzle opened for saving...");
		} else {
			String filename = puzzle.getPuzzle_filename();
			if (filename == null) {
				filename = getFilenameFromUser();
				if (filename == null) {
					updateLabel("File Saving Failed...");
					return;
				}
			}
			puzzle.writeToFile(filename);
			puzzle.setPuzzle_filename(filename);
			updateLabel("File " + filename + " saved.");
		}
	}

	/**
	 * Clears the puzzle, removes every hint label and repaints the grid so it draws without the
	 * old puzzle.
	 */
	private void performFileClose(ActionEvent evt) {
		DMPuzzle.clearPuzzle();
		clearHintLabels();
		gridArea.repaint();
		updateLabel("Puzzle Closed");
	}

	/**
	 * The current puzzle is closed before the dialog, so a cancelled or failed open leaves no
	 * puzzle loaded. Because of short-circuit evaluation, readFromFile is not called when the
	 * dialog was cancelled.
	 */
	private void performFileOpen(ActionEvent evt) {
		performFileClose(evt);
		FileDialog fd = new FileDialog(this, "Open Puzzle File", FileDialog.LOAD);
		fd.setFile("*.puz");
		fd.setVisible(true);
		fd.setModal(true);
		// null when the dialog was cancelled
		String filename = fd.getFile() == null ? null : fd.getDirectory() + fd.getFile();
		if (filename == null || DMPuzzle.readFromFile(filename) == false) {
			updateLabel("File not opened");
		} else {
			DMPuzzle puzzle = DMPuzzle.getPuzzle();
			puzzle.setPuzzle_filename(filename);
			// Rebuilds the hint lists from the loaded word list, in list order.
			for (DMWord word : puzzle.wordlist) {
				buildHintLabelsAtRuntime(word);
			}
			gridArea.repaint();
			// The labels were added after layout, so both hint lists are refreshed to show them.
			hintAcross.updateUI();
			hintDown.updateUI();
			updateLabel("File " + filename + " opened.");
		}
	}

	/**
	 * Hint labels are cleared before the size prompt, so even a rejected size leaves both lists
	 * empty.
	 */
	private void performFileNew(ActionEvent evt) {
		clearHintLabels();
		// get the puzzle size
		String sizeText = JOptionPane.showInputDialog(this, "Please enter puzzle size (1-15)", "7");
		int puzzle_size;
		try {
			// A cancelled dialog returns null, and Integer.valueOf throws NumberFormatException
			// for null as well as for non-numeric text, so both cases end up as 0.
			puzzle_size = Integer.valueOf(sizeText);
		} catch (NumberFormatException e) {
			// cancelled dialog or non-numeric input
			puzzle_size = 0;
		}
		// Accepts 1 to 15: "15" creates a 15X15 square puzzle, while "0", "16" or a cancel only
		// shows "Invalid Puzzle Size".
		if (puzzle_size <= 0 || puzzle_size >= 16) {
			updateLabel("Invalid Puzzle Size");
		} else {
			// create puzzle from size
			DMPuzzle.createPuzzle(puzzle_size, puzzle_size);
			gridArea.repaint();
			sizeText = "Created " + puzzle_size + "X" + puzzle_size + " puzzle.";
			updateLabel(sizeText);
		}
	}

	/**
	 * Both inputs are trimmed before checking. With 4 selected cells, "cats " passes as "cats",
	 * while "cat" gets a warning and the entry area stays open. An empty hint is rejected the same
	 * way.
	 */
	private void performSubmit(ActionEvent evt) {
		DMPuzzle puzzle = DMPuzzle.getPuzzle();
		String word = wordInputTextField.getText();
		String hint = hintInputTextField.getText();
		String msg = "";
		word = word.trim();
		hint = hint.trim();
		// check if the entered word is of correct length
		int selectedCells = puzzle.getNumOfSelectedCells();
		if (selectedCells != word.length()) {
			msg = " You just entered " + word.length() + " char long word. \n" + " Please, Enter "
					+ puzzle.getNumOfSelectedCells() + " char long word as an entry.";
			JOptionPane.showMessageDialog(this, msg, "wrong!",
					JOptionPane.WARNING_MESSAGE);
			return;
		} else if (hint.length() == 0) {
			msg = " Please, provide hint for " + word.toUpperCase();
			JOptionPane.showMessageDialog(this, msg, "wrong!",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		DMWord createdWord = puzzle.createWordEntry(word, hint);
		buildHintLabelsAtRuntime(createdWord);
		// After a word is stored, control returns to the grid. disableBottomArea also clears both
		// inputs, and updateUI refreshes the hint lists so the new label appears.
		gridArea.enableGridArea();
		disableBottomArea();
		gridArea.repaint();
		hintAcross.updateUI();
		hintDown.updateUI();
	}

	/**
	 * Discards the typed text through disableBottomArea and returns to grid selection without
	 * creating a word.
	 */
	private void performCancel(ActionEvent evt) {
		gridArea.enableGridArea();
		disableBottomArea();
		gridArea.repaint();
	}

	private void closeProgram() {
	}

	/**
	 * Entry point. It queues window construction on the Swing event dispatch thread and returns
	 * without waiting for it.
	 */
	public static void run() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new UIPuzzleMakerWindow().setVisible(true);
			}
		});
	}

	/**
	 * Swing components below are created by the build methods during buildGUI and stay null until
	 * then.
	 */
	private javax.swing.JMenuBar jPuzzleMenuBar = null;
	private javax.swing.JMenu jMenuFile = null;
	private javax.swing.JMenuItem jMenuItemNew = null;
	private javax.swing.JMenuItem jMenuItemOpenFile = null;
	private javax.swing.JMenuItem jMenuItemClose = null;
	private javax.swing.JMenuItem jMenuItemSave = null;
	private javax.swing.JMenuItem jMenuItemSaveAs = null;
	private javax.swing.JMenuItem jMenuItemExit = null;

	private JPanel topPanel = null;
	private JPanel bottomPanel = null;
	private JPanel puzzleArea = null;
	/**
	 * Selection grid that calls back into this window; it is enabled and disabled as control
	 * switches to and from the entry area.
	 */
	private UIEditableSelectionRect gridArea = null;
	private JPanel hintArea = null;
	private JScrollPane scrollHintAcross = null;
	private JScrollPane scrollHintDown = null;
	private JPanel hintAcross = null;
	private JPanel hintDown = null;
	private JPanel hintInputArea = null;
	private JPanel wordInputArea = null;
	private JLabel msgArea = null;

	private JTextField wordInputTextField = null;
	private JTextArea hintInputTextField = null;
	private JScrollPane hintInput = null;
	private JScrollPane wordInput = null;
	private JButton submitBtn = null;
	private JButton cancelBtn = null;
}
