/*
 * Chains iterators, returning every element of the first, then the second, and so on; the
 * constructor copies them into its own list, so changing the passed collection later has no
 * effect.
 */
package fun.sollelix.convention.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * 组合迭代器，用于组合多个迭代器。
 * 
 * @param <E> 迭代元素类型
 */
public class CompositeIterator<E> implements Iterator<E> {
    
    private final LinkedList<Iterator<E>> iteratorList;
    
    public CompositeIterator(Collection<Iterator<E>> iterators) {
        this.iteratorList = new LinkedList<>(iterators);
    }

    @Override
    public boolean hasNext() {
        // Drops exhausted iterators from the front so next() can read from the first one.
        while (!iteratorList.isEmpty() && !iteratorList.getFirst().hasNext()) {
            iteratorList.removeFirst();
        }
        return !iteratorList.isEmpty();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return iteratorList.getFirst().next();
    }
}
