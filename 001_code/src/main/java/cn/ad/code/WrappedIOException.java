/*
 * Carries an IOException through code that allows only unchecked exceptions. getIoException casts
 * the stored cause back to IOException; it returns null if the wrapper was built with null.
 */
package cn.ad.code;

import java.io.IOException;

public class WrappedIOException extends RuntimeException {
    public WrappedIOException(IOException ioe) {
        super(ioe);
    }

    public IOException getIoException() {
        return (IOException) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return super.getCause();
    }
}
