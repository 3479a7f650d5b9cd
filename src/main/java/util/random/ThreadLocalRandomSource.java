package util.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.Checks;

import randomness.RandomSource;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random getRandom() {
        // The instance belongs to the calling thread, so callers must not share the returned
        // Random across threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.expressionValueNotNull(current, "current(...)");
        return current;
    }
}
