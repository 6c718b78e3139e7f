// Plays the host's part: the VM emulator running a small Jack program that calls Unix.
import Hack.VMEmulator.TerminateVMProgramThrowable;
import Hack.VMEmulator.VMEmulator;
import talbeTro.Unix;

public class UnixExample{

    /** Makes a Jack string constant, as a VM program does */
    static short constant(String s) throws TerminateVMProgramThrowable{
	short addr = VMEmulator.callFunction("String.new", s.length());
	for(char c : s.toCharArray()) VMEmulator.callFunction("String.appendChar", addr, c);
	return addr;
    }

    public static void main(String[] args) throws TerminateVMProgramThrowable{
	Unix.init();
	Unix.moveCursor((short) 0, (short) 0);
	short first = Unix.readLine(constant("first word? "));
	short second = Unix.readLine(constant("second word? "));
	short times = Unix.readInt(constant("how many times? "));
	short copy = Unix.strcpy(first);
	for(int i = 0; i < times; i++){
	    Unix.printString(copy);
	    Unix.printChar((short) ' ');
	}
	Unix.backSpace();
	Unix.println();
	Unix.printInt(Unix.strcmp(first, second));
	Unix.println();
	Unix.moveCursorErr((short) 0, (short) 0);
	Unix.printStringErr(second);
	Unix.printCharErr((short) ':');
	Unix.printIntErr(times);
	Unix.backSpaceErr();
	Unix.printlnErr();
	for(short c = Unix.readChar(); c != -1; c = Unix.readChar()){
	    Unix.printChar(c);
	}
	Unix.exit(times);
    }
}
