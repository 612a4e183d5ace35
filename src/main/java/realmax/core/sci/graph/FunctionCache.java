/*
 * Stores floats in a grid of fixed size, given at construction and indexed by x and y. The enabled
 * flag starts false, and add and get ignore it.
 */
package realmax.core.sci.graph;

/**
 * Maintains a cache of calculated values points.
 *
 */
public class FunctionCache {

	boolean cacheEnabled;
	float[][] cache;

	public FunctionCache(int x, int y) {
		cacheEnabled = false;
    	cache = new float[x][y];
	}

	/**
	 * Indices outside the constructed size throw ArrayIndexOutOfBoundsException; cells never
	 * stored read as 0.0f.
	 */
	public void addToCache(int x, int y, float toStore) {
		this.cache[x][y] = toStore;
	}

    public float getFromCache(int x, int y) {
        return this.cache[x][y];
    }

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}
}
