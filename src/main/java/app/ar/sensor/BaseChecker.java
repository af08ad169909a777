package app.ar.sensor;

/**
 * Base of the location checkers; lock guards each checker's state.
 */
public abstract class BaseChecker {
    protected final Object lock = new Object();

    public abstract String getName();

    /** Returns 0 on success. */
    public abstract int reset();

    public abstract void clear();
}
