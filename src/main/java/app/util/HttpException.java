/*
 * Checked exception for failed HTTP calls that can carry an integer code; HttpHelper uses -2 for
 * no network and -3 for an aborted request.
 */
package app.util;

public final class HttpException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * Stays -1 for the constructors that take no code.
         */
        private int errorCode = -1;

        public HttpException(final String msg) {
                super(msg);
        }

        public HttpException(final String msg, final int errorCode) {
                super(msg);
                this.errorCode = errorCode;
        }

        public HttpException(final String msg, final Throwable cause) {
                super(msg, cause);
        }


        /**
         * @return the error code; -1 unless one was given.
         */
        public final int getErrorCode() {
                return this.errorCode;
        }
}
