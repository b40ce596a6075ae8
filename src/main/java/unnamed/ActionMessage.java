package unnamed;

/**
 * A message naming one action; ActionMessageBuilder makes it.
 */
public class ActionMessage
{
    /**
     * Fixed at construction; the message carries nothing else.
     */
    private final String action;

    public ActionMessage(String action)
    {
        this.action = action;
    }

    public String getAction()
    {
        return this.action;
    }
}
