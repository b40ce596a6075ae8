/*
 * A weighted entry whose weight and value are looked up in the owner's `sndRegistry` on every
 * call. The lookup uses a `ResourceLocation` built from the key and the holder's name.
 */
package unnamed;

class KeyedValueEntry implements WeightedEntry
{
	final ResourceLocation delegate;
	final String key;
	final EntityProperties parent;
	final EmptyResult owner;
	
	KeyedValueEntry(EmptyResult lItem, String key, EntityProperties lHolder)
	{
		this.owner = lItem;
		this.key = key;
		this.parent = lHolder;
		this.delegate = new ResourceLocation(key, lHolder.getName());
	}

	@Override
	public int getWeight()
	{
		WeightedPool i = (WeightedPool)this.owner.sndRegistry.getObject(this.delegate);
		// If no pool is registered, the weight is 0 and `getEntry` returns `EmptyResult.EMPTY`.
		return i == null ? 0 : i.getWeight();
	}

	public Anchor2 getEntry()
	{
		WeightedPool i = (WeightedPool)this.owner.sndRegistry.getObject(this.delegate);
		return i == null ? EmptyResult.EMPTY : i.pick();
	}

	@Override
	public Object getValue()
	{
		return this.getEntry();
	}
}
