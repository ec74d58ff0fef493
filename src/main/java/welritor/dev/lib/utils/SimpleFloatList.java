/*
 * Growable float list on SimpleBaseList, filled with add and read by index or through the raw
 * backing array.
 */
package welritor.dev.lib.utils;

public class SimpleFloatList extends SimpleBaseList {
	
	/**
	 * Has no initializer because the superclass constructor fills it through setCapacity before
	 * field initializers run.
	 */
	private float[] array;
	
	
	public SimpleFloatList() {
		super();
	}

	
	public SimpleFloatList(int capacity) {
		super(capacity);
	}

	
	
	public float get(final int index) {
		if (index < length) {
			return array[index];
		} else {
			throw new IndexOutOfBoundsException("Invalid index " + index + ", length is " + length);
		}
	}
	
	
	public float[] get() {
		// Returns the live array sized to capacity; only the first length values are meaningful.
		return array;
	}
	
	
	public float remove() {
		// Pops the last value; the list must not be empty.
		return array[--length];
	}
	
	
	public void add(final float value) {
		ensureCapacity(length + 1);
		array[length] = value;
		++length;
	}
	
	
	public void add(final SimpleFloatList from) {
		if (from.length != 0) {
			ensureCapacity(length + from.length);
			System.arraycopy(from.array, 0, array, length, from.length);
			
			length += from.length;
		}
	}

	
	@Override
	public void setCapacity(final int value) {
		// Growing copies only the first length values; a smaller value keeps the array but lowers
		// capacity.
		if (array == null) {
			array = new float[value];
		} else if (capacity < value) {
            final float[] newArray = new float[value];
            if (length > 0) {
            	System.arraycopy(array, 0, newArray, 0, length);
            }
            array = newArray;
		}
		
		capacity = value;
	}
}
