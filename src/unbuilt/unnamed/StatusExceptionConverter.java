package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * An {@link ExceptionConverter} implementation that converts a {@link Status} object
 * to an exception using {@link StatusExceptions#toException(Status)}.
 */
@PublicApi
public class StatusExceptionConverter implements ExceptionConverter {

    @Override
    @NonNull
    public final Exception toException(@NonNull Status status) {
        return StatusExceptions.toException(status);
    }
}
