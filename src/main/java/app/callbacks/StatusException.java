package app.callbacks;

/**
 * Exception that carries a status code.
 */
public final class StatusException extends Exception {

    /**
     * Final, so the code cannot change after construction; handlers read it directly.
     */
    public final int statusCode;

    public StatusException(int statusCode) {
        this.statusCode = statusCode;
    }

}
