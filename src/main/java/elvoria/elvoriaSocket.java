/*
 * Sends one request line to a text server at MISIMAHOST:MISIMAPORT and returns its whole reply.
 * Newlines in the request are encoded as the marker ":#;~", so the request fits on a single UTF-8
 * line ending in "\n". The reply is read until the server closes the connection. Raw newlines are
 * then removed from it and each marker is turned back into a newline. Each convert call opens and
 * closes its own connection through the sock field.
 */
package elvoria;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class elvoriaSocket {

    public static final String HOST = System.getProperty("MISIMAHOST");

    /**
     * Both properties are read when the class loads; if MISIMAPORT is missing or not a number,
     * Integer.valueOf throws and the class cannot initialize.
     */
    public static final int PORT = Integer.valueOf(System.getProperty("MISIMAPORT"));

    private Socket sock = null;

    private static Logger mslog = Logger.getLogger(elvoriaSocket.class.getName());

    elvoriaSocket(){
    }

    /**
     * convert method
     * 
     * @param intmsg  Text to convert by request via elvoriaServer
     * Line breaks are sent as ":#;~"; in the response, raw '\n' is dropped
     * and ":#;~" is turned back into '\n'.
     */
    public String convert(String intmsg) throws IOException {

        // preprocess input string
        Pattern p = Pattern.compile("\n");
        Matcher m = p.matcher(intmsg);
        p = Pattern.compile(":#;~");
        // For example, "a\nb" is sent as "a:#;~b\n".
        m = p.matcher(m.replaceAll(":#;~"));
        
        StringBuffer buf = new StringBuffer();
        try {
            sock = new Socket(HOST, PORT);
        
            Writer writer
                = new OutputStreamWriter(sock.getOutputStream(), "UTF-8");
            writer.write(m.replaceAll(":#;~") + "\n");
            writer.flush();

            Reader reader
                = new InputStreamReader
                (new BufferedInputStream(sock.getInputStream()), "UTF-8");
        
            // read the response
            int c = -1;
            // Reads one char at a time until end of stream, so the call returns only after the
            // server closes its side.
            while ((c = reader.read()) != -1){
                buf.append((char)c);
            }

        } catch (Exception e) {
            mslog.error( e.getStackTrace());
            throw e;
        } finally {        
            // The socket is closed whether the exchange succeeded or failed.
            if (sock != null) sock.close();
            sock = null;
        }

        // For example, the reply "x:#;~y\n" becomes "x\ny".
        p = Pattern.compile("\n");
        m = p.matcher(buf.toString());
        p = Pattern.compile(":#;~");
        m = p.matcher(m.replaceAll(""));
        return  m.replaceAll("\n");

    }
}
