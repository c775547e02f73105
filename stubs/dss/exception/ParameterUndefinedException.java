// Stand-in for the host application's dss.exception.ParameterUndefinedException.
package dss.exception;

/**
 * A parameter, input or expert data set that a model needs is not defined; the message is the
 * text given.
 */
public class ParameterUndefinedException extends Exception {

    private String requiredBy;

    public ParameterUndefinedException(String message) {
        super(message);
    }

    public void setRequiredBy(String name) {
        this.requiredBy = name;
    }
}
