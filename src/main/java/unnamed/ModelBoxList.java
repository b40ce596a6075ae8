/*
 * Growable list of ModelBox entries kept in an array. It reports whether any box intersects a
 * given y, and it prints as a bracketed, comma-separated list.
 */
package unnamed;

public class ModelBoxList
{
	private ModelBox[] boxes = new ModelBox[0];
	
	public void add(ModelBox box)
	{
		// Each add replaces the array with the one Config.appendElement returns.
		boxes = (ModelBox[]) Config.appendElement(boxes, box);
	}
	
	public boolean intersects(int y)
	{
		for(int i = 0; i < boxes.length; i++)
		{
			ModelBox box = boxes[i];
			
			if(box.intersects(y))
				return true;
		}
		return false;
	}
	
	public int size()
	{
		return boxes.length;
	}
	
	public ModelBox get(int index)
	{
		return boxes[index];
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		
		for(int i = 0; i < boxes.length; i++)
		{
			ModelBox box = boxes[i];
			if(i > 0)
				sb.append(", ");
			
			sb.append(box.toString());
		}
		
		sb.append("]");
		return sb.toString();
	}
}
