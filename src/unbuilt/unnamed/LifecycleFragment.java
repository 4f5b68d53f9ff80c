/*
 * Contract for a host that stores LifecycleCallback objects by name and exposes its Activity,
 * activity launching, and its created and started state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

@PublicApi
public interface LifecycleFragment {

    @PublicApi
    void addCallback(@NonNull String name, @NonNull LifecycleCallback callback);

    @PublicApi
    @Nullable
    <T extends LifecycleCallback> T getCallback(@NonNull String name, @NonNull Class<T> type);

    @PublicApi
    @Nullable
    Activity getActivity();

    @PublicApi
    void startActivityForResult(@NonNull Intent intent, int requestCode);

    @PublicApi
    boolean isStarted();

    @PublicApi
    boolean isCreated();
}
