/*
 * Draws a straight link between two pins. invalidateLinkLayout clears the end points; until layout
 * runs again, paint draws a gray draft between the pins' raw connection points and contains
 * reports no hit. layout asks each pin for its connection point toward the midpoint of the two raw
 * points and stores those as the ends. In both cases the bounds are the box around the ends,
 * padded 5 px on each side.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.PinView;

public class DirectLink extends LinkViewBase {

	/**
	 * These are null until layout runs and again after invalidateLinkLayout. Several methods use
	 * null to detect that state.
	 */
	Point targetPoint, originPoint;

	/**
	 * Margin in pixels added around the link's box in the quick rejection step of contains.
	 */
	private static final int HIT_DISTANCE = 3;

	public DirectLink(final PinView origin, final PinView target) {
		super(origin, target);
	}

	protected void invalidateLinkLayout() {
		targetPoint = originPoint = null;
		final Point p1 = getOriginPin().getConnectionPoint();
		final Point p2 = getTargetPin().getConnectionPoint();
		setBounds(new Rectangle(Math.min(p1.x, p2.x) - 5, Math.min(p1.y, p2.y) - 5, Math.abs(p1.x - p2.x) + 10, Math.abs(p1.y - p2.y) + 10));
	}

	public void layout(Graphics2D graphics) {
		final Point p1 = getOriginPin().getConnectionPoint();
		final Point p2 = getTargetPin().getConnectionPoint();
		// For raw points (0,0) and (100,40), both pins are asked for their connection point toward
		// (50,20).
		final Point intermediate = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
		originPoint = getOriginPin().getConnectionPoint(intermediate);
		targetPoint = getTargetPin().getConnectionPoint(intermediate);
		setBounds(new Rectangle(Math.min(originPoint.x, targetPoint.x) - 5, Math.min(originPoint.y, targetPoint.y) - 5, Math.abs(originPoint.x - targetPoint.x) + 10, Math.abs(originPoint.y - targetPoint.y) + 10));
	}

	public void paint(Graphics2D graphics) {
		if (originPoint == null || targetPoint == null) {
			final Point p1 = getOriginPin().getConnectionPoint();
			final Point p2 = getTargetPin().getConnectionPoint();
			graphics.setColor(Color.gray);
			LinkPaintUtilities.drawDraftLink(graphics, p1, p2);
			return;
		}
		graphics.setColor(color);
		graphics.setStroke(stroke);
		final int distance = distance(originPoint, targetPoint);
		// Ends closer than 4 px are drawn as a circle at the origin instead of a line.
		if (distance < 4) {
			LinkPaintUtilities.drawCircle(graphics, originPoint);
			return;
		}
		LinkPaintUtilities.drawLink(graphics, originPoint, targetPoint, startConnector, endConnector);
	}

	protected static final int distance(Point p1, Point p2) {
		int x = p1.x - p2.x;
		int y = p1.y - p2.y;
		// The Euclidean distance, truncated toward zero: (0,0) to (3,3) gives about 4.24, returned
		// as 4.
		return (int) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean contains(Point point) {
		if (originPoint == null || targetPoint == null) {
			return false;
		}
		// Points outside the ends' box widened by 3 px are rejected before any projection math.
		if (point.x < Math.min(originPoint.x, targetPoint.x) - HIT_DISTANCE || point.x > Math.max(originPoint.x, targetPoint.x) + HIT_DISTANCE || point.y < Math.min(originPoint.y, targetPoint.y) - HIT_DISTANCE || point.y > Math.max(originPoint.y, targetPoint.y) + HIT_DISTANCE) {
			return false;
		}
		// u is the projection of the point onto the line through the ends, and (x, y) is the foot
		// of that projection. A hit needs a squared distance below 18, about 4.24 px. For ends
		// (0,0) and (10,0) and the point (5,3), u is 0.5, the foot is (5,0) and 9 < 18, so it
		// hits.
		final double u = (double) ((point.x - originPoint.x) * (targetPoint.x - originPoint.x) + (point.y - originPoint.y) * (targetPoint.y - originPoint.y)) / ((targetPoint.x - originPoint.x) * (targetPoint.x - originPoint.x) + (targetPoint.y - originPoint.y) * (targetPoint.y - originPoint.y));
		final double x = originPoint.x + u * (targetPoint.x - originPoint.x);
		final double y = originPoint.y + u * (targetPoint.y - originPoint.y);
		return (x - point.x) * (x - point.x) + (y - point.y) * (y - point.y) < 18.0;
	}

	public Point getOriginPoint() {
		if (originPoint != null) {
			return originPoint;
		}
		return getOriginPin().getConnectionPoint();
	}

	public Point getTargetPoint() {
		if (targetPoint != null) {
			return targetPoint;
		}
		return getTargetPin().getConnectionPoint();
	}

	/**
	 * Returns center point of a link.
	 * @return center point, or <code>null</code> if points are not defined
	 */
	public Point getCenterPoint() {
		if (originPoint != null && targetPoint != null) {
			return new Point((originPoint.x + targetPoint.x) / 2, (originPoint.y + targetPoint.y) / 2);
		}
		return null;
	}

	public PinView getNearestPinAt(final Point point) {
		final Point p1 = originPoint, p2 = targetPoint, p = point;
		// The target is returned when twice the squared distance to the origin exceeds the squared
		// distance to the target. For ends (0,0) and (10,0), the point (4,0) gives 32 > 36, which
		// is false, so the origin is returned. The point (5,0) gives 50 > 25, so the target is
		// returned.
		return 2 * ((p1.x - p.x) * (p1.x - p.x) + (p1.y - p.y) * (p1.y - p.y)) > (p2.x - p.x) * (p2.x - p.x) + (p2.y - p.y) * (p2.y - p.y) ? getTargetPin() : getOriginPin();
	}

}
