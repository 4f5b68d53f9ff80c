package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A {@code Multimap} whose values for a given key are held in a {@link java.util.List}.
 */
@GwtCompatible
public interface ListMultimap<K, V> extends Multimap<K, V> {
  // Query Operations

  /**
   * Returns the values associated with {@code key} as a list.
   */
  List<V> get(@NullableDecl K key);

  // Modification Operations

  /**
   * Removes all values associated with the key {@code key}.
   *
   * @return the values that were removed
   */
  @CanIgnoreReturnValue
  List<V> removeAll(@NullableDecl Object key);

  /**
   * Stores a collection of values with the same key, replacing any existing values for that key.
   *
   * @return the old values associated with {@code key}
   */
  @CanIgnoreReturnValue
  List<V> replaceValues(K key, Iterable<? extends V> values);

  // Views

  /**
   * Returns a map view from each key to the collection of its values.
   */
  @Override
  Map<K, Collection<V>> asMap();

  /**
   * Compares the specified object to this multimap for equality.
   */
  @Override
  boolean equals(@NullableDecl Object obj);
}
