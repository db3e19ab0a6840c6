/*
 * Contract for running an input through a queue of edit steps into an output, with two mode
 * constants.
 */
package unnamed;

import java.util.Queue;

public interface EditChainProcessor {
    public static final int MODE_BASIC = 0;
    public static final int MODE_ADVANCED = 1;
    void process(EditInputParams input,EditInputParams output,Queue chain);
}
