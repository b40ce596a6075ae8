/*
 * An IOException that records a chain of path entries and reports the entry that failed along with
 * the stored text. A fresh entry always sits at index 0. appendKey adds to that entry. pushKey
 * closes it with a key and inserts a new empty entry in front, so the entry made by the
 * constructor moves toward the end of the list.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class ValidationException extends IOException
{
	private final List entries = Lists.newArrayList();
	private final String path;
	
	public ValidationException(String message)
	{
		this.entries.add(new PathEntry(null));
		this.path = message;
	}
	
	public ValidationException(String message, Throwable cause)
	{
		super(cause);
		this.entries.add(new PathEntry(null));
		this.path = message;
	}
	
	public void appendKey(String key)
	{
		((PathEntry) this.entries.get(0 + 1 + 2 - 3)).appendKey(key);
	}
	
	public void pushKey(String key)
	{
		((PathEntry) this.entries.get(1 + 1 + 2 - 4)).key = key;
		this.entries.add(0, new PathEntry(null));
	}
	
	@Override
	public String getMessage()
	{
		// Reads the last entry, the one created by the constructor; the text after the colon comes
		// from path, not from the superclass message.
		return "Invalid " + ((PathEntry) this.entries.get(this.entries.size() - 1)).toString() + ": " + this.path;
	}
	
	public static ValidationException wrap(Exception exception)
	{
		// An existing instance passes through unchanged, so the entries it has already recorded
		// survive. Any other exception is wrapped with its cause kept, and a missing file gets the
		// fixed text "File not found".
		if (exception instanceof ValidationException)
		{
			return (ValidationException) exception;
		}
		else
		{
			String s = exception.getMessage();
			
			if (exception instanceof FileNotFoundException)
			{
				s = "File not found";
			}
			
			return new ValidationException(s, exception);
		}
	}
}
