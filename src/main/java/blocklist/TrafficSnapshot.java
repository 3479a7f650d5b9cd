/*
 * Records device-wide sent and received byte totals with a boot-relative timestamp, read once at
 * construction.
 */
package blocklist;

import android.net.TrafficStats;
import android.os.SystemClock;

public final class TrafficSnapshot {
  public final long txBytes;
  public final long rxBytes;
  public final long timestampMillis;

  // Fetch current traffic stats
  public TrafficSnapshot() {
    this.txBytes = TrafficStats.getTotalTxBytes();
    this.rxBytes = TrafficStats.getTotalRxBytes();
    this.timestampMillis = SystemClock.elapsedRealtime();
  }
}
