/*
 * Draws a graph node as a diamond with three pins: an input pin on the top vertex and left and
 * right pins on the side vertices. layout sizes the diamond from the body's preferred size around
 * the current center, places each pin on its vertex, and sets the node bounds to the union of
 * diamond and pin bounds. setPosition moves the diamond, body, pins and bounds by the center
 * offset without measuring again. The pin setters replace a pin with one bound to a model pin and
 * record it in the graph view's pin registry.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;

public class DiamondNode extends NodeViewBase {

	/**
	 * Used here only to reach the pin registry when a pin is replaced.
	 */
	protected final GraphView graphView;
	/**
	 * Starts as an empty rectangle at (0,0), so the first layout centers the diamond on (0,0)
	 * unless setPosition moved it first.
	 */
	private Rectangle diamondBounds = new Rectangle();
	protected DiamondPin inputPin;
	protected DiamondPin leftPin, rightPin;

	public DiamondNode(final GraphView graphView, final Object node) {
		super(node);
		this.graphView = graphView;
		// Each pin slot is filled at construction with a pin that has a null model pin, so
		// getPins, layout and paint always find three pins.
		inputPin = new DiamondPin(this, null);
		leftPin = new DiamondPin(this, null);
		rightPin = new DiamondPin(this, null);
		addSubView(inputPin);
		addSubView(leftPin);
		addSubView(rightPin);
	}

	/**
	 * Returns input, left and right pins.
	 * 
	 * @return node pins
	 */
	public PinView[] getPins() {
		return new PinView[] { inputPin, leftPin, rightPin };
	}

	public void setInputPin(final Object pin, final String label) {
		// The old pin is disposed before the new one is added. The new pin has no vertex position
		// until the next layout calls updateConnection on it.
		inputPin.dispose();
		inputPin = new DiamondPin(this, pin);
		inputPin.setLabel(label);
		addSubView(inputPin);
		// registruoti atvaizdavimo puses ryši
		graphView.pinRegistry.setViewFor(pin, inputPin);
	}

	public void setLeftPin(final Object pin, final String label) {
		leftPin.dispose();
		leftPin = new DiamondPin(this, pin);
		leftPin.setLabel(label);
		addSubView(leftPin);
		// registruoti atvaizdavimo puses ryši
		graphView.pinRegistry.setViewFor(pin, leftPin);
	}

	public void setRightPin(final Object pin, final String label) {
		rightPin.dispose();
		rightPin = new DiamondPin(this, pin);
		rightPin.setLabel(label);
		addSubView(rightPin);
		// registruoti atvaizdavimo puses ryši
		graphView.pinRegistry.setViewFor(pin, rightPin);
	}

	/**
	 * Returns center position of node's body bounds.
	 */
	public Point getPosition() {
		return new Point(diamondBounds.x + diamondBounds.width / 2, diamondBounds.y + diamondBounds.height / 2);
	}

	/**
	 * Changes body bounds position so that it's center would be at specified point.
	 */
	public void setPosition(final Point point) {
		// The center offset is applied to every part. For example, a center at (100,50) moved to
		// (130,40) gives dx 30 and dy -10 for the diamond, each pin point and the outer bounds.
		final Point oldPosition = getPosition();
		final int dx = point.x - oldPosition.x;
		final int dy = point.y - oldPosition.y;
		diamondBounds.translate(dx, dy);
		body.setBounds(diamondBounds);
		// pins
		Point p = inputPin.getConnectionPoint();
		p.translate(dx, dy);
		inputPin.updateConnection(p);
		p = leftPin.getConnectionPoint();
		p.translate(dx, dy);
		leftPin.updateConnection(p);
		p = rightPin.getConnectionPoint();
		p.translate(dx, dy);
		rightPin.updateConnection(p);
		final Rectangle bounds = getBounds();
		bounds.translate(dx, dy);
		setBounds(bounds);
		fireViewChanged();
	}

	/**
	 * Checks if given point is within the diamond shaped body.
	 * 
	 * @return true if point is inside the diamond
	 */
	public boolean contains(final Point point) {
		if (!super.contains(point)) {
			return false;
		}
		final int dx = Math.abs(point.x - diamondBounds.x - diamondBounds.width / 2);
		final int dy = Math.abs(point.y - diamondBounds.y - diamondBounds.height / 2);
		// The point is inside when |dx|/(w/2) + |dy|/(h/2) < 1, where the half sizes use integer
		// division. For w 80 and h 40, a point 10 right of and 10 below the center gives 0.25 < 1
		// - 0.5, so it is inside.
		return (double) dx / (diamondBounds.width / 2) < 1d - (double) dy / (diamondBounds.height / 2);
	}

	public void layout(Graphics2D graphics) {
		Point center = getPosition();
		Dimension size = body.getPreferredSize(graphics);
		// The diamond is 8/5 the body's preferred width, and its height is at least 2/5 of that
		// width. For a preferred size of 50x10, width is 80 and height is max(32, 16) = 32.
		final int width = size.width * 8 / 5;
		final int height = Math.max(width * 2 / 5, size.height * 8 / 5);
		diamondBounds = new Rectangle(center.x - width / 2, center.y - height / 2, width, height);
		// rectangle
		Rectangle bounds = new Rectangle(diamondBounds);
		// pins
		inputPin.layout(graphics);
		// Each pin is measured before updateConnection places it on its vertex, so the bounds
		// added next already include its label.
		inputPin.updateConnection(new Point(center.x, center.y - diamondBounds.height / 2));
		bounds.add(inputPin.getBounds());
		leftPin.layout(graphics);
		leftPin.updateConnection(new Point(center.x - diamondBounds.width / 2, center.y));
		bounds.add(leftPin.getBounds());
		rightPin.layout(graphics);
		rightPin.updateConnection(new Point(center.x + diamondBounds.width / 2, center.y));
		bounds.add(rightPin.getBounds());
		// body
		body.setBounds(diamondBounds);
		// The node bounds are the diamond plus all pin bounds, widened by 2 px on each side.
		bounds.grow(2, 2);
		setBounds(bounds);
		invalidate();
	}

	public void paint(Graphics2D graphics) {
		// Sub views are painted before the polygon, so the diamond fill covers whatever they drew
		// inside it. The body is painted last, on top.
		paintSubViews(graphics);
		// The vertices are listed in order left, top, right, bottom. The y array matches that
		// order.
		final int[] x = { diamondBounds.x, diamondBounds.x + diamondBounds.width / 2, diamondBounds.x + diamondBounds.width, diamondBounds.x + diamondBounds.width / 2 };
		final int[] y = { diamondBounds.y + diamondBounds.height / 2, diamondBounds.y, diamondBounds.y + diamondBounds.height / 2, diamondBounds.y + diamondBounds.height };
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setColor(background);
		graphics.fillPolygon(x, y, 4);
		graphics.setColor(foreground);
		graphics.drawPolygon(x, y, 4);
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		body.paint(graphics);
	}

}
