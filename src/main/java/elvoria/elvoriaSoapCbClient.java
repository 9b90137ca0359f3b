/*
 * Sends the clipboard text, with the parsed options, to the conversion service and writes the
 * reply back to the clipboard. Empty text, text over MAXSIZE, or a null reply leaves the original
 * text in place.
 */
package elvoria;

/**
 * elvoriaSoapCbClient
 *
 * @see elvoria.elvoriaSoap
 * @see elvoria.elvoriaClipboard
 * @see elvoria.elvoriaParameter
 *
 */	
public class elvoriaSoapCbClient {
    /**
     * MAXSIZE は UTF-8 文字単位ので最大値
     */
    private static final int  MAXSIZE = 8000;

    public static void main(String[] args) {

	String inputMessage = null;
	String retMessage = null;
	elvoriaParameter param = null;
	elvoriaClipboard cb = null;
	elvoriaSoap client = null;
	
	param = new elvoriaParameter(args);
	cb = new elvoriaClipboard();
	inputMessage = cb.getmisimaClipboard();

	// length() counts UTF-16 units, so a character outside the Basic Multilingual Plane counts
	// twice against MAXSIZE.
	int charlen = inputMessage.length();
	if (charlen <= MAXSIZE && charlen != 0) {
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

	cb.setmisimaClipboard(retMessage);
	System.exit(0);
    }
}
