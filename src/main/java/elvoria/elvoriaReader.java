/*
 * Reads a whole stream, standard input by default, to end of input as UTF-8 text, and returns it
 * as one string.
 */
package elvoria;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the whole input stream as UTF-8 text.
 *
 * @see java.io.InputStream
 *
 */
public class elvoriaReader {

    BufferedReader in;
    CharArrayWriter buf;
    InputStream reader;

    public elvoriaReader(InputStream p) {
	reader = p;
    }

    public elvoriaReader() {
	reader = System.in;
    }

    /**
     * Reads one char at a time into a CharArrayWriter and closes the stream afterwards; an empty
     * stream yields "", not null.
     */
    public String read() throws IOException
    {
	String a = null;
	int cnt;
	
	cnt = 0;
	in = new BufferedReader(new InputStreamReader(reader, "UTF-8"));
	buf = new CharArrayWriter();
	int cc;

	while ((cc = in.read()) != -1) {
	    buf.write(cc);
	    cnt++;
	}
	in.close();
	a = buf.toString();
	buf.close();

	return(a);
    }

}
