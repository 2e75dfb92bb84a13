/*
 * Stores entries as a doubly linked list of immutable nodes from head to tail, with a running
 * count, and finds keys by scanning through findNode, which subclasses may replace. Every iterator
 * made by iterator, descendingIterator or forwardIterator is registered in a weak map. remove
 * notifies each registered iterator before unlinking a node, so it can step past that node while
 * the node's links are intact. equals walks both maps in order; hashCode sums entry hashes.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/*
    Entries are kept in insertion order; putting an existing key
    keeps the old value and does not move the entry.
 */
public class LinkedIterableMap<K,V> implements Iterable<Map.Entry<K,V>>{

    /**
     * First node, with tail as the last; both are null only when the map is empty, which addNode
     * detects through tail alone.
     */
    Node<K,V> head;

    private Node<K,V> tail;

    /**
     * Only the keys are used; weak keys let an iterator the caller has dropped be collected
     * without unregistering it.
     */
    private WeakHashMap<RemovalListener<K,V>, Boolean> iterators
            = new WeakHashMap<>();

    private int count = 0;

    /**
     * interface for responding when items are removed while iterating over items
     */
    interface RemovalListener<K,V>{
        void onNodeRemoved(LinkedIterableMap.Node<K,V> node);
    }

    /**
     * Node in the map
     */
    static class Node<K,V> implements Map.Entry<K,V> {
        /**
         * Key and value are final and setValue throws, so changing a value takes a remove and then
         * a put.
         */
        final K key;

        final V value;

        Node<K, V> next;

        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if(o == this){
                return true;
            }
            if(!(o instanceof LinkedIterableMap.Node)){
                return false;
            }
            Node<K,V> node = (Node<K,V>) o;
            // Only another node can be equal; a null key or value throws NullPointerException here
            // and in hashCode.
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key+"="+value;
        }
    }

    private abstract static class NodeIterator<K,V> implements Iterator<Map.Entry<K,V>>,
            RemovalListener<K,V> {

        /**
         * end is the last node to return, and next is the node the coming next() call returns; a
         * null next means the iterator is exhausted.
         */
        Node<K,V> end;

        Node<K,V> next;

        NodeIterator(Node<K,V> start, Node<K,V> end) {
            this.end = end;
            next = start;
        }

        /**
         * advance the 'next' pointer, or null once the end is reached
         */
        private Node<K,V> advance(){
            // With A, B, C ascending and end C, returning C finds next == end, so the iterator
            // yields null and stops.
            if (next == end || this.end == null){
                return null;
            }
            return step(next);
        }

        /**
         * Steps the end node back when it is removed
         * @param node
         */
        abstract Node<K,V> stepEnd(Node<K,V> node);

        /**
         * Steps to the following node in iteration order
         * @param node
         */
        abstract Node<K,V> step(Node<K,V> node);

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // When the one node still pending is also end, both are cleared, and the checks below
            // then match nothing.
            if(end == node && node == next) {
                next = null;
                end = null;
            }
            if(end == node){
                // A removed end moves one step back toward the start: with A, B, C ascending,
                // removing C makes iteration stop at B.
                end = stepEnd(end);
            }
            if(next == node){
                // Runs before the node is unlinked, so step can still read its neighbour;
                // ascending with next B and end C, removing B gives C.
                next = advance();
            }
        }

        @Override
        public Map.Entry<K,V> next() {
            Node<K,V> result = next;
            next = advance();
            return result;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

    }

    static class AscendingIterator<K,V> extends NodeIterator<K,V> {

        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        Node<K,V> stepEnd(Node<K,V> node){
            return node.prev;
        }

        Node<K,V> step(Node<K,V> node){
            return node.next;
        }

    }

    private static class DescendingIterator<K,V> extends NodeIterator<K,V>{

        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        Node<K,V> stepEnd(Node<K,V> node){
            return node.next;
        }

        Node<K,V> step(Node<K,V> node){
            return node.prev;
        }

    }


    /**
     * Tracks the last node returned instead of the next one, and reads head and next live, so
     * nodes appended later are still visited.
     */
    private class ForwardIterator implements Iterator<Map.Entry<K,V>>, RemovalListener<K,V>{

        private Node<K,V> current;
        private boolean beforeStart = true;

        ForwardIterator() {
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            if(node == current){
                // Backs up to the predecessor, so the coming next() yields the removed node's
                // successor. Without a predecessor it goes back to before-start, and next() takes
                // the new head: after returning A from A, B, removing A makes next() give B.
                current = current.prev;
                beforeStart = current == null;
            }
        }

        @Override
        public Map.Entry<K,V> next(){
            if(beforeStart){
                beforeStart = false;
                current = head;
            }else{
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if(beforeStart){
                return head != null;
            }else {
                return current != null && current.next != null;
            }
        }
    }

    public ForwardIterator forwardIterator(){
        ForwardIterator iterator = new ForwardIterator();
        iterators.put(iterator,false);
        return iterator;
    }

    public Iterator<Map.Entry<K,V>> descendingIterator(){
        // Starts at tail and ends at head; on an empty map both are null, so hasNext is false at
        // once.
        DescendingIterator<K,V> descendingIterator = new DescendingIterator<>(tail, head);
        iterators.put(descendingIterator, false);
        return descendingIterator;
    }

    @Override
    public Iterator<Map.Entry<K,V>> iterator(){
        // end is the tail at creation time, so this iterator does not visit nodes put afterwards.
        AscendingIterator<K,V> ascendingIterator = new AscendingIterator<>(head, tail);
        iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    protected Node<K,V> findNode(K k){
        Node<K,V> node;
        for(node = head; node != null; node = node.next){
            if(node.key.equals(k)){
                return node;
            }
        }
        return null;
    }

    public Map.Entry<K,V> newest(){
        return tail;
    }

    public Map.Entry<K,V> eldest(){
        return head;
    }

    /**
     * Appends without checking for duplicates, so callers look the key up first; it returns the
     * node so a subclass can index it.
     */
    protected Node<K,V> addNode(K k, V v){
        Node<K,V> newNode = new Node<>(k,v);
        count++;
        //the root case
        if(tail == null){
            head = newNode;
        }else{
            tail.next = newNode;
            newNode.prev = tail;
        }
        tail = newNode;
        return newNode;
    }

    public V put(K k, V v){
        Node<K,V> node = findNode(k);
        // An existing key returns its kept value and ignores v; a new key returns null.
        if(node!= null){
            return node.value;
        }else{
            addNode(k,v);
            return null;
        }
    }

    public V remove(K key){
        Node<K,V> node = findNode(key);
        if(node == null){
            return null;
        }
        count--;
        // Listeners run before unlinking, so they can still follow node.prev and node.next.
        if(!iterators.isEmpty()){
            for(RemovalListener<K,V> iterator : iterators.keySet()){
                iterator.onNodeRemoved(node);
            }
        }

        Node<K,V> backward = node.prev;
        Node<K,V> forward = node.next;
        // A node at either end moves head or tail instead; removing the only node sets both to
        // null.
        if(backward != null){
            backward.next = forward;
        }else{
            head = forward;
        }
        if(node.next != null){
            node.next.prev = backward;
        }else{
            tail = backward;
        }
        node.next = null;
        node.prev = null;
        return node.value;
    }

    public int size(){
        return count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while(iterator.hasNext()){
            sb.append(iterator.next().toString());
            if(iterator.hasNext()){
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The sum does not depend on order, and equal maps still get equal hashes.
        int h = 0;
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while(iterator.hasNext()){
            h += iterator.next().hashCode();
        }
        return h;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }
        if(!(o instanceof LinkedIterableMap)){
            return false;
        }
        // Any LinkedIterableMap compares by size, then entry by entry in insertion order, so the
        // same entries in another order are unequal.
        LinkedIterableMap map = (LinkedIterableMap) o;
        if(size() != map.size()){
            return false;
        }
        else{
            Iterator<Map.Entry<K,V>> mapIterator = iterator();
            Iterator<Map.Entry<K,V>> iterator = map.iterator();
            while(mapIterator.hasNext() && iterator.hasNext()){
                Map.Entry<K,V> mapNextEntry = mapIterator.next();
                Object iteratorNextEntry = iterator.next();
                if((mapNextEntry == null && iteratorNextEntry != null) ||
                        (mapNextEntry != null && !mapNextEntry.equals(iteratorNextEntry))){
                    return false;
                }
            }
            return !mapIterator.hasNext() && !iterator.hasNext();
        }
    }
}
