/*
 * Keeps one free list per index; get pops the last object freed under that index or asks the
 * subclass to create one.
 */
package welritor.dev.lib.utils;

import java.util.ArrayList;

public abstract class PoolList<T1> {

	protected final ArrayList<ArrayList<T1>> pools;

	public PoolList(final int pool_cnt) {
		pools = new ArrayList<ArrayList<T1>>(pool_cnt);
		
		for (int i = 0; i < pool_cnt; ++i) {
			pools.add(new ArrayList<T1>());
		}
	}
	
	
	protected T1 get(final int index) {
		final ArrayList<T1> pool = pools.get(index);

		final int pool_size = pool.size();
		return pool_size == 0 ? createNewObject(index) : pool.remove(pool_size - 1);
	}

	
	protected void free(final T1 object, final int index) {
		pools.get(index).add(object);
	}
	
	
	/**
	 * Peeks at the object get would return next without removing it; returns null when that index
	 * has none.
	 */
	protected T1 getLastFree(final int index) {
		final ArrayList<T1> pool = pools.get(index);
		
		final int pool_size = pool.size();
		return pool_size == 0 ? null : pool.get(pool_size - 1);
	}
	
	
	protected abstract T1 createNewObject(final int index);
}
