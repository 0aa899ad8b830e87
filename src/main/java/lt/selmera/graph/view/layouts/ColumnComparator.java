/*
 * Orders node columns by ascending centre position, so that overlapping neighbours sit next to
 * each other before resolveOverlaps merges them.
 */
package lt.selmera.graph.view.layouts;

import java.util.Comparator;

class ColumnComparator implements Comparator
{
	public int compare(Object obj1, Object obj2)
	{
		NodeColumn col1 = (NodeColumn) obj1;
		NodeColumn col2 = (NodeColumn) obj2;

		return col1.position - col2.position;
	}

	ColumnComparator(FlowGraphLayoutPass parent)
	{
		layouter = parent;
	}

	private final FlowGraphLayoutPass layouter;
}
