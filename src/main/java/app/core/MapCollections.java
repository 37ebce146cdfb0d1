/*
 * Base class for index-addressed maps that exposes keys, values and entries as live Set and
 * Collection views. Every view call is routed to the abstract col* methods, which a subclass
 * implements over its storage, so changes made through a view change the map. Iterators walk
 * indices 0 to size-1 and call colRemoveAt. They step their cursor back after each removal so the
 * entry that shifts into the freed slot is not skipped. Helpers for set equality, retainAll and
 * array copying are shared by the views.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public abstract class MapCollections<K, V> {
	/**
	 * The views keep no state of their own beyond the outer map, so one instance of each can serve
	 * every caller.
	 */
	MapCollections<K, V>.ValuesView valuesView;
	MapCollections<K, V>.KeySetView keysView;
	MapCollections<K, V>.EntrySetView entrySetView;

	MapCollections() {}

	/**
	 * Removes, through the key-set iterator, every key that is not in the collection, and reports
	 * a change by comparing sizes. For example, with keys {a,b,c} and collection [a], b and c are
	 * dropped, the size goes from 3 to 1, and the method returns true. An empty collection clears
	 * the map.
	 */
	public static boolean retainAllHelper(Map map, Collection collection) {
		int originalSize = map.size();
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			if (!collection.contains(iterator.next()))
				iterator.remove();
		}
		if (originalSize != map.size())
			return true;
		return false;
	}

	final class ArrayIterator<T> implements Iterator<T> {
		private boolean canRemove;
		private int cursor;
		final int kind;
		private int size;

		/**
		 * size is captured here and lowered only by this iterator's own remove; changes made by
		 * other paths during iteration are not tracked.
		 */
		ArrayIterator(int i) {
			this.canRemove = false;
			this.kind = i;
			this.size = colGetSize();
		}

		public final boolean hasNext() {
			return this.cursor < this.size;
		}

		public final T next() {
			if (hasNext()) {
				T object = (T) colGetEntry(this.cursor, this.kind);
				this.cursor++;
				this.canRemove = true;
				return object;
			}
			throw new NoSuchElementException();
		}

		public final void remove() {
			if (this.canRemove) {
				// Moving the cursor back keeps it on the slot where the next entry lands, which
				// relies on colRemoveAt shifting later entries down. For example, after next()
				// returned index 2 (cursor 3), remove sets the cursor to 2, and the next call to
				// next() returns what was index 3.
				this.cursor--;
				this.size--;
				this.canRemove = false;
				colRemoveAt(this.cursor);
				return;
			}
			throw new IllegalStateException();
		}
	}

	/**
	 * Returns itself from next() as the Map.Entry for the current index, so an entry stays valid
	 * only until the next call to next() or remove(). canRemove also marks that a current entry
	 * exists, which is why the entry methods throw when it is false.
	 */
	final class EntryIterator implements Iterator, Map.Entry<K, V> {
		private boolean canRemove = false;
		/**
		 * end is the last valid index, and index starts at -1 so the first next() lands on 0. With
		 * 3 entries, end is 2, and hasNext is true at index -1, 0 and 1.
		 */
		private int end = (MapCollections.this.colGetSize() - 1);
		private int index = -1;

		public Object next() {
			if (hasNext()) {
				this.index++;
				this.canRemove = true;
				return this;
			}
			throw new NoSuchElementException();
		}

		public final boolean hasNext() {
			return this.index < this.end;
		}

		public final void remove() {
			if (this.canRemove) {
				// Both index and end step back after the removal, so the following next() returns
				// the same index, which now holds the entry that shifted down.
				MapCollections.this.colRemoveAt(this.index);
				this.index--;
				this.end--;
				this.canRemove = false;
				return;
			}
			throw new IllegalStateException();
		}

		public final K getKey() {
			if (this.canRemove) {
				return (K) MapCollections.this.colGetEntry(this.index, 0);
			}
			throw new IllegalStateException("This container does not support retaining Map.Entry objects");
		}

		public final V getValue() {
			if (this.canRemove) {
				return (V) MapCollections.this.colGetEntry(this.index, 1);
			}
			throw new IllegalStateException("This container does not support retaining Map.Entry objects");
		}

		public final V setValue(V object) {
			if (this.canRemove) {
				return MapCollections.this.setValueAt(this.index, object);
			}
			throw new IllegalStateException("This container does not support retaining Map.Entry objects");
		}

		public final boolean equals(Object object) {
			if (this.canRemove) {
				if (!(object instanceof Map.Entry)) {
					return false;
				}
				Map.Entry entry = (Map.Entry) object;
				// Objects.equals lets null keys and values match null.
				if (Objects.equals(entry.getKey(), MapCollections.this.colGetEntry(this.index, 0)) && Objects.equals(entry.getValue(), MapCollections.this.colGetEntry(this.index, 1)))
					return true;
				return false;
			}
			throw new IllegalStateException("This container does not support retaining Map.Entry objects");
		}

		public final int hashCode() {
			if (this.canRemove) {
				Object key = MapCollections.this.colGetEntry(this.index, 0);
				Object value = MapCollections.this.colGetEntry(this.index, 1);
				// Follows the Map.Entry hash rule, key hash XOR value hash, with null counting as
				// 0.
				return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
			}
			throw new IllegalStateException("This container does not support retaining Map.Entry objects");
		}

		public final String toString() {
			return getKey() + "=" + getValue();
		}
	}

	final class EntrySetView implements Set<Map.Entry<K, V>> {
		EntrySetView() {
		}

		public final boolean add(Map.Entry<K, V> obj) {
			throw new UnsupportedOperationException();
		}

		/**
		 * Each entry goes through colPut. The method reports true only when the size changed, so
		 * an entry that only replaces an existing key's value yields false.
		 */
		public final boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
			int oldSize = colGetSize();
			for (Map.Entry<K, V> entry : collection) {
				colPut(entry.getKey(), entry.getValue());
			}
			if (oldSize != colGetSize()) {
				return true;
			}
			return false;
		}

		public final void clear() {
			colClear();
		}

		public final boolean contains(Object object) {
			if (!(object instanceof Map.Entry)) {
				return false;
			}
			Map.Entry entry = (Map.Entry) object;
			// Looks up the entry by key first, then compares values; a missing key means the entry
			// is not contained.
			int index = indexOfKey(entry.getKey());
			if (index < 0) {
				return false;
			}
			return Objects.equals(colGetEntry(index, 1), entry.getValue());
		}

		public final boolean containsAll(Collection<?> collection) {
			for (Object item : collection) {
				if (!contains(item)) {
					return false;
				}
			}
			return true;
		}

		public final boolean isEmpty() {
			return colGetSize() == 0;
		}

		public final Iterator<Map.Entry<K, V>> iterator() {
			return new EntryIterator();
		}

		public final boolean remove(Object obj) {
			throw new UnsupportedOperationException();
		}

		public final boolean removeAll(Collection<?> collection) {
			throw new UnsupportedOperationException();
		}

		public final boolean retainAll(Collection<?> collection) {
			throw new UnsupportedOperationException();
		}

		public final int size() {
			return colGetSize();
		}

		public final Object[] toArray() {
			throw new UnsupportedOperationException();
		}

		public final <T> T[] toArray(T[] array) {
			throw new UnsupportedOperationException();
		}

		public final boolean equals(Object object) {
			return equalsSetHelper(this, object);
		}

		/**
		 * The hash is the sum of the entry hashes, matching the Set contract; addition makes the
		 * order of iteration irrelevant.
		 */
		public final int hashCode() {
			int hashcode = 0;
			for (int i = colGetSize() - 1; i >= 0; i--) {
				Object key = colGetEntry(i, 0);
				Object value = colGetEntry(i, 1);
				hashcode += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
			}
			return hashcode;
		}
	}

	final class KeySetView implements Set<K> {
		KeySetView() {
		}

		public final boolean add(K obj) {
			throw new UnsupportedOperationException();
		}

		public final boolean addAll(Collection<? extends K> collection) {
			throw new UnsupportedOperationException();
		}

		public final void clear() {
			colClear();
		}

		public final boolean contains(Object object) {
			return indexOfKey(object) >= 0;
		}

		public final boolean containsAll(Collection<?> collection) {
			// Key membership and bulk removal go through the Map interface from colGetMap instead
			// of through index lookups.
			Map map = colGetMap();
			for (Object key : collection) {
				if (!map.containsKey(key)) {
					return false;
				}
			}
			return true;
		}

		public final boolean isEmpty() {
			return colGetSize() == 0;
		}

		public final Iterator<K> iterator() {
			return new ArrayIterator(0);
		}

		public final boolean remove(Object object) {
			int index = indexOfKey(object);
			if (index >= 0) {
				colRemoveAt(index);
				return true;
			}
			return false;
		}

		/**
		 * The result is decided only by whether the size changed, so keys in the collection that
		 * are absent from the map have no effect.
		 */
		public final boolean removeAll(Collection<?> collection) {
			Map map = colGetMap();
			int originalSize = map.size();
			for (Object key : collection) {
				map.remove(key);
			}
			if (originalSize != map.size()) {
				return true;
			}
			return false;
		}

		public final boolean retainAll(Collection<?> collection) {
			return retainAllHelper(colGetMap(), collection);
		}

		public final int size() {
			return colGetSize();
		}

		public final Object[] toArray() {
			return colToArray(0);
		}

		public final <T> T[] toArray(T[] array) {
			return colToTypedArray(array, 0);
		}

		public final boolean equals(Object object) {
			return equalsSetHelper(this, object);
		}

		/**
		 * The hash is the sum of the key hashes, with null keys counting as 0, as the Set contract
		 * requires.
		 */
		public final int hashCode() {
			int hashcode = 0;
			for (int i = colGetSize() - 1; i >= 0; i--) {
				Object obj = colGetEntry(i, 0);
				hashcode += obj == null ? 0 : obj.hashCode();
			}
			return hashcode;
		}
	}

	final class ValuesView implements Collection<V> {
		ValuesView() {
		}

		public final boolean add(V v) {
			throw new UnsupportedOperationException();
		}

		public final boolean addAll(Collection<? extends V> collection) {
			throw new UnsupportedOperationException();
		}

		public final void clear() {
			colClear();
		}

		public final boolean contains(Object object) {
			return indexOfValue(object) >= 0;
		}

		public final boolean containsAll(Collection<?> collection) {
			for (Object item : collection) {
				if (!contains(item)) {
					return false;
				}
			}
			return true;
		}

		public final boolean isEmpty() {
			return colGetSize() == 0;
		}

		public final Iterator<V> iterator() {
			return new ArrayIterator(1);
		}

		/**
		 * Removes only the first entry whose value matches, even when several keys share that
		 * value.
		 */
		public final boolean remove(Object object) {
			int index = indexOfValue(object);
			if (index >= 0) {
				colRemoveAt(index);
				return true;
			}
			return false;
		}

		/**
		 * After removing slot i, both i and size step back so the same slot is tested again. For
		 * example, with values [x,y,y] and collection {y}, i=1 removes the first y, the second y
		 * moves to slot 1 and is removed too, leaving size 1.
		 */
		public final boolean removeAll(Collection<?> collection) {
			int size = colGetSize();
			boolean modified = false;
			for (int i = 0; i < size; i++) {
				if (collection.contains(colGetEntry(i, 1))) {
					colRemoveAt(i);
					i--;
					size--;
					modified = true;
				}
			}
			return modified;
		}

		public final boolean retainAll(Collection<?> collection) {
			int size = colGetSize();
			boolean modified = false;
			for (int i = 0; i < size; i++) {
				// Works like removeAll with the test inverted: values missing from the collection
				// are removed.
				if (!collection.contains(colGetEntry(i, 1))) {
					colRemoveAt(i);
					i--;
					size--;
					modified = true;
				}
			}
			return modified;
		}

		public final int size() {
			return colGetSize();
		}

		public final Object[] toArray() {
			return colToArray(1);
		}

		public final <T> T[] toArray(T[] array) {
			return colToTypedArray(array, 1);
		}
	}

	/**
	 * Two sets are equal when their sizes match and this set contains every element of the other.
	 * A NullPointerException or ClassCastException from containsAll, which some sets throw for
	 * null or foreign element types, counts as not equal.
	 */
	public static <T> boolean equalsSetHelper(Set<T> set, Object object) {
		if (set == object) {
			return true;
		}
		if (object instanceof Set) {
			Set other = (Set) object;
			try {
				return set.size() == other.size() && set.containsAll(other);
			} catch (NullPointerException e) {
				return false;
			} catch (ClassCastException e) {
				return false;
			}
		}
		return false;
	}

	public final Object[] colToArray(int kind) {
		Object[] array = new Object[colGetSize()];
		for (int i = 0; i < array.length; i++) {
			array[i] = colGetEntry(i, kind);
		}
		return array;
	}

	/**
	 * A new array of the argument's component type is allocated only when the given one is too
	 * small. When it is larger, the slot just past the data is set to null, as
	 * Collection.toArray(T[]) specifies. For example, size 2 into a length-4 array fills indices 0
	 * and 1, nulls index 2, and leaves index 3 untouched.
	 */
	public final <T> T[] colToTypedArray(T[] array, int kind) {
		int size = colGetSize();
		if (array.length < size) {
			array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
		}
		for (int i = 0; i < size; i++) {
			array[i] = (T) colGetEntry(i, kind);
		}
		if (array.length > size) {
			array[size] = null;
		}
		return array;
	}

	protected abstract int colGetSize();

	/**
	 * Used by the key view's bulk methods and by retainAllHelper, which work through the Map
	 * interface rather than by index.
	 */
	protected abstract Map colGetMap();

	// kind 0 selects the key at the index, kind 1 the value
	protected abstract Object colGetEntry(int index, int kind);

	protected abstract int indexOfKey(Object obj);

	protected abstract int indexOfValue(Object obj);

	protected abstract void colPut(K k, V v);

	/**
	 * The view removal loops and both iterators assume that removing index i shifts every later
	 * entry down one slot.
	 */
	protected abstract void colRemoveAt(int i);

	/**
	 * Its result is returned directly as the result of Map.Entry.setValue on the entry iterator.
	 */
	protected abstract V setValueAt(int i, V v);

	protected abstract void colClear();
}
