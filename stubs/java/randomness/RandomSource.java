// Stand-in for kotlin.random.AbstractPlatformRandom under a readable name: a source backed by a
// java.util.Random that subclasses supply.
package randomness;

import java.util.Random;

public abstract class RandomSource {
  /**
   * Declares only getRandom, whereas kotlin's class also implements the next methods on top of it.
   */
  public abstract Random getRandom();
}
