package welritor.dev.lib.utils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * public class SimpleList<E> - класс, представляющий динамический массив.<br>
 * Предназначен для заполнения массива по порядку с последующим использованием его через метод get.<br>
 * <br>
 * setCapacity(value) - задаёт ёмкость; сам массив при этом только увеличивается.<br>
 * <br>
 * add(value) - добавляем значение в конец массива и возвращаем позицию добавленного значения.<br>
 * <br>
 * find(value) и remove(value) - поиск и удаление из массива данного значения.
 *
 */

public class SimpleList<E> extends SimpleBaseList {

	//хранилище массива
	private Object[] array;
	
	
	public SimpleList() {
		super();
	}

	
	public SimpleList(int capacity) {
		super(capacity);
	}

	
	
	// возвращает значение массива
	@SuppressWarnings("unchecked")
	public E get(int index) {
		if (index < length) {
			return (E) array[index];
		} else {
			throw new IndexOutOfBoundsException("SimpleList.get: invalid index " + index + ", length is " + length);
		}
	}
	
	
	public Object[] get() {
		return array;
	}
	
	
	/**
	 * The list must not be empty. The slot is set to null so the removed object is no longer
	 * reachable through the array.
	 */
	@SuppressWarnings("unchecked")
	public E remove() {
		--length;
		
		E object = (E) array[length];
		array[length] = null;
		
		return object;
	}
	
	
	/**
	 * Shifts the tail left over index, and then remove() drops the now duplicated last slot. index
	 * must be below length.
	 */
	@SuppressWarnings("unchecked")
	public E remove(final int index) {
		E object = (E) array[index];
		
		if (index < length - 1) {
			System.arraycopy(array, index + 1, array, index, length - 1 - index);
		}

		remove();
		return object;
	}
	
	
	/**
	 * Compares by identity and removes only the first match. The argument is returned whether or
	 * not it was found.
	 */
	public E remove(final E object) {
		for (int i = 0; i < length; ++i) {
			if (array[i] == object) {
				if (i < length - 1) {
					System.arraycopy(array, i + 1, array, i, length - 1 - i);
				}
				
				remove();
				break;
			}
		}
		
		return object;
	}
	
	
	// находим значение в массиве и возвращаем его позицию
	public int find(E value){		
		// Compares by identity, not with equals.
		for(int i=0;i<length;i++){
			if(array[i] == value){
				return i;
			}
		}

		return -1;
	}
	
	
	// добавляем значение в массив и возвращаем его позицию	
	public int add(final E value) {
		final int 
				index = length
				, newLength = length + 1;
		
		ensureCapacity(newLength);
		
		array[index] = value;
		length = newLength;
		
		return index;
	}
	
	
	// добавляем значения из массива [SimpleList]from и возвращаем его позицию
	public int add(final SimpleList<E> from) {
		final int index = length;

		if (from.length != 0) {
			final int newLength = length + from.length;

			ensureCapacity(newLength);

			System.arraycopy(from.array, 0, array, index, from.length);
			length = newLength;
		}
		
		return index;
	}
	
	
	// добавляем значения из массива [SimpleList]from с offset и возвращаем его позицию
	public int add(final SimpleList<E> from, final int offset) {
		final int index = length;

		if (from.length - offset > 0) {
			final int newLength = length + from.length - offset;

			ensureCapacity(newLength);

			System.arraycopy(from.array, offset, array, index, from.length - offset);
			length = newLength;
		}

		return index;
	}

	
	// сортировка массива
	public void sort(Comparator<Object> comparator) {
		// Only the first length elements are sorted.
		Arrays.sort(array, 0, length, comparator);
	}

	
	// устанавливаем общую ёмкость массива
	@Override
	public void setCapacity(final int value) {
		// The array only grows. A smaller value only lowers the capacity field.
		if (array == null) {
            array = new Object[value];
		} else if (capacity < value) {
	          final Object[] newArray = new Object[value];
	          if (length > 0) {
	              System.arraycopy(array, 0, newArray, 0, length);
	          }
	          
	          array = newArray;
		}
		
		capacity = value;
	}
	
	
	// очищаем массив
	@Override
	public void clear() {
		// References are set to null so cleared elements can be collected, and the array keeps its
		// size.
		if (length != 0) {
			for (int i = 0; i < length; ++i) {
				array[i] = null;
			}
			
			length = 0;
		}
	}
}
