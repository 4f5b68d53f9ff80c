/*
 * Builds TextRecognizer objects from RecognizerOptions using the client factory and converter
 * given at construction. Each create call makes a new client, converts the options' language
 * hints, and wraps the options' executor through ExecutorUtils.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

/**
 * Creates {@link TextRecognizerImpl} objects.
 */
public final class TextRecognizerFactory {

    public final ClientFactory clientFactory;
    public final Converter converter;

    public TextRecognizerFactory(@NonNull ClientFactory clientFactory, @NonNull Converter converter) {
        this.clientFactory = clientFactory;
        this.converter = converter;
    }

    @NonNull
    public final TextRecognizer create(@NonNull RecognizerOptions options) {
        // The cast throws ClassCastException if the factory returns a client of another type.
        TextRecognizerClient client = (TextRecognizerClient) clientFactory.createClient(options);
        return new TextRecognizerImpl(client, converter.convert(options.getLanguageHints()), ExecutorUtils.create(options.getExecutor()), options);
    }

}
