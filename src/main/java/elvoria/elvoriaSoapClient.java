/*
 * Works as a filter: reads all of standard input as UTF-8, sends it with the parsed options to the
 * conversion service, and passes the reply to elvoriaWriter. Text that is empty or longer than
 * MAXSIZE, or a null reply, is passed on unchanged with a message on standard error. An input or
 * output failure exits with status 2, and success exits with 0.
 */
package elvoria;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * elvoriaSoapClient
 *
 * @see elvoria.elvoriaReader
 * @see elvoria.elvoriaWriter
 * @see elvoria.elvoriaSoap
 * @see elvoria.elvoriaParameter
 *
 */	
public class elvoriaSoapClient {
    /**
     * MAXSIZE は UTF-8 文字単位ので最大値
     */
    private static final int  MAXSIZE = 8000;

    public static void main(String[] args) {

	String inputMessage = null;
	String retMessage = null;
	elvoriaParameter param = null;
	elvoriaSoap client = null;
	Boolean debug = false;
	// Millisecond timestamps for the -D trace lines, numbered client 01 to 05, each marking the
	// end of one phase.
	DateFormat outf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        
	// Options are parsed first, so bad arguments end the program before standard input is read.
	param = new elvoriaParameter(args);
	debug = param.getDebug();

	if(debug) {
	    Date today = new java.util.Date();        
	    System.err.println("client 01 : "+outf.format(today) + ": param ended.");
	}

	elvoriaReader input = new elvoriaReader();
	try {
	    inputMessage = input.read();
	} catch(IOException e) {
	    System.err.println("入力エラーが発生しました");
	    System.exit(2);
	}

	if(debug) {
	    Date today = new java.util.Date();        
	    System.err.println("client 02 : "+outf.format(today) + ": input ended: \n" + inputMessage);
	}

	// The reader returns "" rather than null, so length() is safe here; 8000 characters are sent,
	// while 8001 are passed through unchanged.
	int charlen = inputMessage.length();
	if (charlen <= MAXSIZE && charlen != 0) {
	    if(debug) {
		Date today = new java.util.Date();        
		System.err.println("client 03 : "+outf.format(today) + ": SOAP connection started.");
	    }
	    client = new elvoriaSoap(param.getParameter(),
				    inputMessage,
				    param.getEndpoint());
	    retMessage = client.elvoriaSoapTransaction();
	    if(retMessage == null) {
		System.err.println("出力が空でした．");
		retMessage = inputMessage;
	    }
	}
	else {
	    if(charlen > MAXSIZE)
		System.err.println("入力が大き過ぎます（"+charlen+" 文字）");
	    else
		System.err.println("入力がありません．");
	    retMessage = inputMessage;
	}

	if(debug) {
	    Date today = new java.util.Date();        
	    System.err.println("client 04 : "+outf.format(today) + ": SOAP connection ended");
	}
	elvoriaWriter output = new elvoriaWriter();
	try {
	    output.write(retMessage);
	} catch(IOException e) {
	    System.err.println("出力エラーが発生しました");
	    System.exit(2);
	}
	if(debug) {
	    Date today = new java.util.Date();        
	    System.err.println("client 05 : "+outf.format(today) + ": output ended.");
	}

	System.exit(0);
    }
}
