/*
 * Callback that receives a LoadResult with its Glide Key, with or without a LoadError.
 */
package unnamed;

interface RequestCallback {
    void onReady(LoadResult<?> loadResult, com.bumptech.glide.load.Key key);

    void onReadyDetailed(LoadResult<?> loadResult, com.bumptech.glide.load.Key key, LoadError<?> loadError);
}
