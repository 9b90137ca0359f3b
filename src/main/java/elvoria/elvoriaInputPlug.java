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
    private StringBuffer counter;
    private int cnt;
    private int cc;
    private elvoriaEdit qwk;
    private boolean ise;
    private static Logger log;

    static {
	log = Logger.getLogger(elvoriaInputPlug.class.getName());
    }    
    
    /**
     * se true stores the text as the result (stdout); false stores it as the errors (stderr).
     */
    public elvoriaInputPlug(elvoriaEdit p,
			   InputStream reader,
			   boolean se) throws IOException {
	in = new BufferedReader(new InputStreamReader(reader, "UTF-8"));
	counter = new StringBuffer();
	cnt = 0;
	qwk = p;
	ise = se;
    }

    public void run() {
	try {
	    // Reads until end of stream, so run ends only after the process closes this stream.
	    while ((cc = in.read()) != -1) {
		counter.append((char) cc);
		cnt++;
	    }
	    log.info("- received " +
		       ((ise)?"stdout ":"stderr ")+
		       cnt +
		       " chars.");
	    // Text is stored only after end of stream; after an IOException nothing is stored and the
	    // field keeps its earlier value.
	    if(ise) {
		qwk.setEditText(counter.toString());
	    }
	    else {
		qwk.setEditTextErrors(counter.toString());
	    }
	    in.close();

	} catch (IOException e) {
	    log.error("*** receive from elvoria failed." + counter);
	    log.error(e.getStackTrace());
	}
    }
}
