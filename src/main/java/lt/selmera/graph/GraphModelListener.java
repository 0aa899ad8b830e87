package lt.selmera.graph;

public interface GraphModelListener
{
	public void nodeRemoved(Object node);

	/**
	 * The model changed in a way that names no single node.
	 */
	public void modelChanged();
}
