/*
 * Builder with two required integers, set through a and b. c turns them into an f76 or reports
 * which ones are missing.
 */
package unnamed;

public final class ImageBuilder extends kp6 {
    public Integer imageFormat;
    public Integer storageType;

    public ImageBuilder() {
    }

    @Override
    public final ot0 c() {
        // Both values must be set. Zero counts as set, because only null is rejected.
        if (this.imageFormat != null && this.storageType != null) {
            return new f76(this.imageFormat, this.storageType, null);
        } else {
            StringBuilder missingBuilder = new StringBuilder();
            if (this.imageFormat == null) {
                missingBuilder.append(" imageFormat");
            }

            if (this.storageType == null) {
                missingBuilder.append(" storageType");
            }

            // Lists every missing name in turn. For example, calling only a(2) and then c throws
            // "Missing required properties: storageType".
            throw new IllegalStateException("Missing required properties:" + missingBuilder);
        }
    }

    @Override
    public final kp6 a(int format) {
        this.imageFormat = format;
        return this;
    }

    @Override
    public final kp6 b(int storage) {
        this.storageType = storage;
        return this;
    }
}
