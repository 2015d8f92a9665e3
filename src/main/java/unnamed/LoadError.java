package unnamed;

/**
 * The error of a load, handed to a RequestCallback.
 */
class LoadError<T> {
}
