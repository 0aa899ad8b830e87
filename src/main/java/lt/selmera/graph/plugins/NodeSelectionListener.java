/*
 * Receives each node as it is selected or unselected.
 */
package lt.selmera.graph.plugins;

public interface NodeSelectionListener
{
	public void nodeSelected(Object node);

	public void nodeUnselected(Object node);
}
