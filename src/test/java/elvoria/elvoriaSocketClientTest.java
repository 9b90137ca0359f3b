/*
 * Runs elvoriaSocketClient against an elvoriaTestServer with System.in and System.out replaced,
 * and checks the request it sends and what it prints. Also checks that elvoriaWriter can write
 * twice to one stream.
 */
package elvoria;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class elvoriaSocketClientTest {

    @Test
    public void sendsOptionsAndTextAndWritesTheAnswer() throws Exception {
	elvoriaTestServer server = new elvoriaTestServer("elvoria -k:#;~かな\n:#;~");
	InputStream in = System.in;
	PrintStream out = System.out;
	ByteArrayOutputStream result = new ByteArrayOutputStream();
	// The real streams are restored in finally so that later tests keep them even when main
	// throws.
	try {
	    System.setIn(new ByteArrayInputStream("かな\n漢字".getBytes("UTF-8")));
	    System.setOut(new PrintStream(result));
	    elvoriaSocketClient.main(new String[] {"-k"});
	} finally {
	    System.setIn(in);
	    System.setOut(out);
	}
	// join makes sure request is set before it is compared.
	server.join();
	assertEquals("<elvoria_param>-k </elvoria_param>かな:#;~漢字", server.request);
	// The trailing ":#;~" of the answer comes out as the final line break.
	assertEquals("elvoria -k\nかな\n", result.toString("UTF-8"));
    }

    @Test
    public void writerLeavesItsStreamOpen() throws Exception {
	ByteArrayOutputStream result = new ByteArrayOutputStream();
	elvoriaWriter wt = new elvoriaWriter(new PrintStream(result));
	wt.write("かな");
	// Both words appear only if the first write left the stream open.
	wt.write("漢字");
	assertEquals("かな漢字", result.toString("UTF-8"));
    }
}
