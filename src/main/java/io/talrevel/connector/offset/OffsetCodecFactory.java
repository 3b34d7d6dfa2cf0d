package io.talrevel.connector.offset;

import io.talrevel.connector.offset.codec.DefaultOffsetCodec;
import io.talrevel.connector.offset.codec.OffsetCodec;

import java.util.Optional;
import java.util.ServiceLoader;

/**
 * Factory class for {@link OffsetCodec} objects. Returns the first implementation found by
 * {@link ServiceLoader}, falling back to {@link DefaultOffsetCodec}.
 *
 */
public class OffsetCodecFactory {
    /**
     * Lazily created singleton. volatile is needed so double-checked locking in getInstance
     * publishes a fully built object.
     */
    private static volatile OffsetCodecFactory instance;

    public static OffsetCodecFactory getInstance() {
        if (instance == null) {
            synchronized (OffsetCodecFactory.class) {
                if (instance == null) {
                    instance = new OffsetCodecFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new ServiceLoader over the OffsetCodec service, so a fresh instance of the
     * first provider of the given class is returned each time. With no such provider on the
     * classpath, the shared DefaultOffsetCodec is used.
     */
    public OffsetCodec getOffsetCodecAccToOffsetCodecType(Class<? extends OffsetCodec> offsetCodecClass) {
        Optional<? extends OffsetCodec> offsetCodecOptional = ServiceLoader.load(OffsetCodec.class).stream()
                .filter(provider -> offsetCodecClass.isAssignableFrom(provider.type()))
                .map(ServiceLoader.Provider::get).findFirst();

        if (offsetCodecOptional.isPresent()) {
            return offsetCodecOptional.get();
        }

        return DefaultOffsetCodec.getInstance();
    }
}
