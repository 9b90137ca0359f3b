/*
 * Reads and replaces the plain-text contents of the system clipboard, using a StringSelection that
 * also acts as the clipboard owner.
 */
package elvoria;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class elvoriaClipboard {

    private Clipboard cb = 
	Toolkit.getDefaultToolkit().getSystemClipboard();
    private Transferable contents;
    private StringSelection selection;
    private String text;
    
    public String getmisimaClipboard() {
	contents = cb.getContents(this);
	try {
	    text = (String)contents.getTransferData(DataFlavor.stringFlavor);
	}
	catch (Exception e) {
	    System.err.println(e.toString());
	}
	// When conversion to a string fails, the error is printed and the text kept from an earlier
	// call is returned, null on a fresh instance.
	return(text);
    }
    
    public void setmisimaClipboard(String text) {
	selection = new StringSelection(text);
	cb.setContents(selection, selection);
    }

}
