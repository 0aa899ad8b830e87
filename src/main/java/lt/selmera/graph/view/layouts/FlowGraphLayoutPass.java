/*
 * Arranges the nodes of a graph view into horizontal layers for a top-down flow layout. run drives
 * a fixed sequence. First it picks root nodes and builds an acyclic successor map by breadth-first
 * walks. It then gives each node its longest path depth from the roots, groups nodes into layers
 * by depth and sets each layer's y. Next it sets x from the average of incoming link origins,
 * merging overlapping columns. Finally it shifts everything so the node layer starts at the gaps.
 * The nodes, successors, depths and layers fields are shared state filled in that order, and each
 * step reads what the earlier ones built.
 */
package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

class FlowGraphLayoutPass
{
    protected final int hGap;
    protected final int vGap;
    protected final GraphView graphView;

    /**
     * Root nodes where the depth walk starts, filled by collectNodes.
     */
    private ArrayList nodes;
    /**
     * Maps each reached node to its outgoing targets minus cycle-closing links; a node with a list
     * here has already been expanded.
     */
    private HashMap successors;
    /**
     * Maps each node to an Integer depth, the greatest successor path length from any root.
     */
    private HashMap depths;
    /**
     * One NodeView array per depth, with the list index equal to the depth.
     */
    private ArrayList layers;
	/**
	 * Walks successor lists starting at to and returns true if it arrives at from, meaning a
	 * recorded successor path leads from to to from; a node with no list ends that branch.
	 */
	private boolean reaches(NodeView from, NodeView to)
	{
		if (from == to) return true;
		ArrayList successors = (ArrayList) this.successors.get(to);
		if (successors == null) return false;
		for (Iterator i = successors.iterator(); i.hasNext();) {
			if (reaches(from, (NodeView) i.next())) return true;
		}
		return false;
	}

	/**
	 * Call order matters: every step reads the fields the previous steps filled.
	 */
	public void run()
    {
		//- collect nodes
		collectNodes();

        //- collect successors of each node
		successors = new HashMap();
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			collectComponent(((NodeView) i.next()));
		}

        //- assign depth for each node in graph
		depths = new HashMap();
		// Every root starts at 0, and assignDepth only ever raises a depth, so a node reachable
		// from several roots ends at its greatest depth.
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			assignDepth((NodeView) i.next(), 0);
		}

        //- group nodes by depth
        groupByDepth();

        //- layout levels
        positionLayers();
        // positionLayers has just set every x to 0, and alignLayers goes through the layers top
        // down, so each layer is aligned against x values already given to the layers above it.
        alignLayers();

        //- shift layout to 0, 0
        offsetToOrigin();
    }

    /**
     * Roots are nodes with no link whose target pin belongs to the node itself, which includes
     * self-loops. If none qualifies, as when every node has an incoming link, every node becomes a
     * root.
     */
    protected void collectNodes()
	{
		this.nodes = new ArrayList();
        for (Iterator i = graphView.nodeLayer.getViews(); i.hasNext();) {
            ViewObject view = (ViewObject) i.next();
			if (view instanceof NodeView) {
				boolean hasIncoming = false;
				for (Iterator j = ((NodeView) view).getLinks(); j.hasNext();) {
					if (((LinkView) j.next()).getTargetPin().getNode() == view) {
						hasIncoming = true;
						break;
					}
				}
				if (!hasIncoming) nodes.add(view);
			}
		}
		if (nodes.size() == 0) {
            //- all cycles
            for (Iterator i = graphView.nodeLayer.getViews(); i.hasNext();) {
                ViewObject view = (ViewObject) i.next();
                if (view instanceof NodeView) nodes.add(view);
            }
		}
	}

    /**
     * Breadth-first walk from node: each dequeued node is appended to result and, unless already
     * expanded, gets its list of outgoing targets stored in successors, and those targets are
     * queued. Example: with A→B and B→A, starting at A gives A the list [B]; at B, A is already in
     * result and reaches(B, A) finds A→B, so the link closes a cycle and B gets [].
     */
    protected void collectComponent(NodeView node)
	{
        ArrayList result = new ArrayList();
        // Local queue that shadows the nodes field.
        ArrayList nodes = new ArrayList();
        nodes.add(node);
        while (true) {
            //- take next queued node
            if (nodes.size() == 0) break;
            node = (NodeView) nodes.get(0);
            nodes.remove(0);
            result.add(node);

            //- skip node if its offspring are already collected
            if (successors.get(node) != null) continue;
            ArrayList offspring = new ArrayList();

            //- collect targets of outgoing links
            for (Iterator i = node.getLinks(); i.hasNext();) {
                //- retrieve link
                LinkView link = (LinkView) i.next();
				// Only links starting at this node lead to successors.
				if (link.getOriginPin().getNode() != node) continue;

                //- retrieve target node
                NodeView target = link.getTargetPin().getNode();

                //- skip links that close a cycle
                if (result.contains(target))
				if (reaches(node, target)) continue;

                offspring.add(target);
            }

            // Storing the list, even an empty one, marks the node as expanded.
            successors.put(node, offspring);
            nodes.addAll(offspring);
		}
	}

    /**
     * Propagates depth+1 depth-first. Example: roots A and C, with A→B and C→D→B; B gets depth 1
     * through A and depth 2 through D, and keeps 2 whichever root goes first.
     */
    protected void assignDepth(NodeView node, int depth)
	{
		//- skip if node already has an equal or greater depth value
		Integer currentDepth = (Integer) depths.get(node);
		if ((currentDepth != null) && (currentDepth.intValue() >= depth)) return;

		//- assign new depth and check each descendant
		depths.put(node, new Integer(depth));
		// Every node reached here was queued and expanded by collectComponent, so its successor
		// list is present.
		for (Iterator i = ((ArrayList) successors.get(node)).iterator(); i.hasNext();) {
			assignDepth(((NodeView) i.next()), depth + 1);
		}
	}

	/**
	 * Builds layers level by level, scanning the node layer once per level and stopping at the
	 * first level with no nodes.
	 */
	protected void groupByDepth()
	{
        layers = new ArrayList();
        for (int level = 0; ; level++) {
            //- collect nodes on current level
            ArrayList levelList = new ArrayList();
            for (Iterator i = graphView.nodeLayer.getViews(); i.hasNext();) {
                ViewObject view = (ViewObject) i.next();
				Integer depth = (Integer) depths.get(view);
				// Non-node views and nodes never reached from a root have no depth and join no
				// layer.
				if (depth == null) continue;
				if (depth.intValue() != level) continue;
                levelList.add(view);
            }
            if (levelList.size() == 0) break;
            layers.add(levelList.toArray(new NodeView[levelList.size()]));
        }
    }

	/**
	 * Averages the x of the origin connection points of links ending at node; with no such link
	 * the averager stays empty and average returns 0.
	 */
	protected void measureLeft(NodeView node, PositionAverager averager)
	{
		averager.reset();
		for (Iterator i = node.getLinks(); i.hasNext();) {
			LinkView link = (LinkView) i.next();
			if (link.getTargetPin().getNode() != node) continue;
			averager.add(link.getOriginPin().getConnectionPoint().x);
		}
	}

	protected void measureRight(NodeView node, PositionAverager averager)
	{
		averager.reset();
		for (Iterator i = node.getLinks(); i.hasNext();) {
			LinkView link = (LinkView) i.next();
			if (link.getOriginPin().getNode() != node) continue;
			int offset = link.getOriginPin().getConnectionPoint().x - node.getPosition().x;
			if (!reaches(link.getTargetPin().getNode(), node)) continue;
			averager.add(link.getTargetPin().getConnectionPoint().x - offset);
		}
	}

	/**
	 * Gives each layer a row whose height is its tallest node; nodes get x 0 and a y half that
	 * height below the row top. Example: with vGap 30 and heights 40 and 60, the first layer gets
	 * y 50, the next row starts at 100, and its nodes get y 130.
	 */
	protected void positionLayers()
	{
        int y = vGap;
        for (int i = 0; i < layers.size(); i++) {
            NodeView[] levellist = (NodeView[]) layers.get(i);

            //- find out maximum height
            int height = 0;
            for (int j = 0; j < levellist.length; j++) {
                height = Math.max(height, levellist[j].getBounds().height);
            }

            //- position nodes in this level
            for (int j = 0; j < levellist.length; j++) {
                NodeView node = levellist[j];
                node.setPosition(new Point(0, y + height / 2));
            }
            y += height + vGap;
        }
    }

    /**
     * Merges adjacent overlapping columns until no neighbours overlap, then places each column's
     * members. Each merge removes one column, so the loop ends. Setting i to 0 becomes 1 after the
     * increment, which restarts the scan at the first pair, because the merged column may now
     * overlap its left neighbour.
     */
    protected void resolveOverlaps(ArrayList columns)
	{
        for (int i = 1; i < columns.size(); i++) {
            NodeColumn left = (NodeColumn) columns.get(i - 1);
            NodeColumn right = (NodeColumn) columns.get(i);
            if (left.overlaps(right)) {
                columns.set(i - 1, left.merge(right));
                columns.remove(i);
                i = 0;
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            ((NodeColumn) columns.get(i)).place();
        }
    }

    /**
     * Each node starts as its own column centred on the average x of its incoming link origins,
     * with width node width plus hGap and weight equal to the number of those links. Nodes without
     * incoming links get centre 0 and weight 0.
     */
    protected void alignLayers()
	{
		//- prepare position measurers
		PositionAverager averager = new PositionAverager(this);

        for (int i = 0; i < layers.size(); i++) {
            NodeView[] levellist = (NodeView[]) layers.get(i);

            //- collect all node positions
            NodeColumn[] columns = new NodeColumn[levellist.length];
			for (int j = 0; j < levellist.length; j++) {
				NodeView node = levellist[j];
                //- accumulate target position
				measureLeft(node, averager);
				columns[j] = new NodeColumn(this, node, averager.average(),
						node.getBounds().width + hGap, averager.size());
			}

            //- sort using calculated value
            Arrays.sort(columns, new ColumnComparator(this));

            //- resolve overlapping columns
            ArrayList filtered = new ArrayList(columns.length);
            for (int j = 0; j < columns.length; j++) {
                filtered.add(columns[j]);
            }
            resolveOverlaps(filtered);
        }
    }

    /**
     * Shifts the whole view so the node layer's bounding box starts at (hGap, vGap). Example: with
     * bounds x of -100 and hGap 20, the shift is 120.
     */
    protected void offsetToOrigin()
    {
        Rectangle bounds = graphView.nodeLayer.getBounds();
        graphView.offsetView(-bounds.x + hGap, -bounds.y + vGap);
    }

    public FlowGraphLayoutPass(GraphView graphView, int hGap, int vGap)
    {
        this.graphView = graphView;
        this.hGap = hGap;
        this.vGap = vGap;
    }
}
