/*
 * When a view is disposed, looks up the element recorded for that view in the registry and, if one
 * is found, removes that element's view entry.
 */
package lt.selmera.graph.view;

class ViewRegistryListener extends ViewObjectListenerAdapter
{
	public void viewDisposed(ViewObject view)
	{
		Object element = ViewRegistry.viewElements(registry).get(view);
		if (element != null) {
			registry.removeViewFor(element);
		}
	}

	private final ViewRegistry registry;

	ViewRegistryListener(ViewRegistry parent)
	{
		registry = parent;
	}
}
