/*
 * Entry point for the flow layout: each layout call runs a new pass over the given view with the
 * stored gaps, which default to 20 horizontal and 30 vertical.
 */
package lt.selmera.graph.view.layouts;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.GraphLayouter;

public class FlowGraphLayouter implements GraphLayouter
{
	protected final int hGap;
	protected final int vGap;

	public FlowGraphLayouter(int hGap, int vGap)
	{
		this.hGap = hGap;
		this.vGap = vGap;
	}

	public FlowGraphLayouter()
	{
		this(20, 30);
	}

    public void layout(GraphView view)
    {
		new FlowGraphLayoutPass(view, hGap, vGap).run();
    }
	public static int iterationCount;
}
