package unnamed;

/**
 * The result of a load, handed to a RequestCallback.
 */
class LoadResult<T> {
}
