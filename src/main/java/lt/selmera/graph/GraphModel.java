package lt.selmera.graph;

/**
 * The caller's graph model, as far as the views and plugins need it: it tells its listeners when
 * a node is removed or when the model changes as a whole.
 */
public interface GraphModel
{
	public void addModelListener(GraphModelListener listener);

	public void removeModelListener(GraphModelListener listener);
}
