/*
 * Maps data classes to encoders and returns the first registered encoder whose class accepts the
 * requested one. Both methods synchronize on the registry, so registration and lookup can run on
 * different threads.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry{
    private final List<EncoderEntry<?>> encoders=new ArrayList<>();
    @Nullable
    public synchronized <T> com.bumptech.glide.load.Encoder<T> getEncoder(@NonNull Class<T> dataClass){
        // Entries are scanned in insertion order, so when a class and its superclass are both
        // registered, whichever came first wins; an Object entry added first also serves String.
        for(EncoderEntry<?> entry:this.encoders){
            if(entry.handles(dataClass)){
                return (com.bumptech.glide.load.Encoder<T>) entry.encoder;
            }
        }
        return null;
    }
    public synchronized <T> void addEncoder(@NonNull Class<T> dataClass,@NonNull com.bumptech.glide.load.Encoder<T> encoder){
        this.encoders.add(new EncoderEntry(dataClass, encoder));
    }
    private static final class EncoderEntry<T>{
        private final Class<T> dataClass;
        final com.bumptech.glide.load.Encoder<T> encoder;
        EncoderEntry(@NonNull Class<T> dataClass,@NonNull com.bumptech.glide.load.Encoder<T> encoder){
            this.dataClass=dataClass;
            this.encoder=encoder;
        }
        boolean handles(@NonNull Class<?> dataClass){
            // True when the requested class equals or extends this entry's class.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
