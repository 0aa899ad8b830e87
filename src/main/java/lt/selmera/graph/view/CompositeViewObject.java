package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A view made of sub views, painted in order, so the last one is in front.
 */
public abstract class CompositeViewObject extends ViewObject
{
	private static final SimpleViewPainter plainPainter = new SimpleViewPainter();

	final ArrayList views = new ArrayList();
	private final CompositeViewObjectListener subViewListener = new CompositeViewObjectListener(this);
	private SimpleViewPainter painter;

	public void addSubView(ViewObject view)
	{
		view.parent = this;
		views.add(view);
		view.addViewListener(subViewListener);
	}

	public void removeView(ViewObject view)
	{
		if (views.remove(view)) view.removeViewListener(subViewListener);
	}

	/**
	 * Iterates over a copy, so views may be added or removed meanwhile.
	 */
	public Iterator getViews()
	{
		return new ArrayList(views).iterator();
	}

	/**
	 * The frontmost, deepest sub view at p, or null.
	 */
	public ViewObject getViewAt(Point p)
	{
		for (int i = views.size() - 1; i >= 0; i--) {
			ViewObject view = (ViewObject) views.get(i);
			if (view instanceof CompositeViewObject) {
				ViewObject inner = ((CompositeViewObject) view).getViewAt(p);
				if (inner != null) return inner;
			}
			if (view.contains(p)) return view;
		}
		return null;
	}

	public void moveToFront(ViewObject view)
	{
		if (views.remove(view)) {
			views.add(view);
			view.invalidate();
		}
	}

	/**
	 * Sets the painter of the sub views; null paints them plainly.
	 */
	public void setPainter(SimpleViewPainter painter)
	{
		this.painter = painter;
	}

	public SimpleViewPainter getPainter()
	{
		return (painter == null) ? plainPainter : painter;
	}

	protected void paintSubViews(Graphics2D g2)
	{
		SimpleViewPainter viewPainter = getPainter();
		for (int i = 0; i < views.size(); i++) {
			viewPainter.paintView(g2, (ViewObject) views.get(i));
		}
	}

	/**
	 * Disposes the sub views, then this view.
	 */
	public void dispose()
	{
		Object[] subViews = views.toArray();
		for (int i = 0; i < subViews.length; i++) {
			((ViewObject) subViews[i]).dispose();
		}
		super.dispose();
	}
}
