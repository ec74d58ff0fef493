/*
 * Growable char buffer that implements CharSequence on top of SimpleBaseList, which tracks length
 * and capacity and decides when setCapacity runs. The add overloads append chars, strings, other
 * buffers and decimal ints and floats without building String objects. insert and add(int, int)
 * write digits in place through intToChars, which never grows the array. get exposes the backing
 * array, so callers must read only its first length chars.
 */
package welritor.dev.lib.utils;

public class Chars extends SimpleBaseList implements CharSequence {
	

	/**
	 * Digit characters indexed by digit value, used by every number writer below.
	 */
	final static private char[] liters = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	
	/**
	 * Has no initializer because the superclass constructor already fills it through setCapacity,
	 * and an initializer would run afterwards and reset it.
	 */
	private char[] array;

	
	public Chars() {
		super();
	}

	public Chars(int capacity) {
		super(capacity);
	}

	/**
	 * Copies chars start to end-1 into a buffer whose fixed capacity equals that span, so any
	 * append that needs more room throws.
	 */
	public Chars(final Chars from, final int start, final int end) {
		super(end - start);
		
		length = capacity;
		System.arraycopy(from.array, start, array, 0, length);
	}
	
	public Chars(final String s) {
		// Capacity is at least 1 because setCapacity rejects zero, so an empty string still builds
		// a buffer.
		super(Math.max(s.length(), 1));

		length = s.length();
		
		final char[] buffer = s.toCharArray();
		System.arraycopy(buffer, 0, array, 0, length);
	}

	public Chars(final String s, final int capacity) {
		// The capacity is fixed, so a string longer than it makes ensureCapacity throw.
		super(capacity);

		length = s.length();
		ensureCapacity(length);

		final char[] buffer = s.toCharArray();
		System.arraycopy(buffer, 0, array, 0, length);
	}

	
	
	@Override
	public void setCapacity(final int value) {
		if (value <= 0) {
			throw new RuntimeException("Invalid capacity: " + value);
		} else if (array == null) {
			array = new char[value];
		} else if (capacity < value) {
            final char[] newArray = new char[value];
            if (length > 0) {
            	System.arraycopy(array, 0, newArray, 0, length);
            }
            array = newArray;
		}
		
		capacity = value;
	}


	@Override
	public char charAt(final int index) {
		// Only the upper bound is checked here.
		if (index < length) {
			return array[index];
		} else {
			throw new IndexOutOfBoundsException("Invalid index " + index + ", length is " + length);
		}
	}


	@Override
	public CharSequence subSequence(final int start, final int end) {
		return new Chars(this, start, end);
	}

	
	
	/**
	 * Returns the live backing array, not a copy; its size is capacity, not length.
	 */
	public char[] get() {
		return array;
	}
	
	
	/**
	 * Pops the last char; the buffer must not be empty.
	 */
	public char remove() {
		return array[--length];
	}
	
	
	
	public Chars reset() {
		clear();
		return this;
	}
	
	
	public Chars add(final char value) {
		ensureCapacity(length + 1);
		
		array[length] = value;
		++length;
		
		return this;
	}
	
	
	public Chars add(final Chars from) {
		if (from.length != 0) {
			ensureCapacity(length + from.length);
			System.arraycopy(from.array, 0, array, length, from.length);
			
			length += from.length;
		}
		
		return this;
	}
	
	public Chars add(final String from) {
		if (from.length() != 0) {
			// Reserves room once so the per-char adds below do not regrow the array.
			ensureCapacity(length + from.length());
			
			for (int i = 0, cnt = from.length(); i < cnt; ++i) {
				add(from.charAt(i));
			}			
		}
		
		return this;
	}

	
	/**
	 * end is inclusive and clamped to the last char: with from of length 5, start 2 and end 10
	 * become end 4, and three chars are copied. A start at or past the end copies nothing.
	 */
	public Chars add(final Chars from, int start, int end) {
		if (end >= from.length) {
			end = from.length - 1;
		}
		
		if (start >= from.length) {
			start = from.length;
		}

		final int addLength = end - start + 1;
		if (addLength > 0) {
			ensureCapacity(length + addLength);
			System.arraycopy(from.array, start, array, length, addLength);
			
			length += addLength;
		}
		
		return this;
	}
	
	
	public Chars add(int value) {
		if (value < 0) {
			add('-');
			value = -value;
		}
	
		// Recursion writes the higher digits first: 305 recurses on 30 and then on 3, giving '3',
		// '0', '5'.
		if (value < 10) {
			add(liters[value]);
		} else {
			int mod = value % 10;
			value /= 10;
			add(value);
			add(liters[mod]);
		}
		
		return this;
	}
	

	public Chars add(float value, int precision) {
		if (value < 0) {
			add('-');
			value = -value;
		}
		
		// The loop leaves k equal to 10 to the power of precision.
		int k = 1, i = 0;
		for (; i < precision; ++i) {
			k *= 10.0F;
		}
		
		// Rounds the scaled value once and splits it: 3.14159 with precision 2 gives 314, so the
		// integral part is 3 and the fraction is 14.
		int integral = Math.round(k * value),
				mod = integral % k;
		
		integral /= k;
		add(integral);

		if (precision > 0) {
			add('.');
			
			// Counts the fraction digits to pad leading zeros: 2.05 gives fraction 5, one digit,
			// so one '0' goes before it. A zero fraction is written as precision zeros only.
			int l = 0, 
					t = mod;
			
			while (t > 0) {
				t /= 10;
				++l;
			}
			
			for (i = l; i < precision; ++i) {
				add('0');
			}
			
			if (mod > 0) {
				add(mod);
			}
		}
		
		return this;
	}

	
	/**
	 * Writes at the end through intToChars, which throws instead of growing when capacity is
	 * short.
	 */
	public Chars add(final int value, final int min_length) {
		int result_length = intToChars(length, value, min_length);
		
		length += result_length;
		
		return this;
	}

	
	private int intToChars(int offset, final int value, final int min_length) {
		// Counts the decimal digits of the magnitude, giving 1 for zero.
		int digits = 1;
		for (int a = value; ; ++digits) {
			a /= 10;
			if (a == 0) break;
		}
		
		// Shorter numbers are left-padded with zeros: 7 with min_length 3 becomes "007".
		if (digits < min_length) {
			digits = min_length;
		}
		
		// A negative value needs one more slot for the sign.
		if (value >= 0 && offset + digits > capacity) {
			throw new RuntimeException("offset = " + offset + "; digits = " + digits + "; capacity = " + capacity);
		} else if (value < 0 && offset + digits + 1 > capacity) {
			throw new RuntimeException("offset = " + offset + "; digits = " + digits + "; capacity = " + capacity);
		}

		if (value < 0) {
			array[offset++] = '-';
		}
		
		
		int a = Math.abs(value);
		
		// Fills digits right to left; once a reaches 0, the remaining slots get '0'.
		for (int i = offset + digits - 1; i >= offset; --i) {
			array[i] = liters[a % 10];
			a /= 10;
		}
		
		// The returned count includes the sign, so callers can advance length by it.
		if (value < 0) {
			++digits;
		}

		return digits;
	}

	
	/**
	 * Overwrites the char at offset rather than shifting the later chars.
	 */
	public Chars insert(final int offset, final char a) {
		if (offset >= length) {
			throw new RuntimeException("offset = " + offset + "; length = " + length);
		}
		
		array[offset] = a;
		
		return this;
	}
	

	public Chars insert(final int offset, final int a) {
		return insert(offset, a, 0);
	}

	
	/**
	 * Overwrites from offset and extends length only when the digits run past it; offset is
	 * checked only against capacity.
	 */
	public Chars insert(final int offset, final int a, final int min_length) {
		final int result_length = intToChars(offset, a, min_length),
				l = offset + result_length;
	
		if (l > length) {
			length = l;
		}
		
		return this;
	}	
}
