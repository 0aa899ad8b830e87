/*
 * Keeps the example model, the link layer and a link registry in step. addLink builds a DirectLink
 * between the two pins' views and lays it out, and removeLink finds that link again by its pins.
 */
package lt.selmera.graph.example;

import java.util.Arrays;
import java.util.List;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.plugins.AbstractLinkDragStrategy;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewRegistry;
import lt.selmera.graph.view.looks.DirectLink;

/**
 * Adds and removes the model's links and their DirectLink views.
 */
class ExampleLinkStrategy extends AbstractLinkDragStrategy
{
	private final ExampleModel model;
	private final GraphView view;
	private final ViewRegistry linkRegistry;

	public void addLink(Object originPin, Object targetPin)
	{
		List link = model.addLink(originPin, targetPin);
		DirectLink linkView = new DirectLink((PinView) view.pinRegistry.getViewFor(originPin),
				(PinView) view.pinRegistry.getViewFor(targetPin));
		view.linkLayer.addSubView(linkView);
		linkRegistry.setViewFor(link, linkView);
		// Lays out every layer, so the new link is placed between its end pins before the repaint.
		view.revalidate();
	}

	public void removeLink(Object originPin, Object targetPin)
	{
		// A fresh list is enough: lists holding the same pins in the same order are equal, so it
		// finds what addLink stored.
		List link = Arrays.asList(new Object[] {originPin, targetPin});
		model.removeLink(link);
		// The registry's listener hears this dispose and drops the view from the registry.
		linkRegistry.getViewFor(link).dispose();
		view.getContainer().repaint();
	}

	ExampleLinkStrategy(ExampleModel model, GraphView view, ViewRegistry linkRegistry)
	{
		this.model = model;
		this.view = view;
		this.linkRegistry = linkRegistry;
	}
}
