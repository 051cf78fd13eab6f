package ktm.lordui.data.exceptions;

/**
 * An error of a running script: a step or an expression that cannot be done.
 */
public class AutoclickerRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AutoclickerRuntimeException(String message) {
		super(message);
	}

	public AutoclickerRuntimeException(Throwable cause) {
		super(cause);
	}
}
