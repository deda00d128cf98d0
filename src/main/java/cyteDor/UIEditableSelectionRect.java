package cyteDor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

/**
 * Design-mode grid view: paints cells and letters and turns a mouse drag rectangle into cell
 * selection.
 */
public class UIEditableSelectionRect extends UISelectionRect
{

	protected static final long serialVersionUID = 1L;
	
	public UIEditableSelectionRect(UISelectionRectHolder controller)
	{		
    	super(controller);
  	}
	
	/**
	 * With enabled false, painting uses the disabled colours; the hourglass cursor shows the grid
	 * takes no edits.
	 */
	public void disableGridArea()
	{
		enabled = false;
		setCursor(hourglassCursor);
	}
	
	public void enableGridArea()
	{
		enabled = true;
		setCursor(normalCursor);
	}
	
	@Override
	protected boolean isSelectionValid()
	{
		return DMPuzzle.getPuzzle().isSelectionValid();
	}
	
	@Override
	protected boolean isSelectionValid(int x, int y)
	{
		return false;	// no more this is implemented here - delegated to DMPuzzle::findSelectedVWord
	}
	
	protected boolean findSelectedBlock(int x, int y)
	{
		return false;	// no more this is implemented here - delegated to DMPuzzle::findSelectedVWord
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{		
		super.paintComponent(g);
		// Backgrounds go first so the selection overlay and rubber band are drawn on top.
		paintGridBackgrounds(g);
		paintMouseSelectedGrids(g);
		g.setColor(Color.white);		
	    if (currentRect != null)
	    {
	    	// draw the rubber band...
			Graphics2D g2d = (Graphics2D) g;
			// The dash array {2f} draws 2 px on, 2 px off.
			g2d.setStroke(new BasicStroke(1f,
										  BasicStroke.CAP_ROUND,
										  BasicStroke.JOIN_ROUND,
										  1f,
										  new float[] { 2f }, 
										  0f));
	    	// drawRect covers width + 1 pixels, so 1 is taken off to keep the outline inside the
	    	// drag rectangle.
	    	g.drawRect(rectToDraw.x, rectToDraw.y,
	    		   	   rectToDraw.width -1, rectToDraw.height - 1);
	    }
	}	
	
	/**
	 * In enabled mode painting also sets selection: every cell intersecting rectToDraw becomes
	 * selected and every other one is cleared, so isSelectionValid and createWordEntry see what
	 * was last painted. The selected-cell count is rebuilt in both modes.
	 */
	private void paintMouseSelectedGrids(Graphics g)	// dimming the mouse selected filledGrids...
    {
		DMPuzzle puzzle = DMPuzzle.getPuzzle();
		if(puzzle == null) return;
		
		puzzle.resetNumOfSelectedCells();
		Rectangle rect;		
		for(DMCell []rowcells: puzzle.cells)
		{
			for(DMCell cell: rowcells)
			{
				rect = cell.getRect();
				
				if(!enabled) // painting disabled while user is not in puzzle designer mode.
				{
					if(cell.isSelected())
					{	
						g.setColor(disabledNselectedCellColor);
						g.fillRect(rect.x,rect.y, rect.width, rect.height);
						g.setColor(disabledNselectedBorderColor);
						g.drawRect(rect.x,rect.y, rect.width, rect.height);
						puzzle.increaseNumOfSelectedCells();
						if (cell.isFilled())
							drawWord(g, cell, rect);
					}						
				}
				else // painting enabled when user is in the puzzle designer mode.
				{
					if (rectToDraw != null && rectToDraw.intersects(rect))
					{
						if (cell.isFilled())
						{
							g.setColor(selectedLightCellColor);
							g.fillRect(rect.x, rect.y, rect.width, rect.height);
							g.setColor(selectedBorderColor);
							g.drawRect(rect.x, rect.y, rect.width, rect.height);
							drawWord(g, cell, rect);
						} 
						else 
						{
							g.setColor(selectedCellColor);
							g.fillRect(rect.x, rect.y, rect.width, rect.height);
							g.setColor(selectedBorderColor);
							g.drawRect(rect.x, rect.y, rect.width, rect.height);
						}
						cell.setSelected(true);
						puzzle.increaseNumOfSelectedCells();
					} 
					else 
					{
						cell.setSelected(false);
					}
				}
			}
		}		
		System.out.println("numOfSelected => " + puzzle.getNumOfSelectedCells());
    }	
	
	private void paintGridBackgrounds(Graphics g) // Painting cell backgrounds, of both enabled / disabled grid...
    {
		DMPuzzle puzzle = DMPuzzle.getPuzzle(); 
		if(puzzle == null) return;
				
		Rectangle rect;		
		for(DMCell []rowcells: puzzle.cells)
		{
			for(DMCell cell: rowcells)
			{
				rect = cell.getRect();

				if(!enabled) // painting disabled while user is not in puzzle designer mode
				{
					g.setColor(disabledCellColor);
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
					g.setColor(disabledBorderColor);
					g.drawRect(rect.x, rect.y, rect.width, rect.height);
					if (cell.isFilled())
					{
						drawWord(g, cell, rect);						
					}
				}				
				else	// painting enabled when the user is in PUZZLE_CREATION mode
				{
					if (!cell.isFilled()) /** Painting of not-filled cells. */
					{
						g.setColor(Color.black);
						g.fillRect(rect.x, rect.y, rect.width, rect.height);
						g.setColor(Color.yellow);
						g.drawRect(rect.x, rect.y, rect.width, rect.height);
					} 
					else 
					{	/** Painting of filled cells. Color of filled cell is also defined. */			
						g.setColor(filledCellColor);
						g.fillRect(rect.x,rect.y, rect.width, rect.height);
						g.setColor(filledBorderColor);
						g.drawRect(rect.x,rect.y, rect.width, rect.height);
						g.setColor(Color.black);
						drawWord(g, cell, rect);
					}	
				}
			}
		}		
    }
	
	private void drawWord(Graphics g, DMCell cell, Rectangle rect) // drawing alphabetic words on the grids / cells...
	{		
		Graphics2D g2 = (Graphics2D)g;		
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setFont(wordFont);
		
		FontMetrics fm = g2.getFontMetrics(wordFont);
		Rectangle2D rect2d = fm.getStringBounds(cell.getLetter(), g2);
		
		int textHeight = (int)(rect2d.getHeight());
		int textWidth = (int)(rect2d.getWidth());
		// Centres the letter. For a 64 px cell, 20 px text height and 15 px ascent, the baseline
		// lands at 22 + 15 = 37.
		int x = (rect.width - textWidth)  / 2;
		int y = (rect.height - textHeight) / 2 + fm.getAscent();
		
		g2.drawString(cell.getLetter(), rect.x + x, rect.y + y); 
		if (cell.isStartingCell())
		{
			g2.setFont(numFont);
			// The cell ID marks where a word starts and is drawn in the top-left corner with
			// numFont.
			g2.drawString(String.valueOf(cell.getCellID()), rect.x+5 , rect.y+10);
		}
	}	
}
