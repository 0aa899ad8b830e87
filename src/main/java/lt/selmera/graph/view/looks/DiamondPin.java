/*
 * Draws a pin as a point on a node's outline, with an 8 px square hot area and an optional text
 * label. layout measures the label with the pin's font and creates the label box; updateConnection
 * then stores the point, picks a direction from the node center and places the label beside the
 * point. The pin bounds are the hot square joined with the label box. layout has to run once
 * before updateConnection, because updateConnection writes into the label box that layout creates.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;

public class DiamondPin extends PinView {

	private static Font defaultFont = new Font(decrypt(""), Font.PLAIN, 10);
	private final int hotSize = 8;
	protected Font font = defaultFont;
	private Point origin = new Point();
	private String label;
	private int angle; // 0, 90, -90 or 180
	/**
	 * layout sets the width and height; updateConnection sets x and y.
	 */
	private Rectangle labelBounds;

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return this.font;
	}

	/**
	 * Sets displayed name of the attribute relative to the parent node.
	 * 
	 * @param label
	 *            name of the attribute
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns precise point where a link should begin or end.
	 */
	public Point getConnectionPoint() {
		// A copy is returned so callers can translate it without moving the pin.
		return new Point(origin);
	}

	void updateConnection(Point point) {
		origin = point;
		// angle
		Point center = getNode().getPosition();
		// The larger offset from the center chooses the axis, and a tie goes to the horizontal
		// one. With center (100,50), a point (100,30) gives dx 0 < dy 20, so the angle is 90
		// (above). A point (60,50) gives 180 (left).
		if (Math.abs(center.x - origin.x) < Math.abs(center.y - origin.y)) {
			angle = center.y > origin.y ? 90 : -90;
		} else {
			angle = center.x < origin.x ? 0 : 180;
		}
		labelBounds.x = origin.x;
		labelBounds.y = origin.y;
		switch (angle) {
		case 0:
			// For 0 and 180, the label sits above the point, to the right or left. For 90 it sits
			// above and for -90 below, shifted right by half its width minus 2.
			labelBounds.y -= 2 + labelBounds.height;
			break;
		case 90:
			labelBounds.x += labelBounds.width / 2 - 2;
			labelBounds.y -= 2 + labelBounds.height;
			break;
		case 180:
			labelBounds.x -= labelBounds.width;
			labelBounds.y -= 2 + labelBounds.height;
			break;
		case -90:
			labelBounds.x += labelBounds.width / 2 - 2;
			labelBounds.y += 2;
			break;
		}
		// bounds
		final Rectangle bounds = new Rectangle(origin.x - hotSize / 2, origin.y - hotSize / 2, hotSize, hotSize);
		bounds.add(labelBounds);
		setBounds(bounds);
		fireViewChanged();
	}

	public Rectangle getHotBounds() {
		return new Rectangle(origin.x - hotSize / 2, origin.y - hotSize / 2, hotSize, hotSize);
	}

	public void layout(Graphics2D graphics) {
		FontMetrics fm = graphics.getFontMetrics(font);
		// A null label yields a zero-width box that still has the font's height.
		final int width = label == null ? 0 : fm.stringWidth(label);
		final int height = fm.getHeight();
		labelBounds = new Rectangle(0, 0, width, height);
		// The same origin is applied again so the new label box is moved next to the point.
		updateConnection(origin);
		invalidate();
	}

	public void paint(Graphics2D graphics) {
		final Point p = getConnectionPoint();
		graphics.setColor(Color.black);
		switch (angle) {
		case 0:
		case 180:
			// Draws a short stroke from the point toward the node center along the pin's axis.
			graphics.drawLine(p.x, p.y, getNode().getPosition().x, p.y);
			break;
		case 90:
		case -90:
			graphics.drawLine(p.x, p.y, p.x, getNode().getPosition().y);
			break;
		}
		graphics.setFont(font);
		if (label != null) {
			// The baseline is set to the bottom of the label box.
			graphics.drawString(label, labelBounds.x, labelBounds.y + labelBounds.height);
		}
	}

	public boolean contains(Point point) {
		Rectangle bounds = new Rectangle(origin.x - hotSize / 2, origin.y - hotSize / 2, hotSize, hotSize);
		bounds.add(labelBounds);
		return bounds.contains(point);
	}

	public int getConnectionAngle(Point point) {
		// The angle from the last updateConnection is returned, whatever point is passed in.
		return angle;
	}

	public DiamondPin(NodeView node, Object pin) {
		super(node, pin);
	}

	// decodes an XOR-obfuscated string
	private static String decrypt(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= i % 5 == 0 ? 10 : i % 5 == 1 ? 127 : i % 5 == 2 ? 107 : i % 5 == 3 ? 117 : 57;
			i++;
		}
		return new String(chars);
	}

}
