package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import lt.selmera.graph.view.LinkNote;

public class DirectLinkNote extends LinkNote {

	private static Font defaultFont = new Font(decrypt(""), Font.PLAIN, 11);
	protected Color color = Color.black;
	protected Font font = defaultFont;
	private String text;

	/**
	 * Sets font used to print the text of the note.
	 * @param font text font
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * Sets text color of a note.
	 * @param color text color
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	public Font getFont() {
		return font;
	}

	public Color getColor() {
		return color;
	}

	public void layout(Graphics2D graphics) {
		graphics.setFont(font);
		setBounds(new Rectangle(0, 0, 1000, 1000));
		invalidate();
	}

	public void paint(Graphics2D graphics) {
		Point center = link.getCenterPoint();
		if (center == null) {
			return;
		}
		Point start = ((DirectLink) link).getOriginPoint();
		Point stop = ((DirectLink) link).getTargetPoint();
		// calculate rotation angle
		double angle = Math.atan2(stop.y - start.y, stop.x - start.x);
		if (angle > Math.PI / 2 || angle < -Math.PI / 2) {
			angle = Math.PI + angle;
		}
		// draw the text
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		graphics.translate(center.x, center.y);
		graphics.rotate(angle);
		graphics.setFont(font);
		FontMetrics fm = graphics.getFontMetrics();
		final int width = fm.stringWidth(text);
		// draw background
		Composite oldComposite = graphics.getComposite();
		graphics.setComposite(backgroundComposite);
		graphics.setColor(background);
		graphics.fillRect(-width / 2, -fm.getHeight() + 1, width, fm.getAscent());
		graphics.setComposite(oldComposite);
		// draw text
		graphics.setColor(color);
		graphics.drawString(text, -width / 2, -fm.getDescent());
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
	}

	/**
	 * Creates a note attached to a link.
	 * @param link linkas prie kurio pridedama etikete
	 * @param text initial text
	 */
	public DirectLinkNote(final DirectLink link, String text) {
		super(link);
		this.text = text;
	}

	// decodes an XOR-obfuscated string
	private static String decrypt(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= i % 5 == 0 ? 38 : i % 5 == 1 ? 86 : i % 5 == 2 ? 32 : i % 5 == 3 ? 109 : 46;
			i++;
		}
		return new String(chars);
	}
}
