/*
 * Defines a callback that extracts a key of type K from each value V.
 */
package sidebar.utils.map.sort;

public interface KeySort <K, V>{
	K getKey(V value);
}
