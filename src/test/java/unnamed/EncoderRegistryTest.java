/*
 * Checks that EncoderRegistry.getEncoder picks, among the encoders added for the asked class or a
 * supertype of it, the one added first, and gives null when no registered class matches.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import com.bumptech.glide.load.Encoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderRegistryTest {

    @Test
    public void getEncoder_givesTheFirstEncoderForTheClassOrASuperclass() {
        EncoderRegistry registry = new EncoderRegistry();
        Encoder<CharSequence> first = (data, file, options) -> true;
        Encoder<String> forString = (data, file, options) -> true;
        Encoder<CharSequence> second = (data, file, options) -> true;
        registry.addEncoder(CharSequence.class, first);
        registry.addEncoder(String.class, forString);
        registry.addEncoder(CharSequence.class, second);

        assertSame(first, registry.getEncoder(CharSequence.class));
        // String is a CharSequence and first was added before forString, so first wins: the order
        // of adding decides, not the closer class.
        assertSame(first, registry.getEncoder(String.class));
        assertNull(registry.getEncoder(Integer.class));
    }
}
