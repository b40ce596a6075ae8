package unnamed;

/**
 * One server of the add-on's network as the status poll sees it: its name in the status report,
 * the game version it runs and its last known status.
 */
public class ServiceEntry {
    private final String name;
    private final String version;
    /**
     * Starts at UNKNOWN and only setStatus changes it; the name and version are fixed once made.
     */
    private ServiceStatus status = ServiceStatus.UNKNOWN;

    public ServiceEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public ServiceStatus getStatus() {
        return this.status;
    }

    public void setStatus(ServiceStatus status) {
        this.status = status;
    }
}
