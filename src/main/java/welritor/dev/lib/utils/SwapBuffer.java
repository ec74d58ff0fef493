/*
 * Double buffer: add fills one list with pooled objects, and swap publishes that list while
 * recycling the objects of the list it published before.
 */
package welritor.dev.lib.utils;

public class SwapBuffer<E> {
	
	public interface Factory<E> extends Pool.Factory<E> {
	}

	
	private SimpleList<E> list = new SimpleList<E>();
	private SimpleList<E> listShared = new SimpleList<E>();
	
	
	private final Pool<E> poolShared;
	
	
	public SwapBuffer(final Factory<E> factory) {
		poolShared = new Pool<E>(factory);
	}
	
	
	public E add() {
		final E object = poolShared.get();
		listShared.add(object);
		
		return object;
	}
	
	
	/**
	 * Objects from the previously returned list go back to the pool here, so callers must stop
	 * using them after the next swap.
	 */
	public SimpleList<E> swap() {
		final SimpleList<E> t = list;
		
		list = listShared;
		poolShared.free(t);
		listShared = t;
		
		return list;
	}
}
