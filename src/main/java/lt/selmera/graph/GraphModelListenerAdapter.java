package lt.selmera.graph;

/**
 * A GraphModelListener that does nothing; subclasses override what they need.
 */
public class GraphModelListenerAdapter implements GraphModelListener
{
	public void nodeRemoved(Object node)
	{
	}

	public void modelChanged()
	{
	}
}
