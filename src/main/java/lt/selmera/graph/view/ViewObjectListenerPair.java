package lt.selmera.graph.view;

import java.awt.Rectangle;

/**
 * Broadcasts each event to two listeners. Longer chains are built by nesting pairs, so either
 * field may itself be a pair.
 */
class ViewObjectListenerPair implements ViewObjectListener
{
	private final ViewObjectListener first;
	private final ViewObjectListener second;

	public void viewInvalidated(ViewObject view, Rectangle dirty)
	{
		// The existing listener runs before the added one, so listeners are notified in the order
		// they were combined.
		first.viewInvalidated(view, dirty);
		second.viewInvalidated(view, dirty);
	}

	public void viewChanged(ViewObject view)
	{
		first.viewChanged(view);
		second.viewChanged(view);
	}

	public void viewDisposed(ViewObject view)
	{
		first.viewDisposed(view);
		second.viewDisposed(view);
	}

	/**
	 * Combines new listener with existing listener.
	 * Resulting listener might be or be made of either or both listeners.
	 * 
	 * @param existing the old listener
	 * @param addition the new listener
	 * @return valid result of both listeners
	 */
	public static ViewObjectListener combine(ViewObjectListener existing,
											 ViewObjectListener addition)
	{
		// Combining with null adds no wrapper, so a single listener is never wrapped in a pair.
		if (existing == null) return addition;
		if (addition == null) return existing;
		return new ViewObjectListenerPair(existing, addition);
	}

	/**
	 * Removes listener from list of listeners.
	 * Resulting listener might be or be made of either or both listeners.
	 *
	 * @param wholeListeners the whole listener, might be pair or single listener
	 * @param listener the listener to remove
	 * @return valid result of wholeListeners without listener
	 */
	public static ViewObjectListener remove(ViewObjectListener wholeListeners,
											ViewObjectListener listener)
	{
		return removeFrom(wholeListeners, listener);
	}

	private ViewObjectListener removeListener(ViewObjectListener listener)
	{
		// Listeners are matched by identity. Only one occurrence is removed if the same listener
		// was added twice.
		if (listener == first) return second;
		if (listener == second) return first;
		ViewObjectListener stillFirst = removeFrom(first, listener);
		ViewObjectListener stillSecond = removeFrom(second, listener);
		// Returns this when neither branch changed, so untouched pairs are kept and not rebuilt.
		return ((stillFirst != first) || (stillSecond != second)) ?
				combine(stillFirst, stillSecond) : this;
	}

	private static ViewObjectListener removeFrom(ViewObjectListener wholeListeners,
												 ViewObjectListener listener)
	{
		// Removing the whole listener, or removing anything from null, yields null.
		if ((wholeListeners == listener) || (wholeListeners == null)) return null;
		if (wholeListeners instanceof ViewObjectListenerPair) {
			return ((ViewObjectListenerPair)wholeListeners).removeListener(listener);
		}
		else return wholeListeners;
	}

	private ViewObjectListenerPair(ViewObjectListener existing, ViewObjectListener addition)
	{
		this.first = existing;
		this.second = addition;
	}
}
