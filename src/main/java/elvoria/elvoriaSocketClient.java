/*
 * Command-line version of the socket connector. It builds the same tagged request from the program
 * arguments and standard input, sends it with elvoriaSocket, and writes the reply to stdout as
 * UTF-8. When debug is on, timestamped trace lines go to stderr at five points. A read failure
 * exits with status 1. A connection failure writes an error line plus the input text to stdout
 * instead.
 */
package elvoria;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class elvoriaSocketClient {

    public static void main(String[] args) {

        String txt = null;
        
        elvoriaParameter param = new elvoriaParameter(args);
        
        // The debug flag taken from the arguments only controls the stderr trace lines.
        Boolean debug = param.getDebug();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        if (debug) {
            Date d = new Date();
            System.err.println("client 01 : " + df.format(d) + ": param ended.");
        }

        StringBuffer buf = new StringBuffer();
        // The prefix format matches the socket connector's, so the server receives the same
        // request shape from both.
        buf.append("<elvoria_param>" + param.getParameter() + "</elvoria_param>");

        elvoriaReader rd = new elvoriaReader();

        try {
            txt = rd.read();
            buf.append (txt);
        } catch (IOException e){
            // The message means "an input error occurred".
            System.err.println("入力エラーが発生しました");
            System.exit(1);
        }

        String reqs =  buf.toString();
        if (debug){
            Date s = new Date();
            System.err.println("client 02 : " + df.format(s) + ": input ended: \n" + txt);
        }

        if (debug){
            Date s = new Date();
            System.err.println("client 03 : " + df.format(s) + ": SOAP connection started.");
        }

        elvoriaSocket socket = new elvoriaSocket();
        
        try {
            String res = socket.convert(reqs);
            if(debug){
                Date s = new Date();
                System.err.println("client 04 : " + df.format(s) + ": SOAP connection ended");
            }

            elvoriaWriter wt= new elvoriaWriter();
            wt.write(res);
        } catch(Exception e) {
            // The input is still written to stdout after the error marker line.
            txt = "*** Error occured in connection.\n" + txt;
            System.err.println("*** Error occured in connection: " + e.getStackTrace());
            try {
                new elvoriaWriter().write(txt);
            } catch(IOException ex) {
                // The message means "an output error occurred".
                System.err.println("出力エラーが発生しました");
            }
        } finally {
            socket = null;
        }

        if (debug){
            Date d = new Date();
            System.err.println("client 05 : " + df.format(d) + ": output ended.");
        }

    }
}
