/*
 * Fixed-capacity character buffer exposed as a CharSequence and filled in place with chars, ints,
 * floats and other sequences. Capacity is fixed by the constructor, clear and setLength only move
 * the length mark, and only append(CharSequence) checks for room.
 */
package zenbenix.util;

import zenbenix.math.FastMath;

public strictfp class StaticString implements CharSequence {
    private final char[] str;
    private int length;

    public StaticString(int maxLength) {
        str = new char[maxLength];
        length = 0;
    }

    public void clear() {
        length = 0;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void append(float f, int precision) {
        if (f < 0) {
            append('-');
            append(-f, precision);
        } else {
            // The cast truncates toward zero: 3.14159 with precision 2 gives "3", then
            // getDecimalPart yields 314 % 100 = 14, printed as "3.14", so extra digits are
            // dropped, not rounded.
            int intpart = (int)f;
            append(intpart);

            if (precision > 0) {
                addChar('.');

                int fractionalpart = getDecimalPart(f, precision);
                appendFixedLength(fractionalpart, precision);
            }
        }
    }

    private int getDecimalPart(float f, int precision) {
        int multiplier = 1;
        for (int i = 0; i < precision; i++) {
            multiplier *= 10;
        }

        // Scaling then taking the remainder keeps only the first precision fractional digits: 1.5
        // with precision 3 gives 1500 % 1000 = 500.
        return (int)(multiplier * f) % multiplier;
    }

    // Appends the lowest w digits of x, zero-padded on the left to exactly w characters
    private void appendFixedLength(final int x, final int w) {
        // write right-to-left
        int k = x;
        // Writing from the right end pads short values with zeros: x = 7 and w = 3 give "007".
        for (int i = 1; i <= w; i++) {
            str[length + w - i] = (char)('0' + k % 10);
            k /= 10;
        }
        length += w;
    }

    public void append(char c) {
        str[length] = c;
        length++;
    }

    public void append(int x) {
        if (x < 0) {
            append('-');
            append(-x);
        } else if (x == 0) {
            str[length] = '0';
            length++;
        } else {
            int l = 0;
            while (x > 0) {
                // Digits come out least significant first, so 120 is written as "021" and then
                // reversed to "120".
                str[length + l] = (char)('0' + x % 10);
                x /= 10;
                l++;
            }
            // digits written in reverse order
            reverse(length, length + l - 1);
            length += l;
        }
    }

    // Reverses str in place between first and last; bounds are inclusive
    private void reverse(int first, int last) {
        while (first < last) {
            // Swap elements
            char temp = str[first];
            str[first] = str[last];
            str[last] = temp;
            // Move bounds closer together
            first++;
            last--;
        }
    }

    public void addChar(char c) {
        str[length] = c;
        length++;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public char charAt(int i) {
        return str[i];
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        throw new UnsupportedOperationException();
    }

    public void append(CharSequence s) {
        // Copies at most the remaining room, so longer input is cut off instead of overflowing.
        int max = FastMath.min(s.length(), str.length - length);
        for (int i = 0; i < max; i++) {
            str[length] = s.charAt(i);
            length++;
        }

    }

    public char[] getCharArray() {
        return str;
    }

    public boolean hasRoom(){
        return length < str.length;
    }

}
