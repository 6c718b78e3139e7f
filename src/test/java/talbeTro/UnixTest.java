/*
 * Tests Unix's functions by swapping System.out and System.err for byte buffers before each test
 * and restoring them, along with System.in, afterwards, so printed text can be compared as
 * strings. Reading tests replace System.in with a byte stream that holds the typed text. The jack
 * and text helpers convert strings both ways through the emulator's String functions. The exit
 * test runs this class's main in a separate JVM, because exit ends the process, and checks that
 * process's output, error output and exit code.
 */
package talbeTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Calls Unix's functions as the emulator does, with the standard streams swapped for byte streams.
 */
class UnixTest{

    /**
     * These are captured when the test instance is created, before swapStreams runs, so they hold
     * the real streams that restoreStreams puts back.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out, err = System.err;
    private final ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();

    @BeforeEach
    void swapStreams(){
	System.setOut(new PrintStream(outBytes, true));
	System.setErr(new PrintStream(errBytes, true));
    }

    @AfterEach
    void restoreStreams(){
	// System.in is not swapped before each test; only reading tests replace it, through input or
	// directly, and this line undoes that.
	System.setIn(in);
	System.setOut(out);
	System.setErr(err);
    }

    private static void input(String s){
	// For ASCII text, getBytes gives one byte per character, so "ab" is read as 97 and then 98.
	System.setIn(new ByteArrayInputStream(s.getBytes()));
    }

    private static short jack(String s) throws Throwable{
	return JackOSClass.javaStringToJackStringUsingVM(s);
    }

    private static String text(short jackStringAddr) throws Throwable{
	StringBuilder s = new StringBuilder();
	// The length is asked for again on each pass, and each character is fetched by its index.
	for(int i=0; i < JackOSClass.callFunction("String.length", jackStringAddr); i++){
	    s.append((char) JackOSClass.callFunction("String.charAt", jackStringAddr, i));
	}
	return s.toString();
    }

    @Test
    void readCharGivesTheBytesThenMinusOne(){
	input("ab");
	assertEquals(97, Unix.readChar());
	assertEquals(98, Unix.readChar());
	assertEquals(-1, Unix.readChar());
    }

    @Test
    void readCharGivesMinusOneWhenReadingFails(){
	// Every read throws, and the test expects the same -1 that marks the end of input.
	System.setIn(new InputStream(){
	    public int read() throws IOException{
		throw new IOException("broken");
	    }
	});
	assertEquals(-1, Unix.readChar());
    }

    @Test
    void readLinePrintsThePromptAndReturnsTheLine() throws Throwable{
	input("hello\nrest");
	assertEquals("hello", text(Unix.readLine(jack("name? "))));
	assertEquals("name? ", outBytes.toString());
	// After "hello\n" is consumed, "rest" is still returned even without a line end; at the end of
	// input the line is empty.
	assertEquals("rest", text(Unix.readLine(jack(""))));
	assertEquals("", text(Unix.readLine(jack(""))));
    }

    @Test
    void readIntPrintsThePromptAndReturnsTheValue() throws Throwable{
	input("-42\n");
	assertEquals(-42, Unix.readInt(jack("n? ")));
	assertEquals("n? ", outBytes.toString());
    }

    @Test
    void readIntStopsAtTheFirstNonDigit() throws Throwable{
	// The four lines give 0 for "abc" and for the empty line, and 12 for "12abc" and "12\r",
	// because digits stop at the first non-digit.
	input("abc\n\n12abc\n12\r\n");
	short prompt = jack("");
	assertEquals(0, Unix.readInt(prompt));
	assertEquals(0, Unix.readInt(prompt));
	assertEquals(12, Unix.readInt(prompt));
	assertEquals(12, Unix.readInt(prompt));
    }

    @Test
    void printsGoToStandardOutput() throws Throwable{
	Unix.printChar((short) 'A');
	Unix.printString(jack("bc"));
	Unix.printInt((short) -7);
	Unix.println();
	Unix.backSpace();
	// println adds the platform line separator, and backSpace writes '\b'.
	assertEquals("Abc-7" + System.lineSeparator() + "\b", outBytes.toString());
	assertEquals("", errBytes.toString());
    }

    @Test
    void errorPrintsGoToStandardError() throws Throwable{
	Unix.printCharErr((short) 'A');
	Unix.printStringErr(jack("bc"));
	Unix.printIntErr((short) -7);
	Unix.printlnErr();
	Unix.backSpaceErr();
	assertEquals("Abc-7" + System.lineSeparator() + "\b", errBytes.toString());
	assertEquals("", outBytes.toString());
    }

    @Test
    void strcpyMakesANewStringWithTheSameCharacters() throws Throwable{
	short source = jack("copy me");
	short copy = Unix.strcpy(source);
	assertNotEquals(source, copy);
	assertEquals("copy me", text(copy));
    }

    @Test
    void strcmpOrdersLikeC() throws Throwable{
	// Only -1, 0 or 1 are expected; "b" outranks "abc" on its first character, and the prefix "ab"
	// sorts before "abc".
	assertEquals(-1, Unix.strcmp(jack("abc"), jack("abd")));
	assertEquals(0, Unix.strcmp(jack("abc"), jack("abc")));
	assertEquals(1, Unix.strcmp(jack("b"), jack("abc")));
	assertEquals(-1, Unix.strcmp(jack("ab"), jack("abc")));
    }

    /** The child JVM of the exit test: prints without a new line, then exits with 3 */
    public static void main(String[] args){
	Unix.printChar((short) 'h');
	Unix.printCharErr((short) 'e');
	Unix.exit((short) 3);
    }

    @Test
    void exitEndsWithTheCodeAndKeepsWhatWasPrinted() throws Exception{
	// The child runs UnixTest.main with the same java executable and class path.
	Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
		"-cp", System.getProperty("java.class.path"), UnixTest.class.getName()).start();
	// The child's prints have no line end, so these reads check that output written before exit
	// still arrives, and waitFor returns the exit code.
	assertEquals("h", new String(child.getInputStream().readAllBytes()));
	assertEquals("e", new String(child.getErrorStream().readAllBytes()));
	assertEquals(3, child.waitFor());
    }
}
