// A stand-in for the VM emulator, the host program that runs the Jack program. It holds the VM's
// memory and runs, over it, the Jack OS string functions that the OS classes call back.
package Hack.VMEmulator;

public class VMEmulator{

    /** The VM's memory: a string at address s holds its length at s and its characters after it */
    private static final short[] memory = new short[32768];

    /** The first free address of the heap */
    private static int free = 2048;

    /**
     * Runs the named function of the VM program with the given arguments
     * @param functionName String.new, String.length, String.charAt or String.appendChar
     * @param params the arguments of the function
     * @return the value the function returns
     * @throws TerminateVMProgramThrowable when the program has no such function
     */
    public static short callFunction(String functionName, int... params) throws TerminateVMProgramThrowable{
	switch(functionName){
	case "String.new":
	    short s = (short) free;
	    free += params[0] + 1;
	    return s;
	case "String.length":
	    return memory[params[0]];
	case "String.charAt":
	    return memory[params[0] + 1 + params[1]];
	case "String.appendChar":
	    memory[params[0] + 1 + memory[params[0]]] = (short) params[1];
	    memory[params[0]]++;
	    return (short) params[0];
	default:
	    throw new TerminateVMProgramThrowable("no function " + functionName);
	}
    }
}
