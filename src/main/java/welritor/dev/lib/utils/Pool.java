/*
 * Reuses objects: get returns the most recently freed one, or a new one from the factory when none
 * is free.
 */
package welritor.dev.lib.utils;

public class Pool<E> {

	public interface Factory<E> {
		public E create();
	}
	
	private final Factory<E> factory;
	private final SimpleList<E> pool;
	
	public Pool(final Factory<E> factory) {
		this.factory = factory;
		
		pool = new SimpleList<E>();
	}
	
	
	public E get() {
		return pool.isEmpty() ? factory.create() : pool.remove();
	}
	
	
	public void free(final E object) {
		pool.add(object);
	}
	
	
	/**
	 * Moves every element of list into the pool, then empties list.
	 */
	public void free(final SimpleList<E> list) {
		pool.add(list);
		list.clear();
	}
}
