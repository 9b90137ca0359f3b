/*
 * Listens once on the port named by the MISIMAPORT system property, keeps the first UTF-8 line it
 * receives in request and answers with a fixed string. The constructor binds and starts the
 * thread, and callers join before reading request.
 */
package elvoria;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Plays the socket server on MISIMAPORT for one connection: keeps the request line and answers.
 */
public class elvoriaTestServer extends Thread {
    private final ServerSocket server;
    private final String answer;
    /**
     * Volatile so the joining test thread sees it; on failure it holds the exception text, which
     * makes the assertion show the cause.
     */
    public volatile String request;

    public elvoriaTestServer(String answer) throws Exception {
	// Binding here rather than in run means the port is open before the constructor returns, so a
	// client that connects at once is not refused.
	server = new ServerSocket(Integer.parseInt(System.getProperty("MISIMAPORT")));
	this.answer = answer;
	start();
    }

    public void run() {
	// The server socket is closed along with the connection, freeing the port for the next test's
	// server.
	try (ServerSocket s = server; Socket sock = s.accept()) {
	    request = new BufferedReader(
		new InputStreamReader(sock.getInputStream(), "UTF-8")).readLine();
	    Writer out = new OutputStreamWriter(sock.getOutputStream(), "UTF-8");
	    // The answer is sent as given, without a line break added.
	    out.write(answer);
	    out.flush();
	} catch (Exception e) {
	    request = e.toString();
	}
    }
}
