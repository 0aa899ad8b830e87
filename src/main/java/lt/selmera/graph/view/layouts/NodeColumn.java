/*
 * A group of nodes in one layer, laid side by side around a centre position. A column starts with
 * a single node and merges with its neighbours when they overlap. Its width sums each member's
 * slot width, and its weight counts the incoming links that pull its centre.
 */
package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import lt.selmera.graph.view.NodeView;

class NodeColumn
{
	public boolean overlaps(NodeColumn other)
	{
		// Columns overlap when their centres are closer than half their summed widths; for
		// example, centres 0 and 50 with widths 60 and 60 overlap because 50 < 60.
		return Math.abs(other.position - position) < (other.width + width) / 2;
	}

	public NodeColumn merge(NodeColumn other)
	{
		return new NodeColumn(layouter, this, other);
	}

	public void place()
	{
		// Members are placed left to right from position minus half the width, and each x is the
		// middle of a slot of node width plus hGap.
		int left = position - width / 2;
		for (int i = 0; i < members.size(); i++) {
			NodeView node = (NodeView) members.get(i);
			Rectangle bounds = node.getBounds();
			node.setPosition(new Point(left + layouter.hGap / 2 + bounds.width / 2, node.getPosition().y));
			left += bounds.width + layouter.hGap;
		}
	}

	public NodeColumn(FlowGraphLayoutPass parent, NodeView node, int position, int width, int weight)
	{
		layouter = parent;
		members = new ArrayList();
		members.add(node);
		this.position = position;
		this.width = width;
		this.weight = weight;
	}

	private NodeColumn(FlowGraphLayoutPass parent, NodeColumn a, NodeColumn b)
	{
		layouter = parent;

		//- combine two columns
		members = new ArrayList();
		members.addAll(a.members);
		members.addAll(b.members);

		//- find new position
		if (a.weight == 0) {
			position = b.position - a.width / 2;
		}
		else if (b.weight == 0) {
			position = a.position + b.width / 2;
		}
		else {
			position = (a.position * a.weight + b.position * b.weight) / (a.weight + b.weight);
		}

		width = a.width + b.width;
		weight = a.weight + b.weight;
	}

	//- members
	ArrayList members;
	int position;
	int width;
	int weight;

	//- parent
	private final FlowGraphLayoutPass layouter;
}
