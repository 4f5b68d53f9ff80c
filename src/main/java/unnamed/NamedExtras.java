/*
 * Exposes an object's required name and optional byte extras.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 具有名称和附加数据的对象。
 */
public interface NamedExtras {

    @NonNull
    String getName();

    @Nullable
    byte[] getExtras();
}
