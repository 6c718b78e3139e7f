package talbeTro;

import Hack.VMEmulator.TerminateVMProgramThrowable;
import Hack.VMEmulator.VMEmulator;

/**
 * The base of the OS classes written in Java: calls the functions of the running
 * VM program and converts values between Java and Jack.
 */
public class JackOSClass{

    /**
     * Calls the named function of the running VM program through the emulator
     * @param functionName the function's full name, e.g. String.length
     * @param params the arguments of the function
     * @return the value the function returns
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    protected static short callFunction(String functionName, int... params) throws TerminateVMProgramThrowable{
	return VMEmulator.callFunction(functionName, params);
    }

    /**
     * Creates a new Jack string in the VM holding the characters of the given string
     * @param s the Java string
     * @return the address of the new Jack string
     * @throws Hack.VMEmulator.TerminateVMProgramThrowable
     */
    protected static short javaStringToJackStringUsingVM(String s) throws TerminateVMProgramThrowable{
	short jackStringAddr = callFunction("String.new", s.length());
	for(int i=0; i < s.length(); i++){
	    callFunction("String.appendChar", jackStringAddr, s.charAt(i));
	}
	return jackStringAddr;
    }

    /**
     * Returns the integer value of a line as a Jack program reads it: an optional leading
     * minus sign, then the decimal digits up to the first character that is not a digit.
     * @param s the line
     * @return the value, or 0 when the line starts with no digits
     */
    protected static short javaStringToInt(String s){
	boolean negative = s.startsWith("-");
	short value = 0;
	for(int i = negative ? 1 : 0; i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++){
	    value = (short) (value * 10 + s.charAt(i) - '0');
	}
	return (short) (negative ? -value : value);
    }
}
