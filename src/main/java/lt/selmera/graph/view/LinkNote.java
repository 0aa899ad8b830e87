package lt.selmera.graph.view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;

/**
 * A note shown with a link; it follows the link's changes and is disposed with it.
 */
public abstract class LinkNote extends ViewObject
{
	protected final LinkView link;
	protected Color background = Color.white;
	protected Composite backgroundComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f);
	private final LinkNoteListener linkListener;

	public LinkNote(LinkView link)
	{
		this.link = link;
		linkListener = new LinkNoteListener(this);
		link.addViewListener(linkListener);
	}

	public LinkView getLink()
	{
		return link;
	}

	public void dispose()
	{
		link.removeViewListener(linkListener);
		super.dispose();
	}
}
