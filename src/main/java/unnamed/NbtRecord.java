/*
 * Copying builds an NbtList of copies of each child, not a new NbtRecord, and the name is not
 * carried over.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class NbtRecord extends NbtElement {
	protected ArrayList children;

	public NbtRecord(String name) {
		this.children = new ArrayList();
		this.name = name;
	}

	@Override
	public Tag2 copy() {
		NbtList list = new NbtList();
		ArrayList array = this.children;
		Iterator<NbtElement> iterator = array.iterator();

		while (iterator.hasNext()) {
			NbtElement element = iterator.next();
			list.add(element.copy());
		}

		return list;
	}
}
