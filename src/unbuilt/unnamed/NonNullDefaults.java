/*
 * Empty marker that carries the JSR-305 default that parameters are non-null.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@ScopeMarker
public interface NonNullDefaults {}
