package cyteDor;

import javax.swing.JFrame;

public class PuzzleMaker {
	/** 
	 *  The main function: creates the default 7x7 puzzle
	 *  and opens the puzzle maker window.
	 */
	public static void main(String[] args)
	{		
		// Builds the 7x7 singleton before the window opens, so getPuzzle() is non-null.
		DMPuzzle.createPuzzle(7,7);
		JFrame.setDefaultLookAndFeelDecorated(true);
		UIPuzzleMakerWindow.run();
	}
}
