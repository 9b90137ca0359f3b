/*
 * A thread that copies a string, character by character, into a process's input stream as UTF-8,
 * then flushes and closes both ends.
 */
package elvoria;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;

import org.apache.log4j.Logger;

/**
 * Writes a string to a process stream.
 *
 * @see java.io.OutputStream
 *
 */
public class elvoriaOutputPlug extends Thread {
    private PrintWriter out;
    private StringReader in;
    private int cc;
    private int cnt;
    private static Logger log;

    static {
	log = Logger.getLogger(elvoriaOutputPlug.class.getName());
    }    
    
    
    public elvoriaOutputPlug(String p,
			    OutputStream writer) throws Exception {
	in = new StringReader(p);
	// Auto-flush only applies to println, printf and format, not write, so run flushes explicitly.
	out = new PrintWriter(new OutputStreamWriter(writer, "UTF-8"), true);
	cnt = 0;
    }

    public void run() {

	try {
	
	    while((cc = in.read()) != -1) {
		out.write(cc);
		cnt++;
	    }
	    out.flush();
	    log.info("- sent "+cnt+" chars.");
	} catch (IOException e) {
	    log.error("*** send to elvoria failed.");
	    log.error(e.getStackTrace());
	} finally {
	    in.close();
	    // Closing the writer closes the process's standard input, which gives the child end of
	    // input so a filter reading to EOF can finish.
	    out.close();
	}
    }

}
