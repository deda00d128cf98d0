/*
 * Holds one square of the grid: its numeric ID, screen rectangle, flags for selection, filling and
 * word start, the across and down words crossing it, its answer letter and the players' across and
 * down guesses. Setters store values as given, except setLetter, which keeps the first letter.
 */
package cyteDor;

import java.awt.Rectangle;
import java.io.Serializable;

/******************************************************************
 * DMCell class creates and stores individual square cell 
 ******************************************************************/
public class DMCell implements Serializable{
	private static final long serialVersionUID = 1L;
	private int cellID 	 		= 0;
	private Rectangle rect 		= null;
	private boolean startingCell= false;
	private boolean selected 	= false;
	private boolean filled 		= false;
	/**
	 * A cell can belong to one across word and one down word at once; either stays null when no
	 * such word passes through it.
	 */
	private DMWord across 		= null;
	private DMWord down 		= null;
	private String letter 		= null;
	private String across_guess = null;
	private String down_guess 	= null;
	
	public DMCell(DMWord across, DMWord down){
		this.setAcrossWord(across);
		this.setDownWord(down);	
	}
	
	public DMCell(){}
	
	public void setRect(Rectangle rect) {
		this.rect = rect;
	}
	public Rectangle getRect() {
		return rect;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setFilled(boolean filled) {
		this.filled = filled;
	}
	public boolean isFilled() {
		return filled;
	}
	
	/**
	 * Stores the letter only if none is stored yet. Returns true when the letter was stored or
	 * equals the existing one, and false on a conflicting letter, which leaves the old letter in
	 * place.
	 */
	public boolean setLetter(String letter) {
		if (this.letter == null){
			this.letter = letter;
			return true;
		} else if (this.letter.equals(letter)){
			return true;
		}
		return false;
	}
	public String getLetter() {
		return letter;
	}
	
	public void setCellID(int cellID) {
		this.cellID = cellID;
	}
	public int getCellID() {
		return cellID;
	}

	public void setStartingCell(boolean startingCell) {
		this.startingCell = startingCell;
	}
	public boolean isStartingCell() {
		return startingCell;
	}

	public void setAcrossWord(DMWord across) {
		this.across = across;
	}
	public DMWord getAcrossWord() {
		return across;
	}

	public void setDownWord(DMWord down) {
		this.down = down;
	}
	public DMWord getDownWord() {
		return down;
	}

	public void setAcross_guess(String across_guess) {
		this.across_guess = across_guess;
	}

	public String getAcross_guess() {
		return across_guess;
	}

	public void setDown_guess(String down_guess) {
		this.down_guess = down_guess;
	}

	public String getDown_guess() {
		return down_guess;
	}
}
