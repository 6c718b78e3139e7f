// A stand-in for the VM emulator's throwable: thrown when the emulator stops the running VM program.
package Hack.VMEmulator;

public class TerminateVMProgramThrowable extends Throwable{

    public TerminateVMProgramThrowable(String message){
	super(message);
    }
}
