/*
 * Unchecked exception whose message is the text shown to the user, such as Syntax Error or Math
 * Error.
 */
package realmax.math.common;

/**
 *
 * Exception thrown when math typing errors
 *
 */
public class SyntaxErrorException extends RuntimeException {

    private static final long serialVersionUID = 5045146144650903467L;

    /**
     * Shared instances record the stack trace of class initialisation.
     */
    public final static SyntaxErrorException SYNTAX_ERROR = new SyntaxErrorException("Syntax Error");
    public final static SyntaxErrorException MATH_ERROR = new SyntaxErrorException("Math Error");

    public SyntaxErrorException(final String message) {
        super(message);
    }

}
