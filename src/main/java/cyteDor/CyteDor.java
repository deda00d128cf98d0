package cyteDor;

import com.ibm.tspaces.Callback;
import com.ibm.tspaces.Field;
import com.ibm.tspaces.SuperTuple;
import com.ibm.tspaces.Tuple;
import com.ibm.tspaces.TupleSpace;
import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.SRITuplesException;
import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.CellTuple;
import cyteDor.tuples.ClueTuple;
import cyteDor.tuples.GridTuple;
import cyteDor.tuples.LoginTuple;
import cyteDor.tuples.PuzzleTuple;
import cyteDor.tuples.SolutionTuple;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//To run this program, launch the TupleSpace server first

public class CyteDor implements ActionListener,Callback {
	
	private static String teamID;
	public static int seqNum1;

	// resources_path - default loading path of the project
	private static final String resources_path = "resources/cyteDorRes/" ;
	
	// PUZZLE_ID - the location of the puzzle for puzzle #1
	private static final String PUZZLE_ID = resources_path +"puzzle1.data";

	// REMOTE_HOST_DOMAIN - the remote server on which server is running 
	private static final String REMOTE_HOST_DOMAIN = "tuplespace-host.example";
	
	// LOCAL_HOST_DOMAIN - use local server address on which server is running
	private static final String LOCAL_HOST_DOMAIN = "127.0.0.1" ;
	
	//DEFAULT_PORT Addresses - default server port
	private static final int DEFAULT_PORT=8200;
	
	// CONNECTION_TIMEOUT wait for the server to be up 
	private static final int CONNECTION_TIMEOUT = 10;

	// crosswordSpace - CastingTupleSpace object
	public static CastingTupleSpace crosswordSpace = null;
	
	// SPACE_NAME - name of the tuple space
	private static final String SPACE_NAME = "CrosswordSpace"; 
	
	private JTextPane txpHint = new JTextPane();
	private static 	JLabel[][] GridCells;
	private static 	JLabel[] lblTeamList;
	private JButton btnSubmit = new JButton("Submit");
	private JButton btnCheckAnswer = new JButton("Check Answer");
	private JButton[] btnAcrossHints;
	private 	JButton[] btnDownHints;
	private JTextField txtAnswer = new JTextField(20);
	private static JPanel gridPanel;
	private static JPanel pnlTeams;
	private static JPanel pnlAcross;
	private static JPanel pnlDown;
	private static JPanel submitPanel;
	private static JPanel controlPanel;
	private static JScrollPane scrollAcross;
	private static JScrollPane scrollDown;
	private ClueTuple cTupleCopy;

	private static Integer xDim;
	private static Integer yDim;

	public static final int NONE                 = -1;

	public static final int PUZZLE_MAKER         = 0;
	public static final int PUZZLE_PLAYER        = 1;
	
	public CyteDor(Container pane) {
		pane.setLayout(new BoxLayout(pane,BoxLayout.X_AXIS));

		JPanel leftPanel = new JPanel(); 
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));

		gridPanel = new JPanel();
		submitPanel = new JPanel();
		submitPanel.setLayout(new BorderLayout());
	submitPanel.setPreferredSize( new Dimension(400,50));
		
		controlPanel = new JPanel();
		controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
		controlPanel.setPreferredSize( new Dimension(400,50));

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());

		pnlAcross = new JPanel();
		pnlAcross.setLayout(new BoxLayout(pnlAcross, BoxLayout.Y_AXIS));
		scrollAcross = new JScrollPane(pnlAcross);
		scrollAcross.setBorder(BorderFactory.createTitledBorder("Across"));
		scrollAcross.setPreferredSize(new Dimension(400,250));

		pnlDown = new JPanel();
		pnlDown.setLayout(new BoxLayout(pnlDown, BoxLayout.Y_AXIS));
		scrollDown = new JScrollPane(pnlDown);
		scrollDown.setBorder(BorderFactory.createTitledBorder("Down"));
		scrollDown.setPreferredSize(new Dimension(400,250));
		
		pnlTeams = new JPanel();
		pnlTeams.setLayout(new BoxLayout(pnlTeams, BoxLayout.Y_AXIS));
		pnlTeams.setBorder(BorderFactory.createTitledBorder("Teams:"));
		pnlTeams.setPreferredSize(new Dimension(400,100));

		pane.add(leftPanel);
		pane.add(rightPanel);

		submitPanel.setPreferredSize( new Dimension(400,50));
		
		leftPanel.add(gridPanel);
		leftPanel.add(submitPanel);
		leftPanel.add(controlPanel);

		rightPanel.add(scrollAcross, BorderLayout.PAGE_START);
		rightPanel.add(scrollDown, BorderLayout.CENTER);
		rightPanel.add(pnlTeams, BorderLayout.SOUTH);

		txpHint.setEditable(false);

		txpHint.setPreferredSize(new Dimension(400,100));
		submitPanel.add(txpHint,BorderLayout.NORTH);
		submitPanel.add(txtAnswer, BorderLayout.CENTER);
		
		btnSubmit.setEnabled(false);
		txtAnswer.setEnabled(false);
		btnSubmit.addActionListener(this);
		btnCheckAnswer.addActionListener(this);
		submitPanel.add(btnSubmit, BorderLayout.EAST);

		// The glue is to make check answer the last item in the control panel
		controlPanel.add(Box.createVerticalGlue());
		controlPanel.add(btnCheckAnswer);

	}

	private static void closeProgram() {
		System.out.println("Program closing event...");
		LoginTuple lTupleTemp = new LoginTuple();
		LoginTuple lTuple = new LoginTuple();

		// Check to see if last team playing game
		try {
			// Remove this team from puzzle space
			lTupleTemp.setUserID(teamID);
			// Removing this team's login fires the Delete callback in the other clients, which
			// refreshes their team lists.
			crosswordSpace.delete(lTupleTemp);

			// Check to see if this there are other team playing puzzle
			lTupleTemp = new LoginTuple();
			int count = crosswordSpace.countN(lTupleTemp);

			// With no login left the whole space is emptied, so the next first login loads the
			// puzzle afresh.
			if (count==0) {
				// Last team closed the tuple space so remove all tuples
				deleteAllTuples();
			}

		} catch (TupleSpaceException e1) {
			e1.printStackTrace();
		}

		System.out.println("Bye.  Have a nice day.");
	}

	private static void createAndShowGUI() throws TupleSpaceException,SRITuplesException {
		// Have user choose/create a team name
		
		// Create and set up the window.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JFrame frame = new JFrame();

		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(
				resources_path + "puzzle.jpg"));

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Add a window listener for close button
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
					closeProgram();
			}
		});

		LoginTuple loginTemp = new LoginTuple();

		//Display the window.
		Container contentPane = frame.getContentPane();
		CyteDor demo = new CyteDor(contentPane);
		// test() connects and sets crosswordSpace; it must run before the name check below, which
		// queries the space.
		demo.test();

		boolean isValid = false;
		String msg = "Enter your team name";

		while (isValid==false) {
			teamID=JOptionPane.showInputDialog(frame, msg);

			// if cancel was pressed then clean up program
			if (teamID==null) {
				System.out.println("User cancelled at login...");
				System.exit(0);
			}

			if (teamID.equals("")) {
				// Empty team name
			} else {
				loginTemp.setUserID(teamID);
				// A name is accepted only if no login tuple carries it; an empty name re-prompts
				// with the previous message.
				int count = crosswordSpace.countN(loginTemp);
				if (count==0) {
					isValid=true;
				} else {
					msg = "Team name already exists.  Please choose another.";
				}
			}
		}		
		System.out.println("User name entered: " + teamID);
		
		frame.setTitle("Crossword Puzzle - "+teamID);
		
		// First time user login in so populate with puzzle information
		try {
			login(teamID);
		} catch (TupleSpaceException e1) {
			e1.printStackTrace();
			System.exit(1);
		} catch (SRITuplesException e1) {
			e1.printStackTrace();
			System.exit(1);
		} 

		// In order to make sure there is a puzzle loaded, try to read a login so gaurantee there is at least one user

		loginTemp = new LoginTuple();
		int count = crosswordSpace.countN(loginTemp);
		
		// If number of login == 1 then user is first person so create puzzle
		if (count==1) {
			demo.createPuzzle();
		}

		demo.displayPuzzle();

		// Register callbacks for tuple space events

		CellTuple cellTemp = new CellTuple();
		LoginTuple lTemp = new LoginTuple();
		PuzzleTuple pTemp = new PuzzleTuple();
		
		// This callback will alert when a cell tuple is written to the space
		crosswordSpace.eventRegister("Write", cellTemp.getTuple(),
				demo, true);

		// This callback will alert when a team logs out
		crosswordSpace.eventRegister("Delete", lTemp.getTuple(),
				demo, true);

		// This callback will alert when a team logs in
		crosswordSpace.eventRegister("Write", lTemp.getTuple(),
				demo, true);

		// This callback will alert when puzzle is deleted from space.
		crosswordSpace.eventRegister("Delete", pTemp.getTuple(),
				demo, true);

		// Display the window.
		frame.pack();
		frame.setVisible(true);
	}


	
	public boolean isServerActive(String hostName) throws TupleSpaceException{
		// set the timeout waiting for the server
		TupleSpace.setConnectionWaitTime(CONNECTION_TIMEOUT);

		// check if the TupleSpace server is up
		System.out.println("Trying to connect to server: " + hostName + ":" + DEFAULT_PORT +", waiting .....");
		Tuple serverActive = TupleSpace.status(hostName,DEFAULT_PORT);
		// The server counts as down when status returns null or its first field reads
		// "NotRunning".
		if(serverActive != null && !(serverActive.getField(0).getValue().equals("NotRunning"))){
			System.out.println("Connected to server successfully!");
			return true;
		}else{
			System.out.println("Tuplespace server is not runing on: " + hostName + ":" + DEFAULT_PORT);
			return false;
		}
	}

	private void displayPuzzle() throws TupleSpaceException,SRITuplesException{
		displayGrid();
		displayAcrossClueList();
		displayDownClueList();
		displayTeams(); 
	}

	private static void displayTeams() throws TupleSpaceException, SRITuplesException {
		// The panel and label array are rebuilt on every call, so repeated login events do not
		// duplicate names.
		pnlTeams.removeAll();
		LoginTuple loginTemp = new LoginTuple();
		loginTemp.setPuzzleID(PUZZLE_ID);
		Tuple tupleSet ;
		int count = crosswordSpace.countN(loginTemp);
		lblTeamList = new JLabel[count];

		// Process if there are any tuples to return
		if (count>0){
			tupleSet = crosswordSpace.multiRead(loginTemp);

			if (tupleSet!=null) {

				// Populate team list
				int idx =0;

				Enumeration e = tupleSet.fields();
				while (e.hasMoreElements()) {
					Field f = (Field)e.nextElement();
					LoginTuple readLoginTuple = new LoginTuple();
					readLoginTuple = (LoginTuple)f.getValue();
					lblTeamList[idx] = new JLabel();
					lblTeamList[idx].setText(readLoginTuple.getUserID());
					pnlTeams.add(lblTeamList[idx]);
					pnlTeams.updateUI();
					idx++;
				}	
			} 			
		}
	}

	private void displayAcrossClueList() throws TupleSpaceException,SRITuplesException {
		ClueTuple clueTemp = new ClueTuple();
		clueTemp.setPuzzleID(PUZZLE_ID);
		clueTemp.setDirection("across");
		Tuple tupleSet ;
		int count = crosswordSpace.countN(clueTemp);

		Vector tempCTupleList = new Vector();
		btnAcrossHints = new JButton[count];
		// Process if there are any tuples to return
		if (count>0){
			tupleSet = crosswordSpace.multiRead(clueTemp);

			if (tupleSet!=null) {

				// Populate across array of clue tuples
				int idx =0;

				Enumeration e = tupleSet.fields();
				while (e.hasMoreElements()) {
					Field f = (Field)e.nextElement();
					ClueTuple readClueTuple = new ClueTuple();
					readClueTuple = (ClueTuple)f.getValue();

					tempCTupleList.add(readClueTuple);
					idx++;
				}

				Vector sortedCTupleList = new Vector();

				//Sorts CTupleList by clue number
				for(int x=0; x< count; x++) {
					ClueTuple currMin = (ClueTuple) tempCTupleList.get(0);
					int currMinIdx= 0;
					for(int y=1; y < tempCTupleList.size(); y++) {
						ClueTuple currTuple = (ClueTuple)tempCTupleList.get(y);
						if(currTuple.getClueNumber() < currMin.getClueNumber()) {
							currMin = currTuple;
							currMinIdx = y;
						}
					}
					sortedCTupleList.add(currMin);
					tempCTupleList.remove(currMinIdx);
				}
				btnAcrossHints = new JButton[count];
				for(idx=0; idx < count; idx++) {
					btnAcrossHints[idx] = new JButton();
					ClueTuple currTuple = (ClueTuple) sortedCTupleList.get(idx);
					btnAcrossHints[idx].setText(currTuple.getClueNumber() + ". " + currTuple.getClue() );
					btnAcrossHints[idx].addActionListener(this);
					pnlAcross.add(btnAcrossHints[idx]);
				}
			} 			
		}
	}

	private void displayDownClueList() throws TupleSpaceException,SRITuplesException {
		ClueTuple clueTemp = new ClueTuple();
		clueTemp.setPuzzleID(PUZZLE_ID);
		clueTemp.setDirection("down");
		Tuple tupleSet ;
		int count = crosswordSpace.countN(clueTemp);
		Vector tempCTupleList = new Vector();
		btnDownHints = new JButton[count];

		// Process if there are any tuples to return
		if (count>0){
			tupleSet = crosswordSpace.multiRead(clueTemp);

			if (tupleSet!=null) {

				// Populate down array of clue tuples
				int idx =0;

				Enumeration e = tupleSet.fields();
				while (e.hasMoreElements()) {
					Field f = (Field)e.nextElement();
					ClueTuple readClueTuple = new ClueTuple();
					readClueTuple = (ClueTuple)f.getValue();

					tempCTupleList.add(readClueTuple);
					idx++;
				}

				Vector sortedCTupleList = new Vector();

				//Sorts CTupleList by clue number
				for(int x=0; x< count; x++) {
					ClueTuple currMin = (ClueTuple) tempCTupleList.get(0);
					int currMinIdx= 0;
					for(int y=1; y < tempCTupleList.size(); y++) {
						ClueTuple currTuple = (ClueTuple)tempCTupleList.get(y);
						if(currTuple.getClueNumber() < currMin.getClueNumber()) {
							currMin = currTuple;
							currMinIdx = y;
						}
					}
					sortedCTupleList.add(currMin);
					tempCTupleList.remove(currMinIdx);
				}
				btnDownHints = new JButton[count];
				for (idx=0; idx < count; idx++) {
					btnDownHints[idx] = new JButton();
					ClueTuple currTuple = (ClueTuple) sortedCTupleList.get(idx);
					btnDownHints[idx].setText(currTuple.getClueNumber() + ". " + currTuple.getClue());
					btnDownHints[idx].addActionListener(this);
					pnlDown.add(btnDownHints[idx]);
				}
			} 			
		}
	}

	private static void displayGrid() throws TupleSpaceException, SRITuplesException {
		PuzzleTuple pTupleTemp = new PuzzleTuple();
		PuzzleTuple temp = new PuzzleTuple();
		pTupleTemp.setPuzzleID(PUZZLE_ID);
		pTupleTemp = (PuzzleTuple)crosswordSpace.read(pTupleTemp);
		System.err.println("temp is: " + temp);
		String puzzleTitle = pTupleTemp.getTitle();
		System.out.println(pTupleTemp);

		GridTuple gTupleTemp = new GridTuple();
		gTupleTemp.setPuzzleID(PUZZLE_ID);
		gTupleTemp = (GridTuple)crosswordSpace.read(gTupleTemp);
		System.out.println(gTupleTemp);
		xDim = gTupleTemp.getXDimension();
		yDim = gTupleTemp.getYDimension();
		GridCells = new JLabel[xDim][yDim];
		gridPanel.setLayout(new GridLayout(xDim,xDim));
		gridPanel.setBorder(BorderFactory.createTitledBorder(puzzleTitle));

		CellTuple cTupleTemp = new CellTuple();
		Tuple tupleSet ;
		cTupleTemp.setPuzzleID(PUZZLE_ID);
		int count = crosswordSpace.countN(cTupleTemp);
		
		// Process if there are any tuples to return
		if (count>0){
			tupleSet = crosswordSpace.multiRead(cTupleTemp);

			if (tupleSet!=null) {

				// Labels are added row by row with the outer loop as the row, so GridCells[c][r]
				// lands at column c, row r, and a cell tuple's x is its column and y its row.
				// Example: cell x=2, y=0 is GridCells[2][0], the third label of the first row.
				for (int x=0 ; x< xDim ; x++) {
					for (int y=0; y<yDim ; y++) {
						GridCells[y][x] = new JLabel();
						GridCells[y][x].setPreferredSize(new Dimension(50,50));
						GridCells[y][x].setBorder(BorderFactory.createLineBorder(Color.BLACK));
						GridCells[y][x].setOpaque(true);
						GridCells[y][x].setBackground(Color.WHITE);
						GridCells[y][x].setText("");
						GridCells[y][x].setHorizontalAlignment(SwingConstants.CENTER);
						gridPanel.add(GridCells[y][x]);
					}		
				}

				Enumeration e = tupleSet.fields();
				while (e.hasMoreElements()) {
					Field f = (Field)e.nextElement();
					CellTuple readCellTuple = new CellTuple();
					readCellTuple = (CellTuple)f.getValue();

					int xPos = readCellTuple.getXPosition();
					int yPos = readCellTuple.getYPosition();
					int cellNumber = readCellTuple.getCellNumber();

					if (readCellTuple.getCellColor().equalsIgnoreCase("black")){
						GridCells[xPos][yPos].setBackground(Color.BLACK);
					}else if (readCellTuple.getCellColor().equalsIgnoreCase("red")){
						GridCells[xPos][yPos].setBackground(Color.RED);
					}
					String acrossLetter = readCellTuple.getAcrossLetter();
					String downLetter = readCellTuple.getDownLetter();
					String cellNumberStr = ""+readCellTuple.getCellNumber();
					// Cell number 0 means the cell starts no word and shows no number. Example:
					// number 7 with letter A shows "7. A".
					if (cellNumberStr.equals("0")) {
						cellNumberStr = "";
					} else {
						cellNumberStr = cellNumberStr + ". ";
					}
					// Empty letters are stored as the string "null". Equal across and down letters
					// show once; differing ones show as "A/B".
					if (!acrossLetter.equals("null") && downLetter.equals("null")) {
						GridCells[xPos][yPos].setText( cellNumberStr + acrossLetter);
					} else if (acrossLetter.equals("null") && !downLetter.equals("null")) {
						GridCells[xPos][yPos].setText( cellNumberStr + downLetter);
					} else if (!acrossLetter.equals("null") && !downLetter.equals("null")) {
						if (acrossLetter.equals(downLetter)) {
							GridCells[xPos][yPos].setText( cellNumberStr + acrossLetter);
						} else if (!acrossLetter.equals(downLetter)) {
							GridCells[xPos][yPos].setText( cellNumberStr + acrossLetter + "/" + downLetter);
						}
					}  else {
						GridCells[xPos][yPos].setText(cellNumberStr);
					}

				}	

			} 
		} 
	}

	protected void test() {
		try {
			String host_name = LOCAL_HOST_DOMAIN;

			if (!isServerActive(host_name)) {
				System.out.println("TSpace server is not running, exiting....");
				System.exit(1);
			}

			// Open TupleSpace
			crosswordSpace = new CastingTupleSpace(SPACE_NAME,host_name);
			// The program exits with status 1 if the space does not exist on the host after
			// opening.
			boolean isExists = TupleSpace.exists(SPACE_NAME, host_name);
			if (isExists) 
				System.out.println("TupleSpace created successfully");
			else{
				System.out.println("TupleSpace can't be created");
				System.exit(1);
			}

		} catch (TupleSpaceException e) {
			e.printStackTrace();
			System.exit(1);
		}

	}

	public static boolean login(String newTeamID) throws TupleSpaceException, SRITuplesException {
		// Write the login tuple for this team

		System.out.println("Writing login tuple for team id: " + newTeamID );
		LoginTuple lTuple = new LoginTuple(PUZZLE_ID,newTeamID,null);
		crosswordSpace.write(lTuple);

		// List information to console
		LoginTuple lTupleTemp = new LoginTuple();
		int count = crosswordSpace.countN(lTupleTemp);
		Tuple tupleSet;

		// Process if there are any tuples to return
		if (count>0){
			tupleSet = crosswordSpace.multiRead(lTupleTemp);

			if (tupleSet!=null) {

				Enumeration e = tupleSet.fields();
				while (e.hasMoreElements()) {
					Field f = (Field)e.nextElement();
					LoginTuple readLoginTuple = new LoginTuple();
					readLoginTuple = (LoginTuple)f.getValue();
					System.out.println(readLoginTuple);
				}

			} 
		} 
		return true;
	}
	
	public static void deleteAllTuples() throws TupleSpaceException{

		// An empty tuple matches every tuple in the space
		Tuple temp = new Tuple();
		// The count only drives the log line and skips deleteAll when the space is already empty.
		int count = crosswordSpace.countN(temp);
		if (count>0){
			System.out.println ("Total: " + count +" Tuples in crosswordSpace are deleted...");
			crosswordSpace.deleteAll();
		}				
	}

	public void createPuzzle() throws TupleSpaceException {

		BufferedReader br = null;
		String id=null, title = null, description = null, dimension = null;
		int intDim = 0, numberOfCells = 0, xPosition = 0, yPosition = 0, cellNum = 0;
		String cellColor = null, acrossLetter = null, downLetter = null;
		int totalNumClue = 0;
		String clueID = null;
		int clueNum = 0;
		String clueDirection = null;
		int clueXPosition = 0, clueYPosition = 0, solXPosition = 0, solYPosition = 0, answerLength = 0;
		String answerLetter = null, clue = null;

		try {
			File f = new File(PUZZLE_ID); // puzzle1.data
			FileInputStream fis = new FileInputStream(f);
			BufferedInputStream bis = new BufferedInputStream(fis);
			br = new BufferedReader(new InputStreamReader(bis));

			//reading dimension and puzzle info
			id = br.readLine();
			title = br.readLine();
			description = br.readLine();
			dimension = br.readLine();
			// This one value is written as both grid dimensions, so every grid read back is
			// square; displayGrid and checkAnswer rely on xDim equal to yDim.
			intDim = Integer.parseInt(dimension);

			// Create grid tuple
			GridTuple gTuple = new GridTuple(id,new Integer(intDim),new Integer(intDim));
			crosswordSpace.write(gTuple);

			// Create puzzle tuple
			PuzzleTuple pTuple = new PuzzleTuple(id,title,description);
			crosswordSpace.write(pTuple);
			
			// DEBUGGING - verify that tuple was written to space
			PuzzleTuple temp = new PuzzleTuple();
			temp = (PuzzleTuple)crosswordSpace.read(temp);
			// END DEBUGGING

			numberOfCells = intDim * intDim;

			// write cell tuple
			for (int recCount = 0 ; recCount < numberOfCells; recCount++){

				xPosition = Integer.parseInt(br.readLine());
				yPosition = Integer.parseInt(br.readLine());
				cellNum = Integer.parseInt(br.readLine());
				cellColor = br.readLine();
				acrossLetter = br.readLine();
				downLetter = br.readLine();

				CellTuple cTuple = new CellTuple(id,new Integer(xPosition),new Integer(yPosition),new Integer(cellNum),cellColor,acrossLetter,downLetter);
				crosswordSpace.write(cTuple);
			}

			// write clue tuples and solution tuples 

			totalNumClue = Integer.parseInt(br.readLine());

			for (int i = 0; i < totalNumClue; i++) {

				clueID = br.readLine();				
				clueNum = Integer.parseInt(br.readLine());
				clueDirection = br.readLine();
				clueXPosition = Integer.parseInt(br.readLine());
				clueYPosition = Integer.parseInt(br.readLine());
				answerLength = Integer.parseInt(br.readLine());					
				// Solution positions step right for "across" and down for any other direction.
				// Example: an across clue at (1,2) of length 3 yields solutions at (1,2), (2,2),
				// (3,2).
				solXPosition = clueXPosition;
				solYPosition = clueYPosition;

				for (int j = 0; j < answerLength; j++) {

					answerLetter = br.readLine();
					SolutionTuple sTuple = new SolutionTuple(id,clueID,answerLetter,new Integer(solXPosition),new Integer(solYPosition));
					crosswordSpace.write(sTuple);

					if (clueDirection.equals("across")) {
						solXPosition++;
					} else {
						solYPosition++;
					}	
				}

				clue = br.readLine();
				ClueTuple clueTuple = new ClueTuple(id,clueID,new Integer(clueNum),clueDirection,new Integer(clueXPosition),new Integer(clueYPosition),new Integer(answerLength),clue);				
				crosswordSpace.write(clueTuple);
			}

		} catch (IOException | NumberFormatException e) {
			System.out.println("IOException error: " + e.getMessage());
			// Without the whole puzzle there is nothing to show, so the team logs out and the
			// program ends.
			closeProgram();
			System.exit(1);
		} finally {
			if(br!=null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void checkAnswer() throws TupleSpaceException {

		String teamAcrossAns, teamDownAns, correctAns;
		int errorCount = 0;

		for(int x = 0;  x < xDim; x++) {
			for(int y = 0; y < yDim; y++) {
				CellTuple cTupleTemp = new CellTuple();
				// Set x y coordinates
				cTupleTemp.setXPosition(new Integer(x));
				cTupleTemp.setYPosition(new Integer(y));

				// The cell stays out of the space until it is written back below, so other clients
				// taking it wait meanwhile; every taken cell, black ones included, is written
				// back. The template matches on x and y only.
				cTupleTemp = (CellTuple) crosswordSpace.waitToTake(cTupleTemp);
				teamAcrossAns = cTupleTemp.getAcrossLetter();
				teamDownAns = cTupleTemp.getDownLetter();
				if (cTupleTemp.getCellColor().equals("black")) {
					// black cells have no answer to compare
				} else {

					SolutionTuple sTupleTemp = new SolutionTuple();
					sTupleTemp.setXPosition(new Integer(x));
					sTupleTemp.setYPosition(new Integer(y));
					// A crossing cell has one solution tuple per clue; whichever one matches is
					// compared.
					sTupleTemp = (SolutionTuple) crosswordSpace.read(sTupleTemp);
					correctAns = sTupleTemp.getCorrectLetter();

					if (!teamAcrossAns.equals("null") && !teamDownAns.equals("null")) {

						if (teamAcrossAns.equals(teamDownAns)) {		
							// The comparison is case-sensitive and submitted letters are
							// upper-cased, so solution letters in the puzzle file must be upper
							// case to count as correct.
							if(!teamAcrossAns.equals(correctAns)){
								// wrong answer change cell background to red
								cTupleTemp.setCellColor("red");
								errorCount++;
							}

						} else { // teamAcrossAns != teamDownAns, so at least one of the guesses must be wrong
							// change cell background to red
							cTupleTemp.setCellColor("red");
							errorCount++;
						}

					} else if (!teamAcrossAns.equals("null") && teamDownAns.equals("null")) {
						// answer exists for across, but not for down, so just check across
						if(!teamAcrossAns.equals(correctAns)){
							// wrong answer change cell background to red
							cTupleTemp.setCellColor("red");
							errorCount++;
						}

					} else if (teamAcrossAns.equals("null") && !teamDownAns.equals("null")) {
						// answer exists for down, but not for across, so just check down
						if(!teamDownAns.equals(correctAns)){
							// wrong answer change cell background to red
							cTupleTemp.setCellColor("red");
							errorCount++;
						}						

					} else { // there are no answers in the cell, so guess must be wrong
						// change cell background to red
						cTupleTemp.setCellColor("red");
						errorCount++;
					}		
				}

				crosswordSpace.write(cTupleTemp);
			}
		}

		// if the errorCount reached 0, then the puzzle has been completed

		System.out.println("Errors found: "+errorCount);

		// Deleting the puzzle tuple is the completion signal picked up by the Delete callback in
		// every client.
		if (errorCount == 0) {
			PuzzleTuple pTupleTemp = new PuzzleTuple();
			crosswordSpace.delete(pTupleTemp);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		String command = e.getActionCommand();
		// Check if Submit button was selected

		System.out.println(command);

		if (command.equals("Submit")) {

			CellTuple cellTemp ;
			dehighlight();
			String answerText = txtAnswer.getText();

			try {
				// cTupleCopy is set when a clue button is pressed; Submit stays disabled until
				// then.
				int wordLength = cTupleCopy.getWordLength();
				int answerLength = answerText.length();
				int xPos = cTupleCopy.getXPosition();
				int yPos = cTupleCopy.getYPosition();

				// The answer must be exactly the clue's word length; on a mismatch nothing is
				// written and the text stays in the field.
				if (wordLength == answerLength) {

					txtAnswer.setText("");

					String direction = cTupleCopy.getDirection();
					if (direction.equals("across")) {

						// Update the across letter of each cell with the answer letters
						for (int idx=0 ; idx < wordLength ; idx++) {
							cellTemp = new CellTuple();
							cellTemp.setPuzzleID(PUZZLE_ID);
							cellTemp.setXPosition(new Integer(xPos));
							cellTemp.setYPosition(new Integer(yPos));

							// Take cell tuple to be updated
							cellTemp = (CellTuple)crosswordSpace.waitToTake(cellTemp);
							// Letter idx of the answer goes to the cell idx steps right of the
							// clue's start. Example: "cat" across from (1,2) writes C, A, T into
							// (1,2), (2,2), (3,2).
							cellTemp.setAcrossLetter(answerText.substring(idx,idx+1).toUpperCase());
							cellTemp.setCellColor("white");
							crosswordSpace.write(cellTemp);
							xPos = xPos+1;
						}	

					} else if (direction.equals("down")) {

						// Update the down letter of each cell with the answer letters

						for (int idx=0 ; idx < wordLength ; idx++) {
							cellTemp = new CellTuple();					
							cellTemp.setPuzzleID(PUZZLE_ID);
							cellTemp.setXPosition(new Integer(xPos));
							cellTemp.setYPosition(new Integer(yPos));

							// Take cell tuple to be updated
							cellTemp = (CellTuple)crosswordSpace.waitToTake(cellTemp);
							cellTemp.setDownLetter(answerText.substring(idx,idx+1).toUpperCase());
							cellTemp.setCellColor("white");
							crosswordSpace.write(cellTemp);
							yPos = yPos+1;

						}		
						btnSubmit.setEnabled(false);
						txtAnswer.setEnabled(false);
						txtAnswer.setText("");
						txpHint.setText("");
					}
				} else {

					JOptionPane.showMessageDialog(null, "Answer must be " + wordLength + " characters long");

				}
			} catch (TupleSpaceException e1) {
				e1.printStackTrace();
			}

		} else if(command.equals("Check Answer")){
			try {
				checkAnswer();
			} catch (TupleSpaceException e1) {
				e1.printStackTrace();
			}
		} 
		// clue button was selected, so display hint in textpanel
		else {
			// Any command other than Submit and Check Answer is a clue button's text, "N. clue".
			dehighlight();
			txtAnswer.setText("");

			ClueTuple cTupleTemp = new ClueTuple();

			try {
				// The clue text without its number is the only field set in the template, so two
				// clues with identical text would match either one.
				cTupleTemp.setClue(getHintText(command));
				cTupleTemp = (ClueTuple)crosswordSpace.read(cTupleTemp);
				cTupleCopy = cTupleTemp;
				txpHint.setText(cTupleTemp.getClue());
				btnSubmit.setEnabled(true);
				txtAnswer.setEnabled(true);

				String dir = cTupleCopy.getDirection();
				int acrossClueCount = btnAcrossHints.length;
				int downClueCount = btnDownHints.length;
				int xLoc = cTupleCopy.getXPosition();
				int yLoc = cTupleCopy.getYPosition();

				if(dir.equals("across")) {
					// highlight clue
					for(int idx = 0; idx < acrossClueCount; idx++) {
						if (command.equals(btnAcrossHints[idx].getText())) {
							btnAcrossHints[idx].setBackground(Color.YELLOW);
							break;
						}
					}
					// Highlighting uses the same x-as-column indexing as displayGrid, stepping
					// right for across and down for down.
					for(int idx = 0; idx < cTupleCopy.getWordLength(); idx++) {
						GridCells[xLoc][yLoc].setBorder(BorderFactory.createLineBorder(Color.YELLOW,5));
						xLoc++;
					}

				} else if(dir.equals("down")) {
					for(int idx = 0; idx < downClueCount; idx++) {
						if (command.equals(btnDownHints[idx].getText())) {
							btnDownHints[idx].setBackground(Color.YELLOW);
							break;
						}
					}

					for(int idx = 0; idx < cTupleCopy.getWordLength(); idx++) {
						GridCells[xLoc][yLoc].setBorder(BorderFactory.createLineBorder(Color.YELLOW,5));
						yLoc++;
					}
				}
			} catch (TupleSpaceException e1) {
				e1.printStackTrace();
			}
		}
	}

	private void dehighlight() {

		// Requires displayPuzzle to have run, since it walks the hint arrays and the grid.
		for(int idx = 0; idx < btnAcrossHints.length; idx++) {
			btnAcrossHints[idx].setBackground(null);
		}

		for(int idx = 0; idx < btnDownHints.length; idx++) {
			btnDownHints[idx].setBackground(null);
		}

		for(int x = 0 ; x < xDim; x++) {
			for(int y = 0; y < yDim ; y++) {
				GridCells[x][y].setBorder(BorderFactory.createLineBorder(Color.BLACK));
			}
		}
	}

	// Strips the leading clue number from a clue button's text
	private String getHintText(String btnText) {

		// Example: "12. River crossing" gives the first token "12." of length 3, and the substring
		// from 4 is "River crossing". This relies on exactly one space after the number, as the
		// clue buttons are labelled.
		int txtSize = btnText.length();
		StringTokenizer st = new StringTokenizer(btnText, " ");
		String numText = st.nextToken();
		int numTextSize = numText.length();
		return btnText.substring(numTextSize+1, txtSize);
	}

	// Tuple space event callback

	public boolean call(String eventName, String tsName, int seqNum,
			SuperTuple tuple, boolean isException) {
		// The grid labels and team list are Swing components, so the event is handled on the
		// event dispatch thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					call(eventName, tsName, seqNum, tuple, isException);
				}
			});
			return false;
		}
		
		try {
			
			// Field indexes follow CellTuple's layout: 0 holds the tuple kind, 2 and 3 the x and y
			// position, 4 the cell number, 5 the colour, 6 and 7 the across and down letters.
			// Reordering CellTuple's fields breaks this callback.
			if (tuple.getField(0).getValue().toString().equals("Cell")) {
				System.out.println("Callback: Cell tuple WRITE");
				
				int xPos = Integer.parseInt(tuple.getField(2).getValue().toString());
				int yPos = Integer.parseInt(tuple.getField(3).getValue().toString());
				String acrossLetter = tuple.getField(6).getValue().toString();
				String downLetter = tuple.getField(7).getValue().toString();
				String cellNumber = tuple.getField(4).getValue().toString();
				
				if (cellNumber.equals("0")) {
					cellNumber = "";
				} else {
					cellNumber = cellNumber + ". ";
				}
								
				// Unlike displayGrid, a cell whose letters are both "null" keeps its current text
				// here.
				if (!acrossLetter.equals("null") && downLetter.equals("null")) {
					GridCells[xPos][yPos].setText( cellNumber+acrossLetter);
				}  else if (acrossLetter.equals("null") && !downLetter.equals("null")) {
					GridCells[xPos][yPos].setText( cellNumber+downLetter);
				} else if (!acrossLetter.equals("null") && !downLetter.equals("null")) {
					if (acrossLetter.equals(downLetter)) {
						GridCells[xPos][yPos].setText( cellNumber + acrossLetter);
					} else if (!acrossLetter.equals(downLetter)) {
						GridCells[xPos][yPos].setText( cellNumber + acrossLetter + "/" + downLetter);
					}
				} 
				
				// Check to see what color the cell should be
				if (tuple.getField(5).getValue().toString().equals("red")) {
					GridCells[xPos][yPos].setBackground(Color.RED);
				} else if (tuple.getField(5).getValue().toString().equals("white")) {
					GridCells[xPos][yPos].setBackground(Color.WHITE);					
				}
				// END of CELL tuple
				
			} else if (tuple.getField(0).getValue().toString().equals("Puzzle")) {
				System.out.println("Callback: Puzzle tuple");
				// The puzzle tuple is deleted once the puzzle has been solved
				JOptionPane.showConfirmDialog(
					        null,
					        "Congratulations, the puzzle was solved correctly!",
					        "Victory",
					        JOptionPane.OK_CANCEL_OPTION);	
				closeProgram();
							
			} else  {
				// Login or logout has occurred
				System.out.println("Callback: Login tuple");

				// Refresh the list of teams that are logged in
				try {
					displayTeams();
				} catch (SRITuplesException e) {
					e.printStackTrace();
				}
				
			}

	  } catch (TupleSpaceException e1) {
		e1.printStackTrace();
		
		return true;
	}
		return false;
	}


	public static void main( String[] args ) {
			 String server_address = null;
			 String user_name = null;
			 int applicationType = NONE;
			 boolean isNewApplication = false;
		
		 for (int i = 0; i < args.length; i++) {

					 // -t takes maker or player and any other value exits with status 1; a flag
					 // given as the last argument is ignored for lack of a value. -s and -u are
					 // passed on only to the player window.
					 if ((args[i].equals("-t")) && (i+1 < args.length)) {			 	
						 isNewApplication = true;
				 		if (args[i+1].equals("maker")) {
				 			applicationType = PUZZLE_MAKER;
				 		} else if(args[i+1].equals("player")){
				 			applicationType = PUZZLE_PLAYER;
				 		} else {
				 			System.out.println("Unknown Command Type - Program Ended");
				 			System.exit(1);}
				 	}	
		
				 	// provide server_address if connecting to some other machine rather than local host
				 	if ((args[i].equals("-s")) && (i+1 < args.length)) {
				 		server_address = args[i+1];}
				 	
				 	// provide the user name
				 	if ((args[i].equals("-u")) && (i+1 < args.length)) {
				 		user_name = args[i+1];}
				 }

		// Schedule a job for the event-dispatching thread:
		// creating and showing this application's GUI.
		if (!isNewApplication) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								createAndShowGUI();
							} catch (TupleSpaceException e) {
								e.printStackTrace();
							} catch (SRITuplesException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					if (applicationType == PUZZLE_MAKER) {
						DMPuzzle.createPuzzle(7, 7);
						JFrame.setDefaultLookAndFeelDecorated(true);
						UIPuzzleMakerWindow.run();
					} else if (applicationType == PUZZLE_PLAYER) {
						JFrame.setDefaultLookAndFeelDecorated(true);
						UIGameWindow.setServerAddress(server_address);
						UIGameWindow.setUserName(user_name);
						UIGameWindow.run();
					}
				}
	}
}
