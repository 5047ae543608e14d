package alex.exceptions;

/** Thrown when an event parameter breaks a rule that the caller must fix (e.g. a key longer than 60). */
public class InvalidParamException extends RuntimeException {
    public InvalidParamException(String message) {
        super(message);
    }
}
