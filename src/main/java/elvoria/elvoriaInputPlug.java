package elvoria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Reads a process stream and stores the text in a elvoriaEdit.
 *
 * @see java.io.InputStream
 *
 */
public class elvoriaInputPlug extends Thread {
    private BufferedReader in;
    private StringBuffer buf;
    private int cnt;
    private int cc;
    private elvoriaEdit ed;
    private boolean isStdout;
    private static Logger log;

    static {
	log = Logger.getLogger(elvoriaInputPlug.class.getName());
    }    
    
    /**
     * stdout true stores the text as the result; false stores it as the errors (stderr).
     */
    public elvoriaInputPlug(elvoriaEdit p,
			   InputStream reader,
			   boolean stdout) throws IOException {
	in = new BufferedReader(new InputStreamReader(reader, "UTF-8"));
	buf = new StringBuffer();
	cnt = 0;
	ed = p;
	isStdout = stdout;
    }

    public void run() {
	try {
	    // Reads until end of stream, so run ends only after the process closes this stream.
	    while ((cc = in.read()) != -1) {
		buf.append((char) cc);
		cnt++;
	    }
	    log.info("- received " +
		       ((isStdout)?"stdout ":"stderr ")+
		       cnt +
		       " chars.");
	    // Text is stored only after end of stream; after an IOException nothing is stored and the
	    // field keeps its earlier value.
	    if(isStdout) {
		ed.setEditText(buf.toString());
	    }
	    else {
		ed.setEditTextErrors(buf.toString());
	    }
	    in.close();

	} catch (IOException e) {
	    log.error("*** receive from elvoria failed." + buf);
	    log.error(e.getStackTrace());
	}
    }
}
