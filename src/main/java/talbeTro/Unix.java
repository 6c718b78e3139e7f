package talbeTro;

import Hack.VMEmulator.TerminateVMProgramThrowable;

import java.io.IOException;

/**
 * A simple OS class providing a Unix-like environment:
 * uses System.in/out to get keyboard and screen inputs/outputs.
 */
public class Unix extends JackOSClass{
    
    /**
     * Does nothing
     */
    public static void init(){
    }

    /**
     * returns the character read from System.in
     * @return the character read from System.in, or -1 on end of input or error
     */
    public static short readChar(){
	short c;
	try{
	    // read() returns one byte, 0 to 255, or -1 at end of input. A multi-byte character arrives
	    // as several separate values.
	    // The short cast keeps -1 as -1, so callers can tell end of input from byte values.
	    c = (short) System.in.read();
	}catch(IOException e){
	    c = -1;
	}
	return c;
    }
    
    /**
     * A function that reads and returns the entire input line.
     * prints a prompt before reading the input
     * @param promptJackStringAddr the address of the prompt for the input.
     * @return the new string
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    public static short readLine(short promptJackStringAddr) throws TerminateVMProgramThrowable{
	printString(promptJackStringAddr);
	// Flushed so the prompt appears before read blocks waiting for input.
	System.out.flush();
	return javaStringToJackStringUsingVM(readLineToJavaString());	
    }

    /**
     * prints a prompt, reads a line and returns it converted to an integer
     * @param promptJackStringAddr the address of the prompt for the input.
     * @return the integer read
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    public static short readInt(short promptJackStringAddr) throws TerminateVMProgramThrowable{	
	printString(promptJackStringAddr);
	// Flushed so the prompt appears before read blocks waiting for input.
	System.out.flush();
	return javaStringToInt(readLineToJavaString());
    }

    /**
     * Reads characters from System.in until a newline or the end of input.
     * @return the characters read, without the newline
     */
    private static java.lang.String readLineToJavaString(){
	StringBuffer buffer = new StringBuffer();
	// Stops at a line feed (10) or end of input (-1), so the newline is never stored. A carriage
	// return before it is kept. Input that ends at once yields an empty string.
	for(short c = readChar(); c != 10 && c != -1; c = readChar()){
	    buffer.append((char) c);
	}
	return buffer.toString();
    }

    /**
     * Does nothing
     * @param row
     * @param column 
     */
    public static void moveCursor(short row, short column){};

    /**
     * Prints the given character to System.out
     * @param c the character to be printed
     */
    public static void printChar(short c){
	// PrintStream.write(int) writes only the low 8 bits, so codes above 255 lose their high bits.
	System.out.write(c);
    }

    /**
     * prints the given string to System.out
     * @param jackStringAddr
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    public static void printString(short jackStringAddr) throws TerminateVMProgramThrowable{
	short length = callFunction("String.length", jackStringAddr);
	// Each character costs one call into the VM's String.charAt.
	for(int i=0; i < length;i++){
	    printChar(callFunction("String.charAt", jackStringAddr,i));
	}
    }

    /**
     * Prints a backspace character
     */
    public static void backSpace(){
	System.out.write(8);
    }

    /**
     * Prints the given integer to System.out
     * @param value the integer to be printed
     */
    public static void printInt(short value){
	System.out.print(value);
	
    }
    
    /**
     * Prints a line separator to System.out
     */
    public static void println(){
	System.out.println();
    }


    /**
     * Does nothing
     * @param row
     * @param column 
     */

    public static void moveCursorErr(short row, short column){};

    /**
     * Prints the given character to System.err
     * @param c the character to be printed
     */
    public static void printCharErr(short c){
	// PrintStream.write(int) writes only the low 8 bits, so codes above 255 lose their high bits.
	System.err.write(c);
    }

    /**
     * prints the given string to System.err
     * @param jackStringAddr
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    public static void printStringErr(short jackStringAddr) throws TerminateVMProgramThrowable{
	short len = callFunction("String.length", jackStringAddr);
	for (int i =0; i<len;i++ ){
	    printCharErr(callFunction("String.charAt", jackStringAddr, i));
	}
    }

    /**
     * Prints a backspace character
     */
    public static void backSpaceErr(){
	System.err.write(8);
    }

    /**
     * Prints the given integer to System.err
     * @param value the integer to be printed
     */
    public static void printIntErr(short value){
	System.err.print(value);	
    }
    
    /**
     * Prints a line separator to System.err
     */
    public static void printlnErr(){
	System.err.println();
    }

    /**
     * A function that creates, and returns the address of, a new string by copying an
     * allocated jack string whose address is given as argument.
     * @param jackStringAddr the address of a jack string
     * @return the copy of the string
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    public static short strcpy(short jackStringAddr) throws TerminateVMProgramThrowable{
	short len = callFunction("String.length",jackStringAddr);
	// The new string's capacity equals the source length, so the appends below fit exactly.
	short result = callFunction("String.new",len);
	int i;
	for (i=0; i<len;i++){
	    callFunction("String.appendChar", result, callFunction("String.charAt", jackStringAddr,i));
	} 
	return result;
    }
    
    /**
     * A function that compares two Jack strings, similarly to C's strcmp
     * @param string1 the first value of the Jack string
     * @param string2 the second value of the Jack string
     * @return -1 if string1<string2, 0 if string1=string2, and 1 if string1>string2
     */
    public static short strcmp(short string1, short string2) throws TerminateVMProgramThrowable {
	short length1 = callFunction("String.length", string1);
	short length2 = callFunction("String.length", string2);
	// Characters are compared as signed shorts, up to the shorter length.
	for (int i = 0; i < length1 && i < length2; i++) {
	    short c1 = callFunction("String.charAt", string1, i);
	    short c2 = callFunction("String.charAt", string2, i);
	    if (c1 != c2) {
		return (short) (c1 < c2 ? -1 : 1);
	    }
	}
	// A string that is a prefix of the other sorts first: "ab" against "abc" gives -1.
	if (length1 != length2) {
	    return (short) (length1 < length2 ? -1 : 1);
	}
	return 0;
    }
    
    /**
     * Terminates the program with the given exit code
     * @param retCode the exit code
     */
    public static void exit(short retCode){
	// Flushes what was printed without a new line, then ends the whole JVM and never returns.
	System.out.flush();
	System.err.flush();
	System.exit(retCode);
    }
}
