// Stand-in for Minecraft's HolderSet: a list of holders, here the members of a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> contents;

    HolderSet(List<Holder<T>> contents) {
        this.contents = contents;
    }

    public boolean contains(Holder<T> holder) {
        return contents.stream().anyMatch(h -> h.key().equals(holder.key()));
    }

    public int size() {
        return contents.size();
    }

    @Override
    public Iterator<Holder<T>> iterator() {
        return contents.iterator();
    }
}
