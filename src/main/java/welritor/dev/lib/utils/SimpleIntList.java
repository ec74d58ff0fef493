/*
 * Growable int list on SimpleBaseList with append, indexed read, pop and in-place sorting of the
 * used part.
 */
package welritor.dev.lib.utils;

import java.util.Arrays;

public class SimpleIntList extends SimpleBaseList {
	
	/**
	 * Has no initializer because the superclass constructor fills it through setCapacity before
	 * field initializers run.
	 */
	private int[] array;
	
	
	public SimpleIntList() {
		super();
	}

	
	public SimpleIntList(int capacity) {
		super(capacity);
	}

	
	
	public int get(final int index) {
		if (index < length) {
			return array[index];
		} else {
			throw new IndexOutOfBoundsException("Invalid index " + index + ", length is " + length);
		}
	}
	
	
	public int[] get() {
		// Returns the live array sized to capacity; only the first length values are meaningful.
		return array;
	}
	
	
	public int remove() {
		// Pops the last value; the list must not be empty.
		return array[--length];
	}
	
	
	public void add(final int value) {
		ensureCapacity(length + 1);
		array[length] = value;
		++length;
	}
	
	
	public void add(final SimpleIntList from) {
		if (from.length != 0) {
			ensureCapacity(length + from.length);
			System.arraycopy(from.array, 0, array, length, from.length);
			
			length += from.length;
		}
	}

	
	public void sort() {
		// Sorts only the first length values; slots past length are left untouched.
		Arrays.sort(array, 0, length);
	}
	
	
	@Override
	public void setCapacity(final int value) {
		// Growing copies only the used part; a smaller value keeps the array but lowers capacity.
		if (array == null) {
			array = new int[value];
		} else if (capacity < value) {
            final int[] newArray = new int[value];
            if (length > 0) {
            	System.arraycopy(array, 0, newArray, 0, length);
            }
            array = newArray;
		}
		
		capacity = value;
	}
}
