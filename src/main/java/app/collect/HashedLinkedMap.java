/*
 * Keeps a HashMap from each key to its node beside the inherited list, so findNode, and through it
 * put, remove and getEntry, hash instead of scanning, while the list still sets iteration order.
 */
package app.collect;

import java.util.HashMap;
import java.util.Map;

public class HashedLinkedMap<K,V> extends LinkedIterableMap<K,V> {

    private HashMap<K,LinkedIterableMap.Node<K,V>> index = new HashMap<>();

    public HashedLinkedMap() {
    }

    public boolean contains(K k) {
        return index.containsKey(k);
    }

    @Override
    protected LinkedIterableMap.Node<K, V> findNode(K k) {
        return index.get(k);
    }

    @Override
    public V put(K k, V v) {
        LinkedIterableMap.Node<K,V> node = findNode(k);
        if (node != null) {
            return node.value;
        } else {
            LinkedIterableMap.Node<K,V> newNode = addNode(k,v);
            index.put(k,newNode);
            return null;
        }
    }

    @Override
    public V remove(K key) {
        // super.remove finds the node through the overridden findNode, so the index entry can only
        // be dropped after it.
        V v = super.remove(key);
        index.remove(key);
        return v;
    }

    public Map.Entry<K,V> getEntry(K k){
        if(contains(k)){
            return index.get(k);
        }else{
            return null;
        }
    }
}
