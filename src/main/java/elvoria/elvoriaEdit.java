/*
 * Holds the captured standard-output and standard-error text; the synchronized accessors let the
 * reader threads and the main thread share one instance.
 */
package elvoria;

public class elvoriaEdit {
    private String result = null;
    private String errors = null;
    public elvoriaEdit() {
    }
    synchronized public String getEditText() {
	return result;
    }
    synchronized public void setEditText(String input) {
	result = input;
    }
    synchronized public String getEditTextErrors() {
	return errors;
    }
    synchronized public void setEditTextErrors(String input) {
	errors = input;
    }
}
