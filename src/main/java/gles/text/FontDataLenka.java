/*
 * Builds the metrics for one bitmap font by writing fixed values into fields inherited from
 * FontData. These are a texture identifier, a 512 by 512 total size, a base line, a line height,
 * and one Glyph per supported character in the glyphData array. All of the work happens in the
 * constructor, so an instance is fully populated once it is constructed and holds no other state.
 * Each character is stored at the array index equal to its char code.
 */
package gles.text;

import gles.TextureID;

/**
 * Adds no fields or methods of its own and differs from FontData only in the data its constructor
 * writes.
 */
public strictfp class FontDataLenka extends FontData
{
    /**
     * Takes no arguments and every value is a literal, so each instance carries identical data.
     */
    public FontDataLenka()
    {
        textureID = TextureID.FONT_LENKA;
        // The glyph entries stay inside this extent; for example '$' has 505 as its second
        // argument and 3 as its fourth, which reach 508, within 512.
        totalWidth = 512;
        totalHeight = 512;
        baseLine = 78;
        lineHeight = 123;

        // A char indexes the array through its numeric code, so ' ' goes in slot 32 and the final
        // 'z' in slot 122. glyphData therefore needs at least 123 slots, or these assignments
        // throw ArrayIndexOutOfBoundsException.
        glyphData[' '] = new Glyph(' ', 499, 0, 3, 1, -1, 122, 17);

        // The first Glyph argument repeats the index character. Keep the two identical when adding
        // or moving an entry, since nothing here checks that they agree.
        glyphData['!'] = new Glyph('!', 397, 0, 11, 71, 2, 7, 15);
        glyphData['"'] = new Glyph('"', 278, 358, 14, 20, 2, 21, 16);
        glyphData['#'] = new Glyph('#', 184, 211, 48, 55, 1, 25, 45);
        glyphData['$'] = new Glyph('$', 505, 0, 3, 1, -1, 122, 38);

        glyphData['%'] = new Glyph('%', 235, 258, 39, 54, 3, 26, 43);
        glyphData['&'] = new Glyph('&', 398, 254, 45, 53, 1, 30, 45);
        glyphData['\''] = new Glyph('\'', 262, 358, 13, 25, 0, 22, 13);

        glyphData['('] = new Glyph('(', 364, 0, 30, 71, 5, 24, 36);
        glyphData[')'] = new Glyph(')', 458, 0, 23, 70, 4, 26, 38);

        glyphData['*'] = new Glyph('*', 233, 369, 26, 28, 2, 24, 30);
        glyphData['+'] = new Glyph('+', 197, 369, 33, 28, 3, 40, 38);

        glyphData[','] = new Glyph(',', 481, 309, 13, 30, 6, 62, 18);
        glyphData['-'] = new Glyph('-', 44, 81, 30, 11, 0, 42, 32);
        glyphData['.'] = new Glyph('.', 77, 81, 12, 11, 1, 68, 14);
        glyphData['/'] = new Glyph('/', 477, 73, 30, 58, 0, 21, 30);

        glyphData['0'] = new Glyph('0', 277, 258, 38, 54, 1, 24, 40);
        glyphData['1'] = new Glyph('1', 233, 139, 35, 58, 0, 22, 35);

        glyphData['2'] = new Glyph('2', 145, 291, 43, 54, 1, 26, 44);
        glyphData['3'] = new Glyph('3', 50, 293, 45, 54, 1, 25, 47);
        glyphData['4'] = new Glyph('4', 195, 145, 35, 58, 1, 24, 37);

        glyphData['5'] = new Glyph('5', 446, 253, 45, 53, 1, 26, 46);
        glyphData['6'] = new Glyph('6', 191, 269, 41, 54, 0, 25, 42);
        glyphData['7'] = new Glyph('7', 0, 234, 47, 56, 2, 23, 50);

        glyphData['8'] = new Glyph('8', 46, 350, 37, 53, 1, 25, 39);
        glyphData['9'] = new Glyph('9', 458, 194, 36, 55, 1, 25, 37);

        glyphData[':'] = new Glyph(':', 494, 252, 13, 33, 1, 41, 15);
        glyphData[';'] = new Glyph(';', 495, 134, 12, 49, 2, 45, 17);

        //No less than.
        //No equals.
        //No more than.
        glyphData['?'] = new Glyph('?', 95, 81, 35, 67, 2, 11, 39);

        // Entries follow character order, but each assignment is independent, so reordering them
        // changes nothing. Assigning the same character twice would keep only the later Glyph.
        glyphData['@'] = new Glyph('@', 317, 74, 63, 59, 1, 30, 65);
        glyphData['A'] = new Glyph('A', 383, 74, 46, 59, 1, 24, 40);
        glyphData['B'] = new Glyph('B', 0, 350, 43, 53, 1, 25, 45);
        glyphData['C'] = new Glyph('C', 347, 136, 38, 57, 1, 25, 38);

        glyphData['D'] = new Glyph('D', 318, 258, 38, 54, 0, 25, 38);

        glyphData['E'] = new Glyph('E', 283, 200, 44, 55, 0, 24, 43);
        glyphData['F'] = new Glyph('F', 442, 135, 50, 56, 0, 23, 51);
        glyphData['G'] = new Glyph('G', 57, 171, 44, 58, 0, 25, 44);
        glyphData['H'] = new Glyph('H', 98, 293, 44, 54, -2, 25, 43);
        glyphData['I'] = new Glyph('I', 330, 199, 43, 55, 0, 26, 40);
        glyphData['J'] = new Glyph('J', 271, 139, 29, 58, 1, 22, 31);
        glyphData['K'] = new Glyph('K', 41, 101, 51, 67, 0, 23, 47);
        glyphData['L'] = new Glyph('L', 303, 139, 41, 57, 2, 22, 40);
        glyphData['M'] = new Glyph('M', 231, 75, 41, 61, 0, 19, 42);
        glyphData['N'] = new Glyph('N', 432, 73, 42, 59, 1, 23, 44);

        glyphData['O'] = new Glyph('O', 376, 196, 39, 55, -2, 24, 38);
        glyphData['P'] = new Glyph('P', 146, 212, 35, 56, -1, 24, 35);
        glyphData['Q'] = new Glyph('Q', 133, 81, 54, 66, 1, 24, 51);
        glyphData['R'] = new Glyph('R', 104, 151, 44, 58, 0, 24, 52);

        glyphData['S'] = new Glyph('S', 50, 234, 47, 56, 0, 24, 48);
        glyphData['T'] = new Glyph('T', 388, 136, 51, 56, 0, 24, 51);
        glyphData['U'] = new Glyph('U', 0, 293, 47, 54, 1, 24, 49);

        glyphData['V'] = new Glyph('V', 100, 232, 43, 56, 1, 23, 45);
        glyphData['W'] = new Glyph('W', 0, 173, 54, 58, 1, 21, 55);
        glyphData['X'] = new Glyph('X', 151, 150, 41, 58, 1, 23, 42);
        glyphData['Y'] = new Glyph('Y', 275, 75, 39, 61, 1, 20, 41);
        glyphData['Z'] = new Glyph('Z', 235, 200, 45, 55, 0, 25, 46);

        glyphData['['] = new Glyph('[', 44, 0, 47, 78, 1, 18, 40);
        glyphData['\\'] = new Glyph('\\', 359, 257, 36, 54, -1, 25, 33);
        glyphData[']'] = new Glyph(']', 226, 0, 34, 72, 0, 21, 36);

        //^
        //_

        //grave/backtick
        glyphData['a'] = new Glyph('a', 446, 309, 32, 40, 0, 38, 32);
        glyphData['b'] = new Glyph('b', 190, 76, 38, 66, 0, 12, 39);

        glyphData['c'] = new Glyph('c', 288, 315, 39, 40, -1, 38, 34);
        glyphData['d'] = new Glyph('d', 411, 0, 44, 70, 1, 8, 45);

        glyphData['e'] = new Glyph('e', 243, 315, 42, 40, 0, 39, 39);
        glyphData['f'] = new Glyph('f', 137, 0, 46, 73, -4, 7, 42);
        glyphData['g'] = new Glyph('g', 327, 0, 34, 71, 0, 41, 35);
        glyphData['h'] = new Glyph('h', 0, 101, 38, 69, 0, 11, 40);

        glyphData['i'] = new Glyph('i', 484, 0, 12, 62, 0, 17, 13);
        // The Glyph arguments are signed ints, and the fifth one is negative here (-21) as well as
        // for ' ', '$', '\\', 'H', 'O', 'P', 'c', 'f', 'k' and 't'. Code that reads these values
        // must allow for negatives.
        glyphData['j'] = new Glyph('j', 0, 0, 41, 98, -21, 16, 21);

        glyphData['k'] = new Glyph('k', 278, 0, 46, 71, -1, 8, 44);
        glyphData['l'] = new Glyph('l', 263, 0, 12, 72, 0, 6, 14);

        glyphData['m'] = new Glyph('m', 136, 350, 52, 40, 1, 39, 54);
        glyphData['n'] = new Glyph('n', 79, 406, 37, 39, 2, 41, 41);

        glyphData['o'] = new Glyph('o', 119, 397, 42, 38, 0, 41, 42);
        glyphData['p'] = new Glyph('p', 94, 0, 40, 78, 1, 40, 41);

        glyphData['q'] = new Glyph('q', 86, 350, 47, 44, 0, 40, 44);
        glyphData['r'] = new Glyph('r', 164, 393, 30, 38, 1, 40, 32);
        glyphData['s'] = new Glyph('s', 410, 310, 33, 40, 0, 40, 33);

        glyphData['t'] = new Glyph('t', 418, 195, 37, 55, -3, 23, 35);
        glyphData['u'] = new Glyph('u', 35, 406, 41, 39, 0, 40, 41);
        glyphData['v'] = new Glyph('v', 0, 406, 32, 40, 0, 40, 32);

        glyphData['w'] = new Glyph('w', 191, 326, 49, 40, 4, 40, 53);

        glyphData['x'] = new Glyph('x', 370, 314, 37, 40, 0, 39, 37);
        glyphData['y'] = new Glyph('y', 186, 0, 37, 73, 1, 40, 39);
        // This is the last assignment. From '{' through '~' no slot receives a Glyph from this
        // constructor, so text using those characters depends on what FontData leaves in an
        // unassigned slot.
        glyphData['z'] = new Glyph('z', 330, 315, 37, 40, 0, 39, 36);

        //{
        //|
        //|
        //|
        //}
        //~
    }
}
