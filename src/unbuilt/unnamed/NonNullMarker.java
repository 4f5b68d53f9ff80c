package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker interface; parameters are non-null by default.
 */
@ParametersAreNonnullByDefault
@PackageMarker
public interface NonNullMarker {
}
