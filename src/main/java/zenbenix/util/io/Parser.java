/*
 * Reads whitespace-separated tokens and whole lines through one Scanner and converts tokens to
 * numbers, booleans or strings. Each instance method passes its scanner to a static twin, so code
 * holding a bare Scanner can use the same conversions. Every read consumes input, so values must
 * be read in the order they appear.
 */
package zenbenix.util.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;

public strictfp class Parser {

    private final Scanner scanner;

    public Parser( Scanner scanner ) {
        this.scanner = scanner;
        this.scanner.useLocale( Locale.US );
    }

    public Parser( String string ) {
        this(new Scanner( string ));
    }

    public Parser( InputStream in ) {
        this(new Scanner( in ));
    }

    /**
     * A missing file is rethrown as an unchecked RuntimeException wrapping the
     * FileNotFoundException.
     */
    public Parser( File file ) {

        try {
            this.scanner = new Scanner( file );
        } catch ( FileNotFoundException e ) {
            throw new RuntimeException( e );
        }

        this.scanner.useLocale( Locale.US );
    }

    public float parseFloat() {
        return parseFloat(scanner);
    }

    public int parseInt() {
        return parseInt(scanner);
    }

    public short parseShort() {
        return parseShort(scanner);
    }

    public Long parseLong() {
        return parseLong(scanner);
    }

    public boolean parseBoolean() {
        return parseBoolean(scanner);
    }

    public String parseString() {
        return parseString(scanner);
    }

    public void ignoreUntil( String endTag ) {
        ignoreUntil(scanner, endTag);
    }

    public String parseRemaining() {
        return parseRemaining(scanner);
    }

    public String parseLine() {
        return parseLine(scanner);
    }

    public boolean hasNextLine() {
        return hasNextLine(scanner);
    }

    /**
     * Closes the scanner and the stream or file under it.
     */
    public void close() {
        scanner.close();
    }

    /**
     * Scanner.next throws NoSuchElementException when input is exhausted, and the parse throws
     * NumberFormatException on a non-numeric token; the other numeric parsers behave the same way.
     */
    public static float parseFloat(Scanner scanner) {
        return Float.parseFloat(scanner.next());
    }

    public static int parseInt(Scanner scanner) {
        return Integer.parseInt( scanner.next() );
    }

    public static short parseShort( Scanner scanner ) {
        return Short.parseShort(scanner.next());
    }

    public static long parseLong( Scanner scanner ) {
        return Long.parseLong( scanner.next() );
    }

    /**
     * Yields true only for the token true in any letter case; any other token, such as 1 or yes,
     * gives false.
     */
    private static boolean parseBoolean( Scanner scanner ) {
        return Boolean.parseBoolean(scanner.next());
    }

    public static String parseString( Scanner scanner ) {
        return scanner.next();
    }

    /**
     * Consumes tokens up to and including the first exact match of endTag; if none matches, all
     * remaining input is consumed.
     */
    public static void ignoreUntil( Scanner scanner, String endTag ) {
        while ( scanner.hasNext() ) {
            String cmd = scanner.next();

            if ( cmd.equals( endTag ) )
                break;
        }
    }

    public static String parseRemaining( Scanner scanner ) {
        // \Z matches only at the end of input, so the next token is everything left; the delimiter
        // stays set on the scanner afterwards.
        return scanner.useDelimiter( "\\Z" ).next();
    }

    public static String parseLine( Scanner scanner ) {
        return scanner.nextLine();
    }

    public static boolean hasNextLine( Scanner scanner ) {
        return scanner.hasNextLine();
    }

    /**
     * Scanner.skip throws NoSuchElementException when the pattern does not match at the current
     * position.
     */
    public void ignore( String pattern ) {
        scanner.skip(pattern);
    }
}
