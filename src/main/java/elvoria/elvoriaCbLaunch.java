/*
 * Runs the command given by the arguments as a filter over the clipboard text. One thread feeds
 * the text to the process's standard input, two more collect standard output and standard error
 * into a shared elvoriaEdit, and the collected standard output replaces the clipboard text once
 * the process exits with status 0.
 */
package elvoria;

/**
 * External program starter for clip board
 *
 * @see java.io.InputStream
 * @see java.io.OutputStream
 *
 */
public class elvoriaCbLaunch {
    public static void main(String[] args) {
	String execmd;
	Process cmdproc;
	Thread ithread = null, ethread = null, othread = null;
	elvoriaEdit ed = null;
	elvoriaClipboard cb = new elvoriaClipboard();
	String inputText;
	String resultText;
	
	inputText = cb.getmisimaClipboard();
	StringBuffer commandline = new StringBuffer();
	// Each argument is followed by a space, so "sort -r" becomes "sort -r "; exec(String) splits
	// this on whitespace again, so an argument containing spaces turns into several.
	for (int i = 0; i < args.length; i++)
	    commandline.append(args[i]+" ");
	execmd = commandline.toString();

	ed = new elvoriaEdit();
		
	try {
	    cmdproc = Runtime.getRuntime().exec(execmd);
	
	    othread = new elvoriaOutputPlug(inputText,
				 cmdproc.getOutputStream());
	    ithread = new elvoriaInputPlug(ed,
				cmdproc.getInputStream(), true);
	    ethread = new elvoriaInputPlug(ed,
				cmdproc.getErrorStream(), false);

	    othread.start();
	    ithread.start();
	    ethread.start();

	    // Only on exit status 0 is the standard-output reader joined and its text used; otherwise
	    // the marker line plus the original text goes back to the clipboard.
	    if(cmdproc.waitFor() != 0) {
		resultText = "*** abnormal ended."+"\n"+inputText;
	    }
	    else {
		// wait until the whole standard output has been read
		ithread.join();
		synchronized(ed) {
		    resultText = ed.getEditText();
		}
	    }
	    
	}
	catch(Exception e) {
	    resultText = "*** Error occured in process."+"\n"+inputText;
	}
	finally {
	    othread = null;
	    ithread = null;
	    ethread = null;
	    ed = null;
	    cmdproc = null;
	}
	
	cb.setmisimaClipboard(resultText);
    }
}
