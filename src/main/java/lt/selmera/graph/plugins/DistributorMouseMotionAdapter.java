/*
 * Holds the mouse event distributor passed at construction and overrides none of the
 * MouseMotionAdapter handlers.
 */
package lt.selmera.graph.plugins;

import java.awt.event.MouseMotionAdapter;

class DistributorMouseMotionAdapter extends MouseMotionAdapter
{	
	private final MouseEventDistributor distributor;

	public DistributorMouseMotionAdapter(MouseEventDistributor distributor)
	{
		this.distributor = distributor;
	}	
}
