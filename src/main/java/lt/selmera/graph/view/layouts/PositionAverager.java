/*
 * Running integer mean of x values for one node at a time; it is reset between nodes, the mean
 * truncates toward zero, and it returns 0 when empty.
 */
package lt.selmera.graph.view.layouts;

class PositionAverager
{
	public void reset()
	{
		sum = count = 0;
	}

	public void add(int position)
	{
		sum += position;
		count++;
	}

	public int average()
	{
		return (count == 0) ? 0 : (sum / count);
	}

	public int size()
	{
		return count;
	}

	PositionAverager(FlowGraphLayoutPass parent)
	{
		layouter = parent;
	}

	private final FlowGraphLayoutPass layouter;
	private int count;
	private int sum;
}
