package lt.selmera.graph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * The Swing component that shows a GraphView.
 */
public class GraphViewContainer extends JComponent
{
	private final GraphView view;
	// measures and draws while the container is not shown
	private final BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

	GraphViewContainer(GraphView view)
	{
		this.view = view;
		setOpaque(true);
		setBackground(Color.white);
	}

	/**
	 * A Graphics2D that draws on the container at once, or on a scratch image while the
	 * container is not shown. The caller disposes it.
	 */
	public Graphics2D getUpdateGraphics()
	{
		if (isShowing()) return (Graphics2D) getGraphics();
		return scratch.createGraphics();
	}

	protected void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		view.paint((Graphics2D) g);
	}
}
