/*
 * Keeps a byte total, a count and an average as one immutable value. Each add returns a new
 * instance and leaves this one unchanged.
 */
package unnamed;

class ByteStats {
    final long totalBytes;
    final int count;
    private final double averageBytes;

    private ByteStats(long totalBytes, int count, double averageBytes) {
        this.totalBytes = totalBytes;
        this.count = count;
        this.averageBytes = averageBytes;
    }

    public ByteStats add(long bytes) {
        // The average is a long division that is only widened to double afterwards, so it
        // truncates. A total of 7 over 1 item plus 0 bytes gives total 7, count 2 and average 3.0.
        return new ByteStats(bytes + totalBytes, count + 1,
                             ((bytes + totalBytes) / (count + 1)));
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "{" +
                "totalBytes=" + totalBytes +
                ", count=" + count +
                ", averageBytes=" + averageBytes +
                '}';
    }

    ByteStats(long totalBytes, int count, double averageBytes, Object unused) {
        this(totalBytes, count, averageBytes);
    }
}
