/*
 * Keeps the client's game session as static state (game ID, user ID, server address and a
 * bit-field of connection states) and turns it into reads, writes and deletes on a
 * CastingTupleSpace. Game IDs name shared game spaces, and most tuple templates here are filtered
 * by the current gameID, so createNewGameSpace, joinGameSpace or setGameID has to run before the
 * login, puzzle and callback calls. A puzzle travels as one puzzle tuple, one grid tuple and one
 * word tuple per word. writePuzzleToTupleSpace writes them and loadPuzzleFromTupleSpace rebuilds a
 * DMPuzzle from them. Commands and guesses are shared by writing tuples that the registered write
 * callbacks pick up. Tuple-space errors are printed and swallowed, so callers get default results
 * instead of exceptions.
 */
package cyteDor;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.SRITuplesException;
import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.Callback_CommandFired;
import cyteDor.tuples.Callback_EntryEntered;
import cyteDor.tuples.CommandTuple;
import cyteDor.tuples.GameGroupSpaceNameTuple;
import cyteDor.tuples.GridTuple;
import cyteDor.tuples.GuessTuple;
import cyteDor.tuples.LoginTuple;
import cyteDor.tuples.PuzzleLoginTuple;
import cyteDor.tuples.PuzzleTuple;
import cyteDor.tuples.WordTuple;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CTRGameSet {
	private static String gameID 							= null;
	private static String userID 							= null;
	private static String currentServerAddress 				= null;
	
	/**
	 * The fixed seed makes every run draw the same sequence of random user names, so two fresh
	 * clients can draw the same name; login retries until the name is unused.
	 */
	private final static int SEED 							= 19580427;
	private final static Random GENERATOR 					= new Random(SEED);
	
	/**
	 * Each state constant equals its mask, so setState(STATE_SERVER) raises all four bits that
	 * getState(STATE_SERVER_MASK) reads, giving 0x000F rather than 1.
	 */
	public final static int STATE_SERVER 					= 0x000F;
	public final static int STATE_GAMESPACE 				= 0x00F0;
	public final static int STATE_PUZZLE 					= 0x0F00;
	
	public final static int STATE_SERVER_MASK 				= 0x000F;
	public final static int STATE_GAMESPACE_MASK 			= 0x00F0;
	public final static int STATE_PUZZLE_MASK 				= 0x0F00;
	
	/**
	 * Starts with the low twelve bits clear, so every getState mask returns 0 until setState is
	 * called; the high bits are set but no mask reads them.
	 */
	private static int currentState 						= 0xFFFFF000;
	
	private CTRGameSet(){}
	
	/**
	 * ORs bits in without clearing others; for example, setState(STATE_GAMESPACE) followed by
	 * getState(STATE_GAMESPACE_MASK) returns 0x00F0 (240).
	 */
	public static void setState(int state){
		currentState |= state;
	}
	
	
	public static void unsetState(int state){
		currentState &= ~state;
	}
	
	public static int getState(int mask){
		return currentState&mask;
	}
	
	/**
	 * Writes a puzzle login built from the current game, the current DMPuzzle filename and the
	 * user; quitPuzzle deletes using the same three values.
	 */
	public static void joinPuzzle(CastingTupleSpace space) {
		try {
			PuzzleLoginTuple pTuple = new PuzzleLoginTuple(gameID, DMPuzzle.getPuzzle().getPuzzle_filename(), userID);
			space.write(pTuple);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks a user name that is unused among this game's logins, then writes the login tuple. With
	 * no preset name it keeps drawing random names. With a preset name it tries suffixes on the
	 * original: if "bob" is taken it tries "bob0", then "bob1", each checked against a fresh read
	 * of the logins.
	 */
	public static void login(CastingTupleSpace space) {
		String originalUserID = null;
		
		if (userID == null){
			userID = generateRandomUserID();
		} else {
			originalUserID = userID;
		}
		
		int appendixNum = 0;
		while(!isUserNameUnique(space, userID)){
			if (originalUserID == null){
				userID = generateRandomUserID();
			} else {
				userID = originalUserID+(appendixNum++);
			}
		}
		
		LoginTuple lTuple;
		try {
			lTuple = new LoginTuple(gameID, userID, null);
			space.write(lTuple);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * if return true, it is unique then.
	 */
	public static boolean isTheGameNameUnique(CastingTupleSpace space, String gameName){
		// Reads every game-name tuple on each call and compares IDs exactly; if the read fails the
		// list is empty and any name counts as unique.
		List<GameGroupSpaceNameTuple> gameSpaceNameList = getGameIDTupleList(space);
		
		for (GameGroupSpaceNameTuple tuple:gameSpaceNameList)
			try {
				if (tuple.getGameID().equals(gameName)){
					return false;
				}
			} catch (TupleSpaceException e) {
				e.printStackTrace();
			}
		return true;
	}
	
	/**
	 * Only logins whose puzzle ID equals the current gameID are listed, so a name only has to be
	 * unique within one game.
	 */
	private static boolean isUserNameUnique(CastingTupleSpace space, String userName){
		List<LoginTuple> loginTupleList = getLoginTupleList(space);
		
		for (LoginTuple tuple:loginTupleList){
			try {
				if (tuple.getUserID().equals(userName)){
					return false;
				}
			} catch (TupleSpaceException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * gameID is updated only if the write succeeds, so on failure the session keeps its previous
	 * game.
	 */
	public static void createNewGameSpace(CastingTupleSpace space, String bagName){
		GameGroupSpaceNameTuple gTuple;
		try {
			gTuple = new GameGroupSpaceNameTuple(bagName);
			space.write(gTuple);
			gameID = bagName;
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only records the name; nothing is written to or checked in the space.
	 */
	public static void joinGameSpace(CastingTupleSpace space, String bagName){
		gameID = bagName;
	}
	
	/**
	 * Removes the game-name tuple for the current game, and clears gameID even if the delete
	 * failed.
	 */
	public static void deleteSpace(CastingTupleSpace space){
		GameGroupSpaceNameTuple gTemp = new GameGroupSpaceNameTuple();
		try{
			gTemp.setGameID(gameID);
			space.delete(gTemp);
		} catch (TupleSpaceException e){
			e.printStackTrace();
		}
		
		gameID = null;
	}
	
	/**
	 * Each removal has its own try, so a failure on one tuple kind still lets the rest run. Puzzle
	 * and grid use delete, while words, commands and guesses use multiTake to remove every match
	 * for the game.
	 */
	public static void deletePuzzleFromTupleSpace(CastingTupleSpace space){
		//Delete puzzle space
		PuzzleTuple pTemp = new PuzzleTuple();
		try {
			pTemp.setPuzzleID(gameID);
			space.delete(pTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
		
		GridTuple gTemp = new GridTuple();
		try {
			gTemp.setPuzzleID(gameID);
			space.delete(gTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
		
		WordTuple wTemp = new WordTuple();
		try {
			wTemp.setGameID(gameID);
			space.multiTake(wTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		} catch (SRITuplesException e) {
			e.printStackTrace();
		}
		
		CommandTuple commandTemp = new CommandTuple();
		try {
			commandTemp.setGameID(gameID);
			space.multiTake(commandTemp);
		} catch (TupleSpaceException e1) {
			e1.printStackTrace();
		} catch (SRITuplesException e1) {
			e1.printStackTrace();
		}
		
		GuessTuple guessTemp = new GuessTuple();
		try {
			guessTemp.setGameID(gameID);
			space.multiTake(guessTemp);
		} catch (TupleSpaceException e1){
			e1.printStackTrace();
		} catch (SRITuplesException e1){
			e1.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 on error, whereas countPuzzleUsers returns 0.
	 */
	public static int countUsers(CastingTupleSpace space){
		LoginTuple lTemp = new LoginTuple();
		try {
			lTemp.setPuzzleID(gameID);
			return space.countN(lTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public static int countPuzzleUsers(CastingTupleSpace space){
		try {
			PuzzleLoginTuple pTemp = new PuzzleLoginTuple();
			pTemp.setGameID(gameID);
			return space.countN(pTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * The templates have no game ID set, and a single try covers all eight takes, so a failure on
	 * one kind skips every later kind.
	 */
	public static void clearTuplebag(CastingTupleSpace space){
		LoginTuple lTemp = new LoginTuple();
		PuzzleLoginTuple plTemp = new PuzzleLoginTuple();
		WordTuple wTemp = new WordTuple();
		GridTuple gTemp = new GridTuple();
		CommandTuple cTemp = new CommandTuple();
		PuzzleTuple pTemp = new PuzzleTuple();
		GuessTuple gsTemp = new GuessTuple();
		GameGroupSpaceNameTuple sTemp = new GameGroupSpaceNameTuple();
		
		try{
			space.multiTake(lTemp);
			space.multiTake(plTemp);
			space.multiTake(wTemp);
			space.multiTake(gTemp);
			space.multiTake(cTemp);
			space.multiTake(sTemp);
			space.multiTake(pTemp);
			space.multiTake(gsTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		} catch (SRITuplesException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only this user's login for the current game; gameID and userID stay set.
	 */
	public static void leaveGameSpace(CastingTupleSpace space){
		LoginTuple lTemp = new LoginTuple();
		try {
			lTemp.setPuzzleID(gameID);
			lTemp.setUserID(userID);
			space.delete(lTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Reads the current DMPuzzle's filename so that the delete matches the values joinPuzzle
	 * wrote.
	 */
	public static void quitPuzzle(CastingTupleSpace space){
		PuzzleLoginTuple pTemp = new PuzzleLoginTuple();
		try{
			pTemp.setGameID(gameID);
			pTemp.setPuzzleID(DMPuzzle.getPuzzle().getPuzzle_filename());
			pTemp.setUserID(userID);
			space.delete(pTemp);
		} catch (TupleSpaceException e){
			e.printStackTrace();
		}
	}
	
	public static List<LoginTuple> getLoginTupleList(CastingTupleSpace space){
		LoginTuple lTemp = new LoginTuple();
		try {
			lTemp.setPuzzleID(gameID);
			return space.multiReadToList(lTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		} catch (SRITuplesException e) {
			e.printStackTrace();
		}
		// Returns an empty list on failure, so a name counts as unique.
		return new ArrayList<LoginTuple>();
	}
	
	public static List<GameGroupSpaceNameTuple> getGameIDTupleList(CastingTupleSpace space){
		GameGroupSpaceNameTuple gTemp = new GameGroupSpaceNameTuple();
		try {
			return space.multiReadToList(gTemp);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		} catch (SRITuplesException e) {
			e.printStackTrace();
		}
		// Empty on failure, like getLoginTupleList.
		return new ArrayList<GameGroupSpaceNameTuple>();
	}
	
	/**
	 * Collects only the ID strings; on failure it returns whatever was gathered before the error,
	 * which may be a partial list.
	 */
	public static List<String> getGameIDStringList(CastingTupleSpace space){
		List<String> strList = new ArrayList<String>();
		GameGroupSpaceNameTuple gTemp = new GameGroupSpaceNameTuple();
		try {
			List<GameGroupSpaceNameTuple> tupleList = space.multiReadToList(gTemp);
			for (GameGroupSpaceNameTuple tuple:tupleList){
				strList.add(tuple.getGameID());
			}
			return strList;
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		} catch (SRITuplesException e) {
			e.printStackTrace();
		}
		return strList;
	}
	
	/**
	 * Because nextInt spans the full int range, names can look like "User-1234567".
	 */
	private static String generateRandomUserID(){
		return new StringBuilder("User").append(GENERATOR.nextInt()).toString();
	}
	
	
	/**
	 * Takes every command tuple of this game before writing the new one, so the old commands are
	 * gone when the new write triggers callbacks registered by registerCommandCallBack.
	 */
	public static void fireCommandCallback(CastingTupleSpace space, String command) {
		CommandTuple commandTemp = new CommandTuple();
		try {
			commandTemp.setGameID(gameID);
			space.multiTake(commandTemp);
		} catch (TupleSpaceException e1) {
			e1.printStackTrace();
		} catch (SRITuplesException e1) {
			e1.printStackTrace();
		}
		
		CommandTuple loadPuzzleCommand;
		try {
			loadPuzzleCommand = new CommandTuple(gameID, command);
			space.write(loadPuzzleCommand);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Exits the process when space is null. The puzzle and grid writes share one try, so a failed
	 * puzzle write also skips the grid, while each word is written in its own try.
	 */
	public static boolean writePuzzleToTupleSpace(CastingTupleSpace space){
		PuzzleTuple pTuple;
		DMPuzzle puzzle = DMPuzzle.getPuzzle();

		if (space==null){
			System.err.println("CastingTupleSpace is null");
			System.exit(1);
		}
		
		try{
			pTuple = new PuzzleTuple(getGameID(), puzzle.getPuzzle_filename(), null);
			space.write(pTuple);
			
			GridTuple gTuple = new GridTuple(getGameID(), DMPuzzle.getNumOfRow(), DMPuzzle.getNumOfColumn());
			space.write(gTuple);
			
		} catch (TupleSpaceException e1) {
			e1.printStackTrace();
		}
		
		// Cell IDs are joined with commas in word order: cells 7, 8 and 9 give "7,8,9".
		// loadPuzzleFromTupleSpace splits this string back and indexes letters by that order.
		for (DMWord word : puzzle.wordlist){
			String celllist = "";
			for(DMCell cell : word.celllist){
				if (celllist.length() == 0)
					celllist = ""+cell.getCellID();
				else
					celllist += ","+cell.getCellID();
			}
			
			WordTuple wTuple; 
			try {
				wTuple = new WordTuple(getGameID(), word.getWord(), word.getHints(), word.getStartingCellNo(), word.getWordOrientation(), celllist);
				space.write(wTuple);
			} catch (TupleSpaceException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Uses the grid tuple as the marker of an open puzzle, and treats a null read result as no
	 * open puzzle.
	 */
	public static boolean isThereOpenPuzzleInGameSpace(CastingTupleSpace space){
		try {
			GridTuple gTemp = new GridTuple();
			gTemp.setPuzzleID(gameID);
			GridTuple gTuple = (GridTuple) space.read(gTemp);
			if (gTuple == null)
				return false;
			else
				return true;
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Rebuilds the DMPuzzle from the space in this order: grid size, then title, then words with
	 * their cells and letters, and finally stored guesses. It ends by returning 0.
	 */
	public static int loadPuzzleFromTupleSpace(CastingTupleSpace space){
		try {
			GridTuple gTemp = new GridTuple();
			gTemp.setPuzzleID(gameID);
			GridTuple gTuple = (GridTuple) space.read(gTemp);
			// The X dimension becomes the row count and Y the column count, the same order in
			// which writePuzzleToTupleSpace passes getNumOfRow and getNumOfColumn.
			int row = gTuple.getXDimension();
			int column = gTuple.getYDimension();
			
			DMPuzzle puzzle = DMPuzzle.createPuzzle(row, column);

			PuzzleTuple pTemp = new PuzzleTuple();
			pTemp.setPuzzleID(gameID);
			PuzzleTuple pTuple = (PuzzleTuple) space.read(pTemp);
			String title = pTuple.getTitle();
			puzzle.setPuzzle_filename(title);
			
			List<WordTuple> wordTupleList = new ArrayList<WordTuple>();
			WordTuple wTemp = new WordTuple();
			wTemp.setGameID(gameID);
			wordTupleList = space.multiReadToList(wTemp);
			
			for (WordTuple wordTuple : wordTupleList){
				DMWord word = new DMWord();
				word.setWord(wordTuple.getWord());
				word.setHints(wordTuple.getHint());
				
				word.setWordOrientation(wordTuple.getOrientation());
				// Orientation decides which counter grows and, below, whether the cells link to
				// the word as across or down.
				if (word.getWordOrientation() == DMWord.ACROSS_ENTRY){
					puzzle.increaseNumOfAcrossWords();
				} else if (word.getWordOrientation() == DMWord.DOWN_ENTRY){
					puzzle.increaseNumOfDownWords();
				}
				
				word.setStartingCellNo(wordTuple.getStartingPoint());
				String celllist = wordTuple.getCellList();
				String[] cells = celllist.split(",");

				int index = 0;
				for (String cell: cells){
					if (cell == null || cell.length() == 0){
						continue;
					}
					
					int cellNum = Integer.parseInt(cell);
					
					// Cell numbers are 1-based and row-major. With 5 columns, cell 7 gives row
					// ceil(7/5)-1 = 1 and column 7%5-1 = 1. Cell 10 gives column 0-1 = -1, which
					// the check below wraps to the last column, 4.
					int rowIndex = (int)Math.ceil((float)cellNum/column)-1;
					int columnIndex = (int)Math.ceil((float)cellNum%column)-1;
					
					if (rowIndex == -1)
						rowIndex = row-1;
					
					if (columnIndex == -1)
						columnIndex = column-1;
			
					word.celllist.add(puzzle.cells[rowIndex][columnIndex]);
					puzzle.cells[rowIndex][columnIndex].setFilled(true);
					if (word.getWordOrientation() == DMWord.ACROSS_ENTRY){
						puzzle.cells[rowIndex][columnIndex].setAcrossWord(word);
					} else if (word.getWordOrientation() == DMWord.DOWN_ENTRY){
						puzzle.cells[rowIndex][columnIndex].setDownWord(word);
					}
					// A cell is marked as a starting cell only when its ID equals the word's
					// starting cell number.
					if (word.getStartingCellNo() == puzzle.cells[rowIndex][columnIndex].getCellID())
						puzzle.cells[rowIndex][columnIndex].setStartingCell(true);
					// Each cell takes the word's letter at its position in the cell list;
					// setLetter keeps a letter already placed by a crossing word.
					puzzle.cells[rowIndex][columnIndex].setLetter(String.valueOf(word.getWord().charAt(index++)));
				}
				
				puzzle.wordlist.add(word);
			}
			
			GuessTuple guessTemp = new GuessTuple();
			guessTemp.setGameID(gameID);
			List<GuessTuple> guessTupleList = new ArrayList<GuessTuple>();
			guessTupleList = space.multiReadToList(guessTemp);
			for(GuessTuple guessTuple : guessTupleList){
				String guess = guessTuple.getGuess();
				String word = guessTuple.getWord();
				String hint = guessTuple.getHint();
				int starting_point = guessTuple.getStartingPoint();
				
				DMWord match = null;
				// A guess is matched to a word by its text, hint and starting cell, the same three
				// values fireUserGuessCallback writes.
				for (DMWord targetWord: puzzle.wordlist){
					if (targetWord.getWord().equals(word) && 
						targetWord.getHints().equals(hint) && 
					    targetWord.getStartingCellNo() == starting_point){
						match = targetWord;
						break;
					}
				}
				
				// Each guess character goes to the matching cell in order, into the across or down
				// guess slot according to the word's orientation.
				if (match.getWordOrientation() == DMWord.ACROSS_ENTRY){
					int index = 0;
					for (DMCell cell : match.celllist){
						cell.setAcross_guess(""+guess.charAt(index++));
					}
				} else if (match.getWordOrientation() == DMWord.DOWN_ENTRY){
					int index = 0;
					for (DMCell cell : match.celllist){
						cell.setDown_guess(""+guess.charAt(index++));
					}
				}
				
			}
			
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		} catch (SRITuplesException e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Registers a write-event callback for this game's command tuples. Returns -1 if registration
	 * fails, otherwise the number to pass to deregisterCallBack.
	 */
	public static int registerCommandCallBack(CastingTupleSpace space){
		int commandCallBackNum = -1;
		try{
			CommandTuple cTemp = new CommandTuple();
			cTemp.setGameID(gameID);
						
			commandCallBackNum = space.eventRegister("Write", cTemp.getTuple(), new Callback_CommandFired(), true);
		} catch (TupleSpaceException e){
			e.printStackTrace();
		}
		
		return commandCallBackNum;
	}

	/**
	 * Works like the command callback, but for this game's guess tuples, which
	 * fireUserGuessCallback writes.
	 */
	public static int registerEntryEnteredCallBack(CastingTupleSpace space){
		int entryEnteredCallBackNum = -1;
		try{
			GuessTuple gTemp = new GuessTuple();
			gTemp.setGameID(gameID);
						
			entryEnteredCallBackNum = space.eventRegister("Write", gTemp.getTuple(), new Callback_EntryEntered(), true);
		} catch (TupleSpaceException e){
			e.printStackTrace();
		}
		
		return entryEnteredCallBackNum;
	}

	
	public static void deregisterCallBack(CastingTupleSpace space, int callbackNum){
		try {
			space.eventDeRegister(callbackNum);
		} catch (TupleSpaceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the guess from the currently selected DMWord's text, hint and starting cell, so
	 * receivers can find the word without its cell list.
	 */
	public static void fireUserGuessCallback(CastingTupleSpace space,
			String guess) {
		try{
			DMWord targetWord = DMPuzzle.getPuzzle().getCurrentlySelectedWord();
			GuessTuple userGuess = new GuessTuple(gameID, guess, targetWord.getWord(), targetWord.getHints(), targetWord.getStartingCellNo());
			space.write(userGuess);
		} catch (TupleSpaceException e){
			e.printStackTrace();
		}
	}

	
	public static void setGameID(String gameID) {
		CTRGameSet.gameID = gameID;
	}
	public static String getGameID() {
		return gameID;
	}


	public static void setCurrentServerAddress(String currentServerAddress) {
		CTRGameSet.currentServerAddress = currentServerAddress;
	}
	public static String getCurrentServerAddress() {
		return currentServerAddress;
	}

	public static void setUserID(String userID) {
		CTRGameSet.userID = userID;
	}

	public static String getUserID() {
		return userID;
	}

	/**
	 * Prints the raw state and then each masked part; with the initial value this shows -4096
	 * followed by three zeros.
	 */
	public static void main(String[] args){
		System.out.println(currentState);
		System.out.println(currentState&STATE_SERVER_MASK);
		System.out.println(currentState&STATE_GAMESPACE_MASK);
		System.out.println(currentState&STATE_PUZZLE_MASK);
	}
}
