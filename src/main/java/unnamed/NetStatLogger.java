package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * The logger and marker under which the network statistics report their failures.
 */
final class NetStatLogger
{
    static final Logger logger = LogManager.getLogger();
    /**
     * NETSTAT_MARKER has NETWORK_STATISTICS as its parent, so a filter on the parent also matches
     * it.
     */
    static final Marker marker = MarkerManager.getMarker("NETSTAT_MARKER", MarkerManager.getMarker("NETWORK_STATISTICS"));

    private NetStatLogger()
    {
    }
}
