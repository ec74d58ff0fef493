package welritor.dev.lib.utils;

public abstract class SimpleBaseList {
	
	final private static int MIN_INCREMENT = 16;
	protected int capacity,
								length;
	
	/**
	 * для полей autoIncrement значения имеют следующий смысл:
	 * 0 		привязка к capacity, рост невозможен
	 * >0		увеличиваем capacity минимум на autoIncrement
	 * <0		увеличиваем capacity на capacity / |autoIncrement| (не меньше MIN_INCREMENT)
	 */
	private int autoIncrement = -1;
	
	
	/**
	 * По умолчанию для списков с переменным числом эл-тов используется capacity = 
	 * MIN_INCREMENT и autoIncrement = -1
	 */
	public SimpleBaseList() {
		// setCapacity runs here before subclass field initializers, so subclass array fields must
		// not have initializers.
		setCapacity(MIN_INCREMENT);
	}
	
	
	/**
	 * Список с фиксированным числом эл-тов
	 */
	public SimpleBaseList(final int capacity) {
		setCapacity(capacity);
		autoIncrement = 0;
	}
	
	
	public void setAutoIncrement(final int value) {
		autoIncrement = value;
	}
	
	
	public int capacity() {
		return capacity;
	}
	
	
	/**
	 * Growth examples: autoIncrement -1 at capacity 16 needing 17 gives 32, and -2 at 100 gives
	 * 150. A value of 8 at capacity 10 needing 12 gives 18, and 0 throws.
	 */
	protected void ensureCapacity(final int value) {
		if (capacity < value) {
			if (autoIncrement == 0) {
				throw new RuntimeException("SimpleBaseList: capacity < value. capacity = " + capacity + ", value = " + value);
			} else if (autoIncrement > 0) {
				int newCapacity = value;
				if (newCapacity - capacity < autoIncrement) {
					newCapacity = capacity + autoIncrement;
				}
				
				setCapacity(newCapacity);
				
			} else {
				int increment = -capacity / autoIncrement;
				if (increment < MIN_INCREMENT) increment = MIN_INCREMENT;
				
				int newCapacity = capacity + increment;
				if (newCapacity < value) {
					newCapacity = value;
				}
				
				setCapacity(newCapacity);
			}
		}
	}

	
	public int length() {
		return length;
	}
	
	
	public boolean isEmpty() {
		return length == 0;
	}
	

	public void clear() {
		length = 0;
	}
	
	
	protected abstract void setCapacity(int value);
}
