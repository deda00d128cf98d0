/*
 * Paints a crossword grid whose cells can be selected but not edited, and decides which word a
 * click or key move selects by asking the shared puzzle instance. Each repaint draws every cell in
 * its base state first. It then overlays the cells under the dragged rectangle and the currently
 * selected word, and finally the dashed drag outline. drawWord writes the across and down guesses
 * into a cell, shows both when they conflict, and adds the entry start number. Cell selection
 * flags are rewritten during painting, so the base pass reads the flags left by the previous
 * repaint.
 */
package cyteDor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

public class UINonEditableSelectionRect extends UISelectionRect
{
	protected static final long serialVersionUID = 1L;
	public UINonEditableSelectionRect(UISelectionRectHolder controller)
	{
		super(controller);
	}
	
	protected boolean isSelectionValid()
	{
		return DMPuzzle.getPuzzle().findSelectedWord();
	}
	
	/**
	 * With key control on, the vertical flag chooses between the down lookup and the across lookup
	 * at the point. Otherwise the general lookup decides, and its answer is returned unchanged.
	 */
	protected boolean isSelectionValid(int mPosX, int mPosY)
	{
		
		if(useKeyControl && selectVerticalEntry){
			return DMPuzzle.getPuzzle().findSelectedVWord(mPosX,mPosY);
		}
		else if(useKeyControl && !selectVerticalEntry){
			return DMPuzzle.getPuzzle().findSelectedHWord(mPosX, mPosY);
		}
		else{
			return DMPuzzle.getPuzzle().findSelectedWord(mPosX, mPosY);
		}
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The order matters: if the base pass ran after the overlays, its fills would cover the
		// drag and word highlights.
		paintGridBackgrounds(g); //grid paint (default) 
		paintMouseSelectedGrids(g);	//mouse selection
		
		g.setColor(Color.white);
		
		// The outline uses rectToDraw, while currentRect only gates it. Subtracting 1 from width
		// and height keeps the 1-pixel stroke inside the area; the dash array {2} gives 2 pixels
		// on and 2 off.
		if(currentRect != null){
			//Draw a rectangle when mouse dragged
			Graphics2D g2d = (Graphics2D)g;
			g2d.setStroke(new BasicStroke(1,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1,new float[]{2},0));
			g.drawRect(rectToDraw.x,rectToDraw.y,rectToDraw.width-1,rectToDraw.height-1);
		}
		
		
	}
	
	private void paintMouseSelectedGrids(Graphics g)
	{
		DMPuzzle puzzle = DMPuzzle.getPuzzle();
		
		if(puzzle == null)
		{
			System.out.println("puzzle is null ++++++++++++++++++++++");
			return; //no grids to paint
		}
		
		// The count is reset before the loop, so the figure printed at the end starts from zero on
		// each pass.
		puzzle.resetNumOfSelectedCells();
		
		for(DMCell[] row: puzzle.cells)
		{
			for(DMCell cell: row)
			{
				Rectangle rect = cell.getRect();
				
				// When rectToDraw is null, no cell matches, so every cell is deselected on this
				// pass.
				if(rectToDraw != null && rectToDraw.intersects(rect))
				{
					if(cell.isFilled()){
						g.setColor(selectedLightCellColor);		//mouse dragged selected cell
						g.fillRect(rect.x, rect.y, rect.width, rect.height);
						g.setColor(selectedBorderColor);
						g.drawRect(rect.x, rect.y, rect.width, rect.height);
						g.setColor(Color.black);
						drawWord(g,cell,rect);
					}
					else{
						g.setColor(selectedCellColor);		//mouse dragged selected empty cell
						g.fillRect(rect.x, rect.y, rect.width, rect.height);
						g.setColor(selectedBorderColor);
						g.drawRect(rect.x, rect.y, rect.width, rect.height);
					}
					
					// This flag is read by paintGridBackgrounds on the next repaint and by the
					// conflict colouring in drawWord.
					cell.setSelected(true);
				}
				else
				{
					cell.setSelected(false);
				}
			}
		}
		
		//highlight the selected word
		if(puzzle.getCurrentlySelectedWord()!=null)
		{
			// Cells of the selected word are painted after the drag overlay, so the word highlight
			// wins where the two overlap.
			for(DMCell cell: DMPuzzle.getPuzzle().getCurrentlySelectedWord().celllist)
			{
				Rectangle rect = cell.getRect();
				
				g.setColor(inputSelectedCellColor);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
				g.setColor(inputSelectedBorderColor);
				g.drawRect(rect.x, rect.y, rect.width, rect.height);
				g.setColor(Color.black);
				drawWord(g,cell,rect);
			}
		}
		
		System.out.println("numOfSelected => "+puzzle.getNumOfSelectedCells());
	}
	
	private void paintGridBackgrounds(Graphics g)
	{
		DMPuzzle puzzle = DMPuzzle.getPuzzle();
		
		if(puzzle == null)
		{
			return; //no grids to paint
		}
		
		for(DMCell[] row: puzzle.cells)
		{
			for(DMCell cell: row)
			{
				Rectangle rect = cell.getRect();
				
				// Unfilled cells are black blocks and get no text.
				if(!cell.isFilled()){
					g.setColor(Color.black);
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
					g.drawRect(rect.x, rect.y, rect.width, rect.height);
				}
				else if(cell.isSelected()){ //selected cell
					g.setColor(inputSelectedCellColor); 
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
					g.setColor(inputSelectedBorderColor); 
					g.drawRect(rect.x, rect.y, rect.width, rect.height);
					g.setColor(Color.black);
					drawWord(g,cell,rect);
				}
				else{			//the non_selected one(normal cell)
					g.setColor(inputCellColor);
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
					g.setColor(inputBorderColor);
					g.drawRect(rect.x, rect.y, rect.width, rect.height);
					g.setColor(Color.black);
					drawWord(g,cell,rect);
				}
			}
		}
	}

	private void drawWord(Graphics g, DMCell cell, Rectangle rect)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setFont(wordFont);
		FontMetrics fm = g2.getFontMetrics(wordFont);
		// Only the cell's letter is measured, and guess placement reuses its width and height.
		Rectangle2D rect2d = fm.getStringBounds(cell.getLetter(),g2);
		int letterHeight = (int) rect2d.getHeight();
		int letterWidth = (int) rect2d.getWidth();

		// A conflict means both guesses are present and differ: "A" and "B" are drawn as "A/B".
		// The text width is taken as two letters, so with a rect width of 40 and a letter width of
		// 10, startX = (40-20)/2 = 10.
		if(cell.getAcross_guess()!= null && cell.getDown_guess() != null && !cell.getAcross_guess().equals(cell.getDown_guess())){

			// A cell that is neither selected nor in the current word gets the strong conflict
			// fill. The else branch uses the lighter fill so the highlight still shows.
			if(!cell.isSelected() && (DMPuzzle.getPuzzle().getCurrentlySelectedWord() == null || !DMPuzzle.getPuzzle().getCurrentlySelectedWord().celllist.contains(cell))){
				int startX = (rect.width - letterWidth*2)/2;
				int startY = (rect.height - letterHeight)/2 + fm.getAscent();				
				g.setColor(conflictCellColor);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
				g.setColor(conflictBorderColor); 
				g.drawRect(rect.x, rect.y, rect.width, rect.height);
				g.setColor(Color.black);
				g2.drawString(cell.getAcross_guess()+"/"+cell.getDown_guess(),rect.x+startX,rect.y + startY);
			}
			else{
				int startX = (rect.width - letterWidth*2)/2;
				int startY = (rect.height - letterHeight)/2 + fm.getAscent();				
				g.setColor(conflictLightCellColor);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
				g.setColor(conflictBorderColor);
				g.drawRect(rect.x, rect.y, rect.width, rect.height);
				g.setColor(Color.black);
				g2.drawString(cell.getAcross_guess()+"/"+cell.getDown_guess(),rect.x+startX,rect.y + startY);
			}
		}
		else{
			
			// With no conflict, each guess that is set is drawn centred. If both are equal, they
			// land on the same spot.
			if(cell.getAcross_guess() !=null ){
				int startX = (rect.width - letterWidth)/2;
				int startY = (rect.height - letterHeight)/2 + fm.getAscent();
				g2.drawString(cell.getAcross_guess(),rect.x+startX,rect.y + startY);
			}
			
			if(cell.getDown_guess() !=null ){
				int startX = (rect.width - letterWidth)/2;
				int startY = (rect.height - letterHeight)/2 + fm.getAscent();
				g2.drawString(cell.getDown_guess(),rect.x+startX,rect.y + startY);
				
			}
		}
		
		//draw entry start number, last so that a conflict fill does not cover it
		if(((UIGameWindow)controller).isEntryIDMapReady() && cell.isStartingCell()){
			// The number goes at a fixed offset of (5,10) from the top-left corner. The controller
			// must be a UIGameWindow, otherwise the cast fails.
			g2.setFont(numFont);
			g2.drawString(String.valueOf(((UIGameWindow)controller).getMappedCellNumber(cell.getCellID())),
					rect.x + 5, rect.y + 10);
		}
		
		// Switching back from numFont leaves the graphics drawing in wordFont for whatever is
		// painted next.
		g2.setFont(wordFont);
	}
}
