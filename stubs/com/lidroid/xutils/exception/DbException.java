/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * DbException: a checked failure of a DbUtils call (the SQLite error it wraps is its cause).
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
