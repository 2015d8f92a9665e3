package unnamed;

interface RequestCallback {
    void onReady(LoadResult<?> loadResult, com.bumptech.glide.load.u4e7 key);

    /**
     * Same as onReady, but also carries a LoadError.
     */
    void onReadyDetailed(LoadResult<?> loadResult, com.bumptech.glide.load.u4e7 key, LoadError<?> loadError);
}
