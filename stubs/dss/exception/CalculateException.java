// Stand-in for the host application's dss.exception.CalculateException.
package dss.exception;

/**
 * A fast model could not calculate; the message is the text given.
 */
public class CalculateException extends Exception {

    public CalculateException(String modelName, String message) {
        super(message);
    }
}
