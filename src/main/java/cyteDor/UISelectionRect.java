package cyteDor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Grid panel shared by the puzzle maker and the game window: a mouse drag draws a rectangle over
 * the cells, and on release the subclass says whether the cells under it (or under a click) make
 * a word; the controller is told either way.
 */
public abstract class UISelectionRect extends JPanel
{
	protected static final long serialVersionUID = 1L;

	protected UISelectionRectHolder controller;

	// the rectangle being dragged, null when no drag is going on...
	protected Rectangle currentRect = null;
	// currentRect with a positive size, kept inside the panel; the subclasses select the cells under it...
	protected Rectangle rectToDraw = null;

	protected boolean enabled = true;
	// with key control on, the arrow keys choose down (Up/Down) or across (Left/Right) words...
	protected boolean useKeyControl = false;
	protected boolean selectVerticalEntry = false;
	private Point lastClick = null;

	// colours of the puzzle maker's grid...
	protected Color disabledCellColor = new Color(210, 210, 210);
	protected Color disabledBorderColor = Color.gray;
	protected Color disabledNselectedCellColor = new Color(150, 150, 200);
	protected Color disabledNselectedBorderColor = Color.darkGray;
	protected Color filledCellColor = Color.white;
	protected Color filledBorderColor = Color.gray;
	// colours of a drag selection...
	protected Color selectedCellColor = new Color(90, 90, 255);
	protected Color selectedLightCellColor = new Color(170, 170, 255);
	protected Color selectedBorderColor = Color.blue;
	// colours of the game window's grid...
	protected Color inputCellColor = Color.white;
	protected Color inputBorderColor = Color.gray;
	protected Color inputSelectedCellColor = new Color(255, 255, 150);
	protected Color inputSelectedBorderColor = new Color(180, 100, 0);
	protected Color conflictCellColor = new Color(255, 150, 150);
	protected Color conflictLightCellColor = new Color(255, 200, 200);
	protected Color conflictBorderColor = Color.red;

	protected Font wordFont = new Font("SansSerif", Font.BOLD, 20);
	protected Font numFont = new Font("SansSerif", Font.PLAIN, 9);
	protected Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
	protected Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	public UISelectionRect(UISelectionRectHolder controller)
	{
		this.controller = controller;
		MouseInputAdapter mouse = new MouseInputAdapter() {
			public void mousePressed(MouseEvent e)
			{
				if (!isGridActive())
					return;
				currentRect = new Rectangle(e.getX(), e.getY(), 0, 0);
				updateDrawableRect();
				if (useKeyControl)
					requestFocusInWindow();
			}

			public void mouseDragged(MouseEvent e)
			{
				if (currentRect == null)
					return;
				currentRect.setSize(e.getX() - currentRect.x, e.getY() - currentRect.y);
				updateDrawableRect();
				repaint();
			}

			public void mouseReleased(MouseEvent e)
			{
				if (currentRect == null)
					return;
				boolean dragged = currentRect.width != 0 || currentRect.height != 0;
				currentRect = null;
				if (isGridActive())
				{
					if (dragged)
					{
						// the cells under the rectangle get selected while painting...
						paintImmediately(0, 0, getWidth(), getHeight());
						select(isSelectionValid());
					}
					else
					{
						lastClick = e.getPoint();
						select(isSelectionValid(e.getX(), e.getY()));
					}
				}
				rectToDraw = null;
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				if (!useKeyControl || lastClick == null || !isGridActive())
					return;
				int key = e.getKeyCode();
				if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN)
					selectVerticalEntry = true;
				else if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT)
					selectVerticalEntry = false;
				else
					return;
				// the word at the last clicked cell, in the chosen direction...
				select(isSelectionValid(lastClick.x, lastClick.y));
				repaint();
			}
		});
	}

	// does the selection made by the drag rectangle make a word..?
	protected abstract boolean isSelectionValid();

	// is there a word at the clicked point..?
	protected abstract boolean isSelectionValid(int x, int y);

	public void setGridEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setUseKeyControl(boolean useKeyControl)
	{
		this.useKeyControl = useKeyControl;
	}

	public boolean isUseKeyControl()
	{
		return useKeyControl;
	}

	private boolean isGridActive()
	{
		return enabled && DMPuzzle.getPuzzle() != null;
	}

	private void select(boolean valid)
	{
		if (valid)
			controller.wordBlockSelected();
		else
			controller.wordBlockNotSelected();
	}

	private void updateDrawableRect()	// at least 1 x 1, so a straight drag still covers its cells, and clipped to the panel...
	{
		Rectangle rect = new Rectangle(currentRect);
		if (rect.width < 0)
		{
			rect.x += rect.width;
			rect.width = -rect.width;
		}
		if (rect.height < 0)
		{
			rect.y += rect.height;
			rect.height = -rect.height;
		}
		rect.width = Math.max(rect.width, 1);
		rect.height = Math.max(rect.height, 1);
		rectToDraw = rect.intersection(new Rectangle(0, 0, getWidth(), getHeight()));
	}
}
