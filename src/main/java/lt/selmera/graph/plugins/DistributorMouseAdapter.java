/*
 * Holds the mouse event distributor passed at construction and overrides none of the MouseAdapter
 * handlers.
 */
package lt.selmera.graph.plugins;

import java.awt.event.MouseAdapter;

class DistributorMouseAdapter extends MouseAdapter
{	
	private final MouseEventDistributor distributor;

	public DistributorMouseAdapter(MouseEventDistributor distributor)
	{
		this.distributor = distributor;
	}	
}
