package lt.selmera.graph.view;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps model objects to their views. A disposed view drops out of the registry.
 */
public class ViewRegistry
{
	private final HashMap views = new HashMap();
	private final HashMap elements = new HashMap();
	private final ViewRegistryListener listener = new ViewRegistryListener(this);

	public void setViewFor(Object element, ViewObject view)
	{
		removeViewFor(element);
		views.put(element, view);
		elements.put(view, element);
		view.addViewListener(listener);
	}

	public ViewObject getViewFor(Object element)
	{
		return (ViewObject) views.get(element);
	}

	public void removeViewFor(Object element)
	{
		ViewObject view = (ViewObject) views.remove(element);
		if (view != null) {
			elements.remove(view);
			view.removeViewListener(listener);
		}
	}

	/**
	 * The map from each registered view to its element.
	 */
	static Map viewElements(ViewRegistry registry)
	{
		return registry.elements;
	}
}
