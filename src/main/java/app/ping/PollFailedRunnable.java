package app.ping;


public final class PollFailedRunnable implements Runnable {
    public final Pinger pinger;

    public PollFailedRunnable(final Pinger pinger, final int index) {
        this.pinger = pinger;
    }

    /**
     * Posted on the main handler when poll fails; the session ends with result -2.
     */
    @Override public final void run() {
        ((PingSession)pinger.callback).complete(-2);
    }
}
