/*
 * Keeps node values and explicit-node markers in one backing map with two counters. Each key holds
 * one of three forms: UNSET when the node is explicit without a value, a plain value when it is
 * valued but not explicit, or a MultiValue wrapping the value when it is both. A node that is
 * neither has no key. putValue, putExplicit, removeValue and removeExplicit move a key between
 * these forms and adjust size and explicitCount to match. presentNodes and explicitNodes are live
 * views that filter the same map with isPresent and isStrongEntry and report those counters as
 * their sizes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * 记录节点及其值的 Map，区分显式节点与有值节点。
 *
 * @param <N> 节点类型
 * @param <V> 值类型
 */
public final class NodeCountMap<N, V> implements NodeValueStore<N, V> {
    /**
     * 标记没有值的显式节点的常量对象。
     */
    public static final Object UNSET = new Object();

    /**
     * 后备的 Map。
     */
    public final Map<N, Object> backingMap;
    /**
     * 显式节点的数量。
     */
    public int explicitCount;
    /**
     * 有值节点的数量。
     */
    public int size;

    /**
     * 构造函数。
     *
     * @param backingMap    后备的 Map
     * @param explicitCount 显式节点的数量
     * @param size          有值节点的数量
     */
    public NodeCountMap(Map<N, Object> backingMap, int explicitCount, int size) {
        // The counts are taken as given rather than recounted from the map, so they must match its
        // entries for the view sizes to be correct.
        this.backingMap = Guards.checkNotNull(backingMap);
        this.explicitCount = CountChecks.checkNonNegative(explicitCount);
        this.size = CountChecks.checkNonNegative(size);
        // Every explicit or valued node occupies one key, so neither count can exceed the key
        // count; for example, 3 keys allow explicitCount 3 and size 2 but reject size 4.
        Guards.checkArgument(explicitCount <= backingMap.size() && size <= backingMap.size());
    }

    /**
     * 从 Set 和 Map 创建 NodeCountMap。
     * Set 中的节点作为显式节点，Map 中的映射作为节点的值。
     *
     * @param nodes 节点集合，表示所有的显式节点
     * @param edges 节点到值的映射
     * @return 返回创建的 NodeCountMap
     */
    public static <N, V> NodeCountMap<N, V> fromSetAndMap(Set<N> nodes, Map<N, V> edges) {
        Map<N, Object> backingMap = new HashMap<N, Object>();
        // Values go in first so that the explicit pass below can detect nodes that are also
        // valued.
        backingMap.putAll(edges);
        for (N node : nodes) {
            // put returns whatever was stored before; a non-null previous value means the node is
            // valued as well as explicit, so it is rewrapped in MultiValue.
            Object previousValue = backingMap.put(node, UNSET);
            if (previousValue != null) {
                backingMap.put(node, new MultiValue(previousValue));
            }
        }
        // Counts come straight from the input sizes: edges {a=1} and nodes {a, b} give
        // {a=MultiValue(1), b=UNSET}, explicitCount 2 and size 1.
        return new NodeCountMap<N, V>(FixedMap.copyOf(backingMap), nodes.size(), edges.size());
    }

    /**
     * 创建一个空的 NodeCountMap。
     *
     * @return 返回创建的空 NodeCountMap
     */
    public static <N, V> NodeCountMap<N, V> createEmpty() {
        // Capacity 4 with load factor 1.0 holds four keys before the first resize.
        return new NodeCountMap<N, V>(new HashMap<N, Object>(4, 1.0f), 0, 0);
    }

    /**
     * 获取所有有值节点的集合。
     *
     * @return 返回节点集合
     */
    @Override
    public Set<N> presentNodes() {
        // Returns a view over the live map, not a snapshot, so later puts and removes show through
        // it.
        return new AbstractSet<N>() {
            /**
             * 获取节点集合的迭代器。
             *
             * @return 返回迭代器
             */
            @Override
            public ReadOnlyIterator<N> iterator() {
                // 遍历后备 Map 的所有条目
                Iterator<Map.Entry<N, Object>> entryIterator = NodeCountMap.unwrapMap(NodeCountMap.this).entrySet().iterator();

                // 返回一个迭代器，用于遍历所有有值节点
                return new LookaheadIterator<N>() {
                    @Override
                    public N computeNext() {
                        // 跳过没有值的条目，返回下一个有值的节点
                        while (entryIterator.hasNext()) {
                            Map.Entry<N, Object> entry = entryIterator.next();
                            // UNSET entries are explicit-only and skipped; plain and MultiValue
                            // entries both count as present.
                            if (NodeCountMap.isPresentValue(entry.getValue())) {
                                return entry.getKey();
                            }
                        }
                        return this.endOfData();
                    }
                };
            }

            @Override
            public boolean contains(@NullableDecl Object obj) {
                // Absent keys give null and UNSET fails isPresent, so only valued nodes are
                // members.
                return NodeCountMap.isPresentValue(NodeCountMap.unwrapMap(NodeCountMap.this).get(obj));
            }

            @Override
            public int size() {
                // Size comes from the tracked counter, not from iterating the entries.
                return NodeCountMap.getSize(NodeCountMap.this);
            }
        };
    }

    /**
     * 获取所有显式节点的集合。
     *
     * @return 返回显式节点集合
     */
    @Override
    public Set<N> explicitNodes() {
        // Live view of the same map that keeps only UNSET and MultiValue entries.
        return new AbstractSet<N>() {
            /**
             * 获取显式节点集合的迭代器。
             *
             * @return 返回迭代器
             */
            @Override
            public ReadOnlyIterator<N> iterator() {
                Iterator<Map.Entry<N, Object>> entryIterator = NodeCountMap.unwrapMap(NodeCountMap.this).entrySet().iterator();

                // 返回一个迭代器，用于遍历所有显式节点
                return new LookaheadIterator<N>() {
                    @Override
                    public N computeNext() {
                        // 跳过非显式的条目，返回下一个显式节点
                        while (entryIterator.hasNext()) {
                            Map.Entry<N, Object> entry = entryIterator.next();
                            // Plain values are value-only and skipped; UNSET and MultiValue mark
                            // explicit nodes.
                            if (NodeCountMap.isStrongEntryValue(entry.getValue())) {
                                return entry.getKey();
                            }
                        }
                        return this.endOfData();
                    }
                };
            }

            @Override
            public boolean contains(@NullableDecl Object obj) {
                // An absent key yields null, which isStrongEntry rejects.
                return NodeCountMap.isStrongEntryValue(NodeCountMap.unwrapMap(NodeCountMap.this).get(obj));
            }

            @Override
            public int size() {
                // Reports explicitCount instead of counting entries.
                return NodeCountMap.getExplicitCount(NodeCountMap.this);
            }
        };
    }

    /**
     * 获取所有节点的集合。
     *
     * @return 返回不可修改的节点集合
     */
    @Override
    public Set<N> allNodes() {
        // Covers every key whatever its form, that is, the union of explicit and valued nodes.
        // Changes through the set are blocked, but changes to the map show through it.
        return Collections.<N>unmodifiableSet(backingMap.keySet());
    }

    /**
     * 获取指定节点的值。
     *
     * @param node 要获取值的节点
     * @return 返回节点的值，如果不存在则返回 null
     */
    @Override
    public V valueOf(N node) {
        // 获取指定节点的值，如果节点不存在或没有赋值，则返回 null
        Object value = backingMap.get(node);
        // UNSET marks an explicit node with no value, so it reads as null, the same as an absent
        // key.
        if (value == UNSET) {
            return null;
        } else {
            // A MultiValue is unwrapped so callers never see the wrapper; an absent key arrives
            // here as null and is returned as null.
            return (V) (value instanceof MultiValue ? MultiValue.unwrap((MultiValue) value) : value);
        }
    }

    /**
     * 删除指定节点的值。
     *
     * @param node 要删除值的节点
     * @return 返回删除的节点的值，如果节点不存在或没有赋值，则返回 null
     */
    @Override
    public V removeValue(Object node) {
        Object value = backingMap.get(node);
        // Absent and explicit-only nodes have no value to remove, so the counts stay unchanged.
        if (value == null || value == UNSET) {
            return null;
        } else if (value instanceof MultiValue) {
            // The node stays explicit: a=MultiValue(1) becomes a=UNSET, size drops by one and 1 is
            // returned.
            backingMap.put((N) node, UNSET);
            CountChecks.checkNonNegative(--size);
            return (V) MultiValue.unwrap((MultiValue) value);
        } else {
            // A plain value carries no explicit marker, so the whole key is dropped.
            backingMap.remove(node);
            CountChecks.checkNonNegative(--size);
            return (V) value;
        }
    }

    /**
     * 删除指定节点的显式标记。
     *
     * @param node 要删除标记的节点
     */
    @Override
    public void removeExplicit(N node) {
        // 删除指定节点的显式标记，如果节点不是显式节点，则不进行操作
        Object value = backingMap.get(node);
        // Explicit-only node: removing the marker leaves nothing, so the key is dropped.
        if (value == UNSET) {
            backingMap.remove(node);
            CountChecks.checkNonNegative(--explicitCount);
        } else if (value instanceof MultiValue) {
            // Explicit and valued: the value stays as a plain entry. Plain values and absent keys
            // fall through and change nothing.
            backingMap.put(node, MultiValue.unwrap((MultiValue) value));
            CountChecks.checkNonNegative(--explicitCount);
        }
    }

    /**
     * 为指定节点赋值。
     *
     * @param node  要赋值的节点
     * @param value 要赋的值
     * @return 返回节点的旧值，如果节点原来没有值则返回 null
     */
    @Override
    public V putValue(N node, V value) {
        // The put happens first, and the previous value decides the follow-up, which avoids a
        // separate get.
        Object oldValue = backingMap.put(node, value);
        if (oldValue == null) {
            // New key: the node gains a value, so size grows by one.
            CountChecks.checkPositive(++size);
            return null;
        } else if (oldValue instanceof MultiValue) {
            // The node was explicit and valued; the plain value just written would drop the
            // marker, so it is rewrapped and size stays the same.
            backingMap.put(node, new MultiValue(value));
            return (V) MultiValue.unwrap((MultiValue) oldValue);
        } else if (oldValue == UNSET) {
            // An explicit-only node gains a value: a=UNSET with value 5 becomes a=MultiValue(5)
            // and size rises by one.
            backingMap.put(node, new MultiValue(value));
            CountChecks.checkPositive(++size);
            return null;
        } else {
            // One plain value replaces another, so neither count changes.
            return (V) oldValue;
        }
    }

    /**
     * 将指定节点标记为显式节点。
     *
     * @param node  要标记的节点
     * @param value 未使用
     */
    @Override
    public void putExplicit(N node, V value) {
        // UNSET is written first, and the entry is then repaired according to what it replaced.
        Object oldValue = backingMap.put(node, UNSET);
        if (oldValue == null) {
            // The key was absent and is now explicit-only.
            CountChecks.checkPositive(++explicitCount);
        } else if (oldValue instanceof MultiValue) {
            // Already explicit and valued: the MultiValue is put back so its value is kept, and
            // explicitCount stays the same.
            backingMap.put(node, oldValue);
        } else if (oldValue != UNSET) {
            // Valued but not explicit: a=7 becomes a=MultiValue(7) and explicitCount rises. An old
            // UNSET needs no change.
            backingMap.put(node, new MultiValue(oldValue));
            CountChecks.checkPositive(++explicitCount);
        }
    }

    /**
     * 检查指定节点值是否表示显式节点。
     *
     * @param nodeValue 要检查的节点值
     * @return 如果是显式节点则返回 true，否则返回 false
     */
    public static boolean isStrongEntryValue(Object nodeValue) {
        return isStrongEntry(nodeValue);
    }

    /**
     * 检查指定节点值是否为实际的值。
     *
     * @param nodeValue 要检查的节点值
     * @return 如果节点有值则返回 true，否则返回 false
     */
    public static boolean isPresentValue(Object nodeValue) {
        return isPresent(nodeValue);
    }

    /**
     * 检查指定节点值是否表示显式节点。
     *
     * @param value 要检查的节点值
     * @return 如果是显式节点则返回 true，否则返回 false
     */
    public static boolean isStrongEntry(@NullableDecl Object value) {
        // Null stands for an absent key and is neither form, so absent nodes are never explicit.
        return value == UNSET || value instanceof MultiValue;
    }

    /**
     * 检查指定节点值是否为实际的值。
     *
     * @param value 要检查的节点值
     * @return 如果节点有值则返回 true，否则返回 false
     */
    public static boolean isPresent(@NullableDecl Object value) {
        // Both tests are needed: null is an absent key and UNSET is explicit without a value.
        return value != UNSET && value != null;
    }

    /**
     * 包装既是显式节点又有值的节点的值。
     */
    public static final class MultiValue {
        /**
         * 节点的值。
         */
        public final Object value;

        /**
         * 包装节点的值。
         *
         * @param value 节点的值
         */
        public MultiValue(Object value) {
            this.value = value;
        }

        /**
         * 取出包装的值。
         *
         * @param wrapper 包装对象
         * @return 返回包装的值
         */
        public static Object unwrap(MultiValue wrapper) {
            return wrapper.value;
        }
    }

    /**
     * 获取 NodeCountMap 的后备 Map。
     *
     * @return 返回后备 Map
     */
    public static Map unwrapMap(NodeCountMap nodeMap) {
        // Returns the live backing map used by the views; writes made through it do not update the
        // counters.
        return nodeMap.backingMap;
    }

    /**
     * 获取 NodeCountMap 的显式节点数量。
     *
     * @return 返回显式节点数量
     */
    public static int getExplicitCount(NodeCountMap nodeMap) {
        return nodeMap.explicitCount;
    }

    /**
     * 获取 NodeCountMap 的有值节点数量。
     *
     * @return 返回有值节点数量
     */
    public static int getSize(NodeCountMap nodeMap) {
        return nodeMap.size;
    }
}
